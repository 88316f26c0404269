/*
 * Wires the quiz screen's views into TestGrandActivity and routes four clickable views to its
 * onViewClicked handlers, then undoes both on unbind. The constructor looks up each required view
 * under the source view and stores it in the activity's field. It also keeps every clickable view
 * in a private field so unbind can detach its listener later. Construction must run on the UI
 * thread before the activity touches its view fields, and unbind may run once only.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestGrandActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which also marks the bindings as cleared.
   */
  private TestGrandActivity target;

  private View view2131296323;

  private View view2131296438;

  private View view2131296437;

  private View view2131296786;

  @UiThread
  public TestGrandActivity_ViewBinding(TestGrandActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestGrandActivity_ViewBinding(final TestGrandActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw an IllegalStateException naming the field when the id
    // is missing or the view has another type, so a layout change surfaces at bind time rather
    // than as a later null.
    target.queNo = Utils.findRequiredViewAsType(source, R.id.que_no, "field 'queNo'", TextView.class);
    target.wvTest = Utils.findRequiredViewAsType(source, R.id.wv_test, "field 'wvTest'", WebView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.verifypanel = Utils.findRequiredViewAsType(source, R.id.verification_panel, "field 'verifypanel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Kept so unbind can remove the listener from this exact view.
    view2131296323 = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_expclose, "field 'imgExpclose' and method 'onViewClicked'");
    target.imgExpclose = Utils.castView(view, R.id.img_expclose, "field 'imgExpclose'", ImageView.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three, the close image calls the no-argument onViewClicked overload, so
        // that handler cannot tell which view was clicked.
        target.onViewClicked();
      }
    });
    target.wvQue = Utils.findRequiredViewAsType(source, R.id.wv_que, "field 'wvQue'", WebView.class);
    target.wvOption = Utils.findRequiredViewAsType(source, R.id.wv_option, "field 'wvOption'", WebView.class);
    target.wvExplanation = Utils.findRequiredViewAsType(source, R.id.wv_explanation, "field 'wvExplanation'", WebView.class);
    target.explanationPanel = Utils.findRequiredViewAsType(source, R.id.explanation_panel, "field 'explanationPanel'", RelativeLayout.class);
    target.imgAns = Utils.findRequiredViewAsType(source, R.id.img_ans, "field 'imgAns'", ImageView.class);
    target.tvAns = Utils.findRequiredViewAsType(source, R.id.tv_ans, "field 'tvAns'", TextView.class);
    target.wvVerifyOption = Utils.findRequiredViewAsType(source, R.id.wv_verify_option, "field 'wvVerifyOption'", WebView.class);
    target.tvAnsoption = Utils.findRequiredViewAsType(source, R.id.tv_ansoption, "field 'tvAnsoption'", TextView.class);
    // Neither this view nor tv_viewexp has a field in the activity; only the listener is bound.
    view = Utils.findRequiredView(source, R.id.img_fab, "method 'onViewClicked'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewexp, "method 'onViewClicked'");
    view2131296786 = view;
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
    TestGrandActivity target = this.target;
    // A second unbind call throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queNo = null;
    target.wvTest = null;
    target.chronometer = null;
    target.verifypanel = null;
    target.btnSubmit = null;
    target.imgExpclose = null;
    target.wvQue = null;
    target.wvOption = null;
    target.wvExplanation = null;
    target.explanationPanel = null;
    target.imgAns = null;
    target.tvAns = null;
    target.wvVerifyOption = null;
    target.tvAnsoption = null;

    // Detaching the listeners releases the anonymous classes, which hold the activity through the
    // captured target.
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
  }
}
