package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the year list and the toolbar title of PreviousPapersList. A missing or wrongly typed view
 * fails at bind time, not at first use.
 */
public class PreviousPapersList_ViewBinding implements Unbinder {
  private PreviousPapersList target;

  @UiThread
  public PreviousPapersList_ViewBinding(PreviousPapersList target) {
    // The decor view covers the whole window, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviousPapersList_ViewBinding(PreviousPapersList target, View source) {
    this.target = target;

    // These fields are assigned directly from here, so they must stay non-private in
    // PreviousPapersList.
    target.rvPrev = Utils.findRequiredViewAsType(source, R.id.rv_prev, "field 'rvPrev'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  /**
   * Can be called only once; a second call throws because target is cleared first.
   */
  @Override
  @CallSuper
  public void unbind() {
    PreviousPapersList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these fields throws a NullPointerException.
    target.rvPrev = null;
    target.toolbarTitle = null;
  }
}
