/*
 * Binds the result screen's views into TestGrandResultActivity and routes its five clickable views
 * to the single onViewClicked(View) handler, which tells them apart by id. Each clickable view is
 * kept in its own private field so unbind can detach its listener. unbind nulls the activity's
 * view fields and may be called once only. Construction runs on the UI thread after the content
 * view is set, since lookups start from the source view.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestGrandResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null state is what makes a second unbind fail.
   */
  private TestGrandResultActivity target;

  private View view2131296296;

  private View view2131296695;

  private View view2131296694;

  private View view2131296737;

  private View view2131296720;

  @UiThread
  public TestGrandResultActivity_ViewBinding(TestGrandResultActivity target) {
    // Lookups start from the window's decor view, so setContentView must have run first, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestGrandResultActivity_ViewBinding(final TestGrandResultActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws an IllegalStateException naming the field, so
    // layout mismatches fail during ButterKnife.bind.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvScoreDescp = Utils.findRequiredViewAsType(source, R.id.tv_score_descp, "field 'tvScoreDescp'", TextView.class);
    target.imgStars = Utils.findRequiredViewAsType(source, R.id.img_stars, "field 'imgStars'", ImageView.class);
    target.imgTest = Utils.findRequiredViewAsType(source, R.id.img_test, "field 'imgTest'", ImageView.class);
    target.tvScoreComment = Utils.findRequiredViewAsType(source, R.id.tv_score_comment, "field 'tvScoreComment'", TextView.class);
    target.tvScoreSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_score_suggestion, "field 'tvScoreSuggestion'", TextView.class);
    // Each clickable view is both stored in an activity field and given a listener, and the view
    // is also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.bt_restart, "field 'btRestart' and method 'onViewClicked'");
    target.btRestart = Utils.castView(view, R.id.bt_restart, "field 'btRestart'", Button.class);
    view2131296296 = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exittomain, "field 'tvExittomain' and method 'onViewClicked'");
    target.tvExittomain = Utils.castView(view, R.id.tv_exittomain, "field 'tvExittomain'", TextView.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tvRestart' and method 'onViewClicked'");
    target.tvRestart = Utils.castView(view, R.id.tv_restart, "field 'tvRestart'", TextView.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain field binding with no listener, so unbind only nulls it.
    target.llLevelcompleted = Utils.findRequiredViewAsType(source, R.id.ll_levelcompleted, "field 'llLevelcompleted'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestGrandResultActivity target = this.target;
    // Guards against a repeated unbind; the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvScoreDescp = null;
    target.imgStars = null;
    target.imgTest = null;
    target.tvScoreComment = null;
    target.tvScoreSuggestion = null;
    target.btRestart = null;
    target.tvExittomain = null;
    target.tvExit = null;
    target.tvRestart = null;
    target.tvNext = null;
    target.llLevelcompleted = null;

    // Removing the listeners drops the anonymous classes, which keep the activity reachable
    // through the captured target.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
  }
}
