/*
 * Binds and releases the two summary text views of MB2SubFragment. The constructor fills both
 * fields from the inflated view and throws if either id is missing or is not a TextView. unbind
 * clears both fields and the fragment reference, and throws if called twice.
 */
package calrenor.io.gnlgjc.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrenor.io.gnlgjc.R;

public class MB2SubFragment_ViewBinding implements Unbinder {
  private MB2SubFragment target;

  @UiThread
  public MB2SubFragment_ViewBinding(MB2SubFragment target, View source) {
    this.target = target;

    target.tvSubinfoMb1 = Utils.findRequiredViewAsType(source, R.id.tv_subinfo_mb1, "field 'tvSubinfoMb1'", TextView.class);
    target.tvSubinfoMb2 = Utils.findRequiredViewAsType(source, R.id.tv_subinfo_mb2, "field 'tvSubinfoMb2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MB2SubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubinfoMb1 = null;
    target.tvSubinfoMb2 = null;
  }
}
