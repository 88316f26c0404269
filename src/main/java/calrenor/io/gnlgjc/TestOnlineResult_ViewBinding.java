/*
 * Binds the eight annotated view fields of the result activity to views found by id under a root
 * view, and sets them back to null on unbind.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

public class TestOnlineResult_ViewBinding implements Unbinder {
  private TestOnlineResult target;

  @UiThread
  public TestOnlineResult_ViewBinding(TestOnlineResult target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestOnlineResult_ViewBinding(TestOnlineResult target, View source) {
    this.target = target;

    // Every lookup is required. Butter Knife throws if an id is absent or the view has the wrong
    // type, and the quoted field name appears in that error.
    target.tvTotalmarks = Utils.findRequiredViewAsType(source, R.id.tv_totalmarks, "field 'tvTotalmarks'", TextView.class);
    target.tvTotalpercent = Utils.findRequiredViewAsType(source, R.id.tv_totalpercent, "field 'tvTotalpercent'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.PieChart = Utils.findRequiredViewAsType(source, R.id.idPieChart, "field 'PieChart'", PieChart.class);
    target.btnReview = Utils.findRequiredViewAsType(source, R.id.btn_review, "field 'btnReview'", Button.class);
    target.llSubdetail = Utils.findRequiredViewAsType(source, R.id.ll_subdetail, "field 'llSubdetail'", LinearLayout.class);
    target.tvRankoverall = Utils.findRequiredViewAsType(source, R.id.tv_rankoverall, "field 'tvRankoverall'", TextView.class);
    target.tvOverallTopper = Utils.findRequiredViewAsType(source, R.id.tv_overall_topper, "field 'tvOverallTopper'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestOnlineResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    this.target = null;

    target.tvTotalmarks = null;
    target.tvTotalpercent = null;
    target.tvRank = null;
    target.PieChart = null;
    target.btnReview = null;
    target.llSubdetail = null;
    target.tvRankoverall = null;
    target.tvOverallTopper = null;
  }
}
