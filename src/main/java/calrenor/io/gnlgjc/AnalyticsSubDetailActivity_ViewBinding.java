/*
 * Binds AnalyticsSubDetailActivity's eight view fields by id and routes clicks on the view-all
 * text to onViewClicked through a debouncing listener. The clicked view is also held in its own
 * field, so unbind can remove the listener after the activity's fields are nulled. unbind may run
 * only once.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

public class AnalyticsSubDetailActivity_ViewBinding implements Unbinder {
  private AnalyticsSubDetailActivity target;

  /**
   * Held separately because target.tvViewall is set to null before the listener is removed.
   */
  private View tvViewallClickView;

  @UiThread
  public AnalyticsSubDetailActivity_ViewBinding(AnalyticsSubDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalyticsSubDetailActivity_ViewBinding(final AnalyticsSubDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotalTestAttempts = Utils.findRequiredViewAsType(source, R.id.tv_total_test_attempts, "field 'tvTotalTestAttempts'", TextView.class);
    target.tvTotalQueAttempts = Utils.findRequiredViewAsType(source, R.id.tv_total_que_attempts, "field 'tvTotalQueAttempts'", TextView.class);
    target.tvPerCanswers = Utils.findRequiredViewAsType(source, R.id.tv_per_canswers, "field 'tvPerCanswers'", TextView.class);
    target.tvBestscore = Utils.findRequiredViewAsType(source, R.id.tv_bestscore, "field 'tvBestscore'", TextView.class);
    target.tvPerAvgtest = Utils.findRequiredViewAsType(source, R.id.tv_per_avgtest, "field 'tvPerAvgtest'", TextView.class);
    target.classPieChartDetail = Utils.findRequiredViewAsType(source, R.id.classPieChart_detail, "field 'classPieChartDetail'", PieChart.class);
    // Fetched as a plain View first, so the same reference can fill the field and carry the click
    // listener; the message names both uses for the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_viewall, "field 'tvViewall' and method 'onViewClicked'");
    target.tvViewall = Utils.castView(view, R.id.tv_viewall, "field 'tvViewall'", TextView.class);
    tvViewallClickView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalyticsSubDetailActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotalTestAttempts = null;
    target.tvTotalQueAttempts = null;
    target.tvPerCanswers = null;
    target.tvBestscore = null;
    target.tvPerAvgtest = null;
    target.classPieChartDetail = null;
    target.tvViewall = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    tvViewallClickView.setOnClickListener(null);
    tvViewallClickView = null;
  }
}
