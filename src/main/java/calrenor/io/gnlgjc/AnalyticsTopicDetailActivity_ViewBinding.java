/*
 * Connects the view fields of AnalyticsTopicDetailActivity to views in its layout, and disconnects
 * them again. Binding looks up each id once under the given root view and casts the result to the
 * field's type. unbind nulls the same four fields, after which the activity must not touch them.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the subject and chapter spinners, the topic list and the title of
 * AnalyticsTopicDetailActivity. A missing or wrongly typed view fails at bind time, not at first
 * use.
 */
public class AnalyticsTopicDetailActivity_ViewBinding implements Unbinder {
  private AnalyticsTopicDetailActivity target;

  @UiThread
  public AnalyticsTopicDetailActivity_ViewBinding(AnalyticsTopicDetailActivity target) {
    // With no root given, the search covers the activity window's whole decor view, so any id in
    // the activity layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalyticsTopicDetailActivity_ViewBinding(AnalyticsTopicDetailActivity target,
      View source) {
    this.target = target;

    target.spinnerSub = Utils.findRequiredViewAsType(source, R.id.spinner_sub, "field 'spinnerSub'", Spinner.class);
    target.spinnerChap = Utils.findRequiredViewAsType(source, R.id.spinner_chap, "field 'spinnerChap'", Spinner.class);
    target.rvTopiclist = Utils.findRequiredViewAsType(source, R.id.rv_chaplist, "field 'rvTopiclist'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalyticsTopicDetailActivity target = this.target;
    // A second unbind call fails here instead of doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerSub = null;
    target.spinnerChap = null;
    target.rvTopiclist = null;
    target.toolbarTitle = null;
  }
}
