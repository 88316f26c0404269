/*
 * Connects AnalyticsChapDetailActivity's three view fields to views in its layout by id, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, and unbind may run only once.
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

public class AnalyticsChapDetailActivity_ViewBinding implements Unbinder {
  private AnalyticsChapDetailActivity target;

  @UiThread
  public AnalyticsChapDetailActivity_ViewBinding(AnalyticsChapDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalyticsChapDetailActivity_ViewBinding(AnalyticsChapDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.spinnerSup = Utils.findRequiredViewAsType(source, R.id.spinner_sup, "field 'spinnerSup'", Spinner.class);
    target.rvChaplist = Utils.findRequiredViewAsType(source, R.id.rv_chaplist, "field 'rvChaplist'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalyticsChapDetailActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerSup = null;
    target.rvChaplist = null;
    target.toolbarTitle = null;
  }
}
