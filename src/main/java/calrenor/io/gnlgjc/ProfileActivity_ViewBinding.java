/*
 * Attaches ProfileActivity's fields to views in its layout and sends clicks on the edit label, the
 * profile image and the save button back to the activity. The constructor finds each required view
 * under the source view and stores it on the target. It also keeps the three clickable views in
 * its own fields so that unbind can remove their listeners later. The edit label and the save
 * button pass the clicked view to onViewClicked(View), while the image calls a no-argument
 * onViewClicked, so the activity carries both overloads. unbind nulls every bound field and may
 * run only once.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View view2131296691;

  private View view2131296546;

  private View view2131296316;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The quoted text names both the field and the
    // handler method, so the error points to what depends on the view.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on here, so the image handler receives no argument to
        // tell which view was tapped.
        target.onViewClicked();
      }
    });
    // These input fields and their wrapping layouts get no listeners, so they are only looked up
    // and cast.
    target.etProfileUsername = Utils.findRequiredViewAsType(source, R.id.et_profile_username, "field 'etProfileUsername'", EditText.class);
    target.txtInputName = Utils.findRequiredViewAsType(source, R.id.txt_input_name, "field 'txtInputName'", TextInputLayout.class);
    target.etProfileAdmission = Utils.findRequiredViewAsType(source, R.id.et_profile_admission, "field 'etProfileAdmission'", EditText.class);
    target.txtInputAdmission = Utils.findRequiredViewAsType(source, R.id.txt_input_admission, "field 'txtInputAdmission'", TextInputLayout.class);
    target.etProfilePassword = Utils.findRequiredViewAsType(source, R.id.et_profile_password, "field 'etProfilePassword'", EditText.class);
    target.txtInputPassword = Utils.findRequiredViewAsType(source, R.id.txt_input_password, "field 'txtInputPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_profile_save, "field 'btnProfileSave' and method 'onViewClicked'");
    target.btnProfileSave = Utils.castView(view, R.id.btn_profile_save, "field 'btnProfileSave'", Button.class);
    view2131296316 = view;
    // Debounced like the other two listeners, so a rapid second tap on save is ignored until the
    // first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // target is nulled on the first call, which makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.toolbar = null;
    target.profileImage = null;
    target.etProfileUsername = null;
    target.txtInputName = null;
    target.etProfileAdmission = null;
    target.txtInputAdmission = null;
    target.etProfilePassword = null;
    target.txtInputPassword = null;
    target.btnProfileSave = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity before the
    // held views are released.
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
