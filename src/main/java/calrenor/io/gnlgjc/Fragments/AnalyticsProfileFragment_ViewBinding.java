/*
 * Connects each view field of AnalyticsProfileFragment to its view in an inflated layout, and
 * later disconnects them. The constructor looks up every id in the source view, casts it to the
 * field's type and stores it in the fragment. The two year cards also get click listeners that
 * forward to the fragment's onViewClicked. unbind undoes all of this: it nulls each field, removes
 * the two listeners and drops the fragment reference, so an instance can be unbound once. The
 * constructor has to run after the layout is inflated.
 */
package calrenor.io.gnlgjc.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import calrenor.io.gnlgjc.R;

/**
 * ButterKnife Unbinder for AnalyticsProfileFragment; while target is non-null, the binding is
 * live.
 */
public class AnalyticsProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private AnalyticsProfileFragment target;

  /**
   * Kept so unbind can remove the listener from the first year card, because the fragment's own
   * cvYear1 field is nulled before the listeners are cleared.
   */
  private View cvYear1View;

  /**
   * Same role as cvYear1View, for the second year card.
   */
  private View cvYear2View;

  /**
   * Must run on the UI thread with an already inflated source. Each lookup throws if the id is
   * missing from source or has the wrong view type, and the quoted field name goes into the
   * message. A layout change that drops or retypes a view therefore fails at bind time.
   */
  @UiThread
  public AnalyticsProfileFragment_ViewBinding(final AnalyticsProfileFragment target, View source) {
    this.target = target;

    // Reused for the two cards that need a field, a saved reference and a listener.
    View view;
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvStudname = Utils.findRequiredViewAsType(source, R.id.tv_studname, "field 'tvStudname'", TextView.class);
    target.tvCoursegroup = Utils.findRequiredViewAsType(source, R.id.tv_coursegroup, "field 'tvCoursegroup'", TextView.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.rbOverall = Utils.findRequiredViewAsType(source, R.id.rb_overall, "field 'rbOverall'", RatingBar.class);
    target.tvOverallrank = Utils.findRequiredViewAsType(source, R.id.tv_overallrank, "field 'tvOverallrank'", TextView.class);
    target.rb1year = Utils.findRequiredViewAsType(source, R.id.rb_1year, "field 'rb1year'", RatingBar.class);
    target.tvSub1 = Utils.findRequiredViewAsType(source, R.id.tv_sub1, "field 'tvSub1'", TextView.class);
    target.pbSub1 = Utils.findRequiredViewAsType(source, R.id.pb_sub1, "field 'pbSub1'", ProgressBar.class);
    target.tvSub2 = Utils.findRequiredViewAsType(source, R.id.tv_sub2, "field 'tvSub2'", TextView.class);
    target.pbSub2 = Utils.findRequiredViewAsType(source, R.id.pb_sub2, "field 'pbSub2'", ProgressBar.class);
    target.pbSub3 = Utils.findRequiredViewAsType(source, R.id.pb_sub3, "field 'pbSub3'", ProgressBar.class);
    target.pbSub4 = Utils.findRequiredViewAsType(source, R.id.pb_sub4, "field 'pbSub4'", ProgressBar.class);
    target.rb2year = Utils.findRequiredViewAsType(source, R.id.rb_2year, "field 'rb2year'", RatingBar.class);
    target.tvSub3 = Utils.findRequiredViewAsType(source, R.id.tv_sub3, "field 'tvSub3'", TextView.class);
    target.pbSub5 = Utils.findRequiredViewAsType(source, R.id.pb_sub5, "field 'pbSub5'", ProgressBar.class);
    target.tvSub4 = Utils.findRequiredViewAsType(source, R.id.tv_sub4, "field 'tvSub4'", TextView.class);
    target.pbSub6 = Utils.findRequiredViewAsType(source, R.id.pb_sub6, "field 'pbSub6'", ProgressBar.class);
    target.pbSub7 = Utils.findRequiredViewAsType(source, R.id.pb_sub7, "field 'pbSub7'", ProgressBar.class);
    target.pbSub8 = Utils.findRequiredViewAsType(source, R.id.pb_sub8, "field 'pbSub8'", ProgressBar.class);
    // The card is first fetched as a plain View so the same reference can be cast into the field,
    // saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.cv_year1, "field 'cvYear1' and method 'onViewClicked'");
    target.cvYear1 = Utils.castView(view, R.id.cv_year1, "field 'cvYear1'", CardView.class);
    cvYear1View = view;
    // The debouncing listener ignores further taps until the current one has been dispatched. The
    // anonymous class captures target, which keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both cards go to the one onViewClicked handler, which is passed the tapped card.
    view = Utils.findRequiredView(source, R.id.cv_year2, "field 'cvYear2' and method 'onViewClicked'");
    target.cvYear2 = Utils.castView(view, R.id.cv_year2, "field 'cvYear2'", CardView.class);
    cvYear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only bound for display and get no listeners.
    target.rbJee = Utils.findRequiredViewAsType(source, R.id.rb_jee, "field 'rbJee'", RatingBar.class);
    target.pbJeeMaths = Utils.findRequiredViewAsType(source, R.id.pb_jee_maths, "field 'pbJeeMaths'", ProgressBar.class);
    target.pbJeePhysics = Utils.findRequiredViewAsType(source, R.id.pb_jee_physics, "field 'pbJeePhysics'", ProgressBar.class);
    target.pbJeeChemistry = Utils.findRequiredViewAsType(source, R.id.pb_jee_chemistry, "field 'pbJeeChemistry'", ProgressBar.class);
    target.llJeeresult = Utils.findRequiredViewAsType(source, R.id.ll_jeeresult, "field 'llJeeresult'", LinearLayout.class);
    target.cvJee = Utils.findRequiredViewAsType(source, R.id.cv_jee, "field 'cvJee'", CardView.class);
    target.rbNeet = Utils.findRequiredViewAsType(source, R.id.rb_neet, "field 'rbNeet'", RatingBar.class);
    target.pbNeetBiology = Utils.findRequiredViewAsType(source, R.id.pb_neet_biology, "field 'pbNeetBiology'", ProgressBar.class);
    target.pbNeetPhysics = Utils.findRequiredViewAsType(source, R.id.pb_neet_physics, "field 'pbNeetPhysics'", ProgressBar.class);
    target.pbNeetChemistry = Utils.findRequiredViewAsType(source, R.id.pb_neet_chemistry, "field 'pbNeetChemistry'", ProgressBar.class);
    target.cvNeet = Utils.findRequiredViewAsType(source, R.id.cv_neet, "field 'cvNeet'", CardView.class);
    target.rbEamcet = Utils.findRequiredViewAsType(source, R.id.rb_eamcet, "field 'rbEamcet'", RatingBar.class);
    target.pbEamcetMaths = Utils.findRequiredViewAsType(source, R.id.pb_eamcet_maths, "field 'pbEamcetMaths'", ProgressBar.class);
    target.pbEamcetPhysics = Utils.findRequiredViewAsType(source, R.id.pb_eamcet_physics, "field 'pbEamcetPhysics'", ProgressBar.class);
    target.pbEamcetChemistry = Utils.findRequiredViewAsType(source, R.id.pb_eamcet_chemistry, "field 'pbEamcetChemistry'", ProgressBar.class);
    target.cvEamcet = Utils.findRequiredViewAsType(source, R.id.cv_eamcet, "field 'cvEamcet'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalyticsProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the old view hierarchy be freed while the fragment object stays
    // alive, for example while its view is destroyed and then rebuilt.
    target.profileImage = null;
    target.tvStudname = null;
    target.tvCoursegroup = null;
    target.tvSection = null;
    target.rbOverall = null;
    target.tvOverallrank = null;
    target.rb1year = null;
    target.tvSub1 = null;
    target.pbSub1 = null;
    target.tvSub2 = null;
    target.pbSub2 = null;
    target.pbSub3 = null;
    target.pbSub4 = null;
    target.rb2year = null;
    target.tvSub3 = null;
    target.pbSub5 = null;
    target.tvSub4 = null;
    target.pbSub6 = null;
    target.pbSub7 = null;
    target.pbSub8 = null;
    target.cvYear1 = null;
    target.cvYear2 = null;
    target.rbJee = null;
    target.pbJeeMaths = null;
    target.pbJeePhysics = null;
    target.pbJeeChemistry = null;
    target.llJeeresult = null;
    target.cvJee = null;
    target.rbNeet = null;
    target.pbNeetBiology = null;
    target.pbNeetPhysics = null;
    target.pbNeetChemistry = null;
    target.cvNeet = null;
    target.rbEamcet = null;
    target.pbEamcetMaths = null;
    target.pbEamcetPhysics = null;
    target.pbEamcetChemistry = null;
    target.cvEamcet = null;

    // The listeners are removed through the saved views because the fragment's card fields were
    // already nulled above. Removing them also drops the listeners' hold on the fragment.
    cvYear1View.setOnClickListener(null);
    cvYear1View = null;
    cvYear2View.setOnClickListener(null);
    cvYear2View = null;
  }
}
