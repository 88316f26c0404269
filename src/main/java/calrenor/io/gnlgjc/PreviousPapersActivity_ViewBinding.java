/*
 * Connects PreviousPapersActivity's annotated fields to views in its layout and sends clicks on
 * the JEE, EAMCET and NEET cards to its onViewClicked. The constructor finds each required view
 * under a source view and stores it on the target. It also keeps the three card views in its own
 * fields so that unbind can detach their listeners later. unbind nulls the target's view fields
 * and removes those listeners, and it may run only once.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreviousPapersActivity_ViewBinding implements Unbinder {
  private PreviousPapersActivity target;

  private View view2131296361;

  private View view2131296358;

  private View view2131296371;

  @UiThread
  public PreviousPapersActivity_ViewBinding(PreviousPapersActivity target) {
    // The one-argument form uses the activity window's decor view as the root, so every id is
    // searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviousPapersActivity_ViewBinding(final PreviousPapersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.tvJeesubTitle = Utils.findRequiredViewAsType(source, R.id.tv_jeesub_title, "field 'tvJeesubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_jee, "field 'cvJee' and method 'onViewClicked'");
    target.cvJee = Utils.castView(view, R.id.cv_jee, "field 'cvJee'", CardView.class);
    view2131296361 = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled on the main thread, so a quick double tap opens the list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEamcetsubTitle = Utils.findRequiredViewAsType(source, R.id.tv_eamcetsub_title, "field 'tvEamcetsubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_eamcet, "field 'cvEamcet' and method 'onViewClicked'");
    target.cvEamcet = Utils.castView(view, R.id.cv_eamcet, "field 'cvEamcet'", CardView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNeetsubTitle = Utils.findRequiredViewAsType(source, R.id.tv_neetsub_title, "field 'tvNeetsubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_neet, "field 'cvNeet' and method 'onViewClicked'");
    target.cvNeet = Utils.castView(view, R.id.cv_neet, "field 'cvNeet'", CardView.class);
    view2131296371 = view;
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
    PreviousPapersActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJeesubTitle = null;
    target.cvJee = null;
    target.tvEamcetsubTitle = null;
    target.cvEamcet = null;
    target.tvNeetsubTitle = null;
    target.cvNeet = null;

    // Removing each listener drops the anonymous listener's reference to the activity, which was
    // held by the card view.
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
