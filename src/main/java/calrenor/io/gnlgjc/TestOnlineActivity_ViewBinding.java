/*
 * Binds the views of the online test screen into TestOnlineActivity's fields and routes clicks on
 * seven of them to the activity's handler methods. The constructor looks up each view by id under
 * a source view, casts it to the field's type and stores it on the activity. For each clickable
 * view it also keeps its own reference, so that unbind can later detach the listener. unbind is
 * valid once per binding: it clears the activity's fields and detaches the listeners, and a second
 * call throws.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrenor.io.gnlgjc.Utils.MyCustomProgressBar;

public class TestOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value marks bindings that
   * were already cleared.
   */
  private TestOnlineActivity target;

  /**
   * These private references exist so unbind can remove listeners. btn_review has no field on the
   * activity, so btnReviewView is its only stored handle.
   */
  private View imgTestQlistView;

  private View btnTestFinishView;

  private View btnClearView;

  private View btnSaveReviewNextView;

  private View btnSaveNextView;

  private View imgExpcloseView;

  private View btnReviewView;

  @UiThread
  public TestOnlineActivity_ViewBinding(TestOnlineActivity target) {
    // Searches the whole window's decor view for the ids, so views anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestOnlineActivity_ViewBinding(final TestOnlineActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException, quoting the description
    // string, when the id is absent or the view has a different class. A layout without test_title
    // therefore fails here, before any field is used.
    target.testTitle = Utils.findRequiredViewAsType(source, R.id.test_title, "field 'testTitle'", TextView.class);
    target.tvTestTimer = Utils.findRequiredViewAsType(source, R.id.tv_test_timer, "field 'tvTestTimer'", TextView.class);
    target.subSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'subSpinner'", Spinner.class);
    target.tvTestCount = Utils.findRequiredViewAsType(source, R.id.tv_test_count, "field 'tvTestCount'", TextView.class);
    // The lookup and the cast are split so that the same View instance both fills the field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.img_test_qlist, "field 'imgTestQlist' and method 'onImgTestQlistClicked'");
    target.imgTestQlist = Utils.castView(view, R.id.img_test_qlist, "field 'imgTestQlist'", ImageView.class);
    imgTestQlistView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches onImgTestQlistClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgTestQlistClicked();
      }
    });
    // The finish button is bound the same way: a field on the activity plus a debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_test_finish, "field 'btnTestFinish' and method 'onBtnTestFinishClicked'");
    target.btnTestFinish = Utils.castView(view, R.id.btn_test_finish, "field 'btnTestFinish'", Button.class);
    btnTestFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTestFinishClicked();
      }
    });
    target.queNo = Utils.findRequiredViewAsType(source, R.id.que_no, "field 'queNo'", TextView.class);
    target.wvTest = Utils.findRequiredViewAsType(source, R.id.wv_test, "field 'wvTest'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onBtnClearClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_review_next, "field 'btnSaveReviewNext' and method 'onBtnSaveReviewNextClicked'");
    target.btnSaveReviewNext = Utils.castView(view, R.id.btn_save_review_next, "field 'btnSaveReviewNext'", Button.class);
    btnSaveReviewNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveReviewNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_next, "field 'btnSaveNext' and method 'onBtnSaveNextClicked'");
    target.btnSaveNext = Utils.castView(view, R.id.btn_save_next, "field 'btnSaveNext'", Button.class);
    btnSaveNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_expclose, "field 'imgExpclose' and method 'onImgExpcloseClicked'");
    target.imgExpclose = Utils.castView(view, R.id.img_expclose, "field 'imgExpclose'", ImageView.class);
    imgExpcloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgExpcloseClicked();
      }
    });
    // The remaining views here have fields but no listeners, so unbind only nulls them.
    target.quelist = Utils.findRequiredViewAsType(source, R.id.quelist, "field 'quelist'", TextView.class);
    target.rvQuelist = Utils.findRequiredViewAsType(source, R.id.rv_quelist, "field 'rvQuelist'", RecyclerView.class);
    target.hiddenPanel = Utils.findRequiredViewAsType(source, R.id.hidden_panel, "field 'hiddenPanel'", RelativeLayout.class);
    target.progressBarCircle = Utils.findRequiredViewAsType(source, R.id.progressBarCircle, "field 'progressBarCircle'", MyCustomProgressBar.class);
    target.btnA = Utils.findRequiredViewAsType(source, R.id.btn_a, "field 'btnA'", Button.class);
    target.btnB = Utils.findRequiredViewAsType(source, R.id.btn_b, "field 'btnB'", Button.class);
    target.btnC = Utils.findRequiredViewAsType(source, R.id.btn_c, "field 'btnC'", Button.class);
    target.btnD = Utils.findRequiredViewAsType(source, R.id.btn_d, "field 'btnD'", Button.class);
    // btn_review is looked up only to attach a listener. Its description names just the method,
    // and the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.btn_review, "method 'onViewClicked'");
    btnReviewView = view;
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
    TestOnlineActivity target = this.target;
    // Calling unbind twice, or after a failed construction, fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field resets makes the guard above trip on any later call, even if
    // a step below throws.
    this.target = null;

    target.testTitle = null;
    target.tvTestTimer = null;
    target.subSpinner = null;
    target.tvTestCount = null;
    target.imgTestQlist = null;
    target.btnTestFinish = null;
    target.queNo = null;
    target.wvTest = null;
    target.btnClear = null;
    target.btnSaveReviewNext = null;
    target.btnSaveNext = null;
    target.imgExpclose = null;
    target.quelist = null;
    target.rvQuelist = null;
    target.hiddenPanel = null;
    target.progressBarCircle = null;
    target.btnA = null;
    target.btnB = null;
    target.btnC = null;
    target.btnD = null;

    // The anonymous listeners capture target. Detaching them keeps the views from holding the
    // activity after unbind, and the local reference is cleared too.
    imgTestQlistView.setOnClickListener(null);
    imgTestQlistView = null;
    btnTestFinishView.setOnClickListener(null);
    btnTestFinishView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnSaveReviewNextView.setOnClickListener(null);
    btnSaveReviewNextView = null;
    btnSaveNextView.setOnClickListener(null);
    btnSaveNextView = null;
    imgExpcloseView.setOnClickListener(null);
    imgExpcloseView = null;
    btnReviewView.setOnClickListener(null);
    btnReviewView = null;
  }
}
