/*
 * Butter Knife binder for TestResult: the constructor looks up nine views by id under the given
 * root and assigns them to the activity's fields, and unbind sets those fields back to null. It
 * must run after the activity's content view is set, because the lookups search the view tree.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

public class TestResult_ViewBinding implements Unbinder {
  private TestResult target;

  @UiThread
  public TestResult_ViewBinding(TestResult target) {
    // With no root given, the window's decor view is searched, which contains the whole content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestResult_ViewBinding(TestResult target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated type; the quoted
    // text names the field in that message.
    target.tvTotalmarks = Utils.findRequiredViewAsType(source, R.id.tv_totalmarks, "field 'tvTotalmarks'", TextView.class);
    target.tvTotalpercent = Utils.findRequiredViewAsType(source, R.id.tv_totalpercent, "field 'tvTotalpercent'", TextView.class);
    target.piechart = Utils.findRequiredViewAsType(source, R.id.idPieChart, "field 'piechart'", PieChart.class);
    target.tvCorrectMarks = Utils.findRequiredViewAsType(source, R.id.tv_correct_marks, "field 'tvCorrectMarks'", TextView.class);
    target.tvWrongMarks = Utils.findRequiredViewAsType(source, R.id.tv_wrong_marks, "field 'tvWrongMarks'", TextView.class);
    target.btnReview = Utils.findRequiredViewAsType(source, R.id.btn_review, "field 'btnReview'", Button.class);
    target.tvUnansweredMarks = Utils.findRequiredViewAsType(source, R.id.tv_unanswered_marks, "field 'tvUnansweredMarks'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestResult target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalmarks = null;
    target.tvTotalpercent = null;
    target.piechart = null;
    target.tvCorrectMarks = null;
    target.tvWrongMarks = null;
    target.btnReview = null;
    target.tvUnansweredMarks = null;
    target.toolbarTitle = null;
    target.tvRank = null;
  }
}
