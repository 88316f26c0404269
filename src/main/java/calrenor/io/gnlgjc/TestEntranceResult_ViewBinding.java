/*
 * Binds TestEntranceResult's result fields to views in its layout. These are a rank text, name and
 * marks texts for tvMatbio, physics, chemistry and English, the total texts, and the layout that
 * holds the English marks. The constructor only looks up views and attaches no click listeners. As
 * a result, unbind only has to null the target's fields.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestEntranceResult_ViewBinding implements Unbinder {
  private TestEntranceResult target;

  @UiThread
  public TestEntranceResult_ViewBinding(TestEntranceResult target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestEntranceResult_ViewBinding(TestEntranceResult target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type. The
    // quoted text names the field in that error.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvMatbio = Utils.findRequiredViewAsType(source, R.id.tv_matbio, "field 'tvMatbio'", TextView.class);
    target.tvPhy = Utils.findRequiredViewAsType(source, R.id.tv_phy, "field 'tvPhy'", TextView.class);
    target.tvChem = Utils.findRequiredViewAsType(source, R.id.tv_chem, "field 'tvChem'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // This id is tv_Eng with a capital E, unlike the other ids, and it must match the layout id
    // exactly.
    target.tvEng = Utils.findRequiredViewAsType(source, R.id.tv_Eng, "field 'tvEng'", TextView.class);
    target.tvEngMarks = Utils.findRequiredViewAsType(source, R.id.tv_eng_marks, "field 'tvEngMarks'", TextView.class);
    target.tvMatbioMarks = Utils.findRequiredViewAsType(source, R.id.tv_matbio_marks, "field 'tvMatbioMarks'", TextView.class);
    target.tvPhyMarks = Utils.findRequiredViewAsType(source, R.id.tv_phy_marks, "field 'tvPhyMarks'", TextView.class);
    target.tvChemMarks = Utils.findRequiredViewAsType(source, R.id.tv_chem_marks, "field 'tvChemMarks'", TextView.class);
    target.llEngmarks = Utils.findRequiredViewAsType(source, R.id.ll_engmarks, "field 'llEngmarks'", LinearLayout.class);
    target.tvTotalMarks = Utils.findRequiredViewAsType(source, R.id.tv_total_marks, "field 'tvTotalMarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestEntranceResult target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views once the bindings are
    // cleared.
    target.tvRank = null;
    target.tvMatbio = null;
    target.tvPhy = null;
    target.tvChem = null;
    target.tvTotal = null;
    target.tvEng = null;
    target.tvEngMarks = null;
    target.tvMatbioMarks = null;
    target.tvPhyMarks = null;
    target.tvChemMarks = null;
    target.llEngmarks = null;
    target.tvTotalMarks = null;
  }
}
