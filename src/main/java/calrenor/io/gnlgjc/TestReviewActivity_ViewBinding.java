/*
 * Butter Knife binder for TestReviewActivity: the constructor finds 27 views by id under the given
 * root and stores them in the activity's fields. Seven of them also get click listeners that call
 * the activity's handler methods. The extra view fields keep those seven views so unbind can
 * detach their listeners after clearing the activity's fields. Construct it only after the content
 * view is set, and call unbind at most once.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestReviewActivity_ViewBinding implements Unbinder {
  private TestReviewActivity target;

  /**
   * Holds the img_list view so unbind can remove its listener; the fields below do the same for
   * each other clickable view.
   */
  private View view2131296442;

  private View view2131296446;

  private View view2131296696;

  private View view2131296445;

  private View view2131296435;

  private View view2131296437;

  private View view2131296434;

  @UiThread
  public TestReviewActivity_ViewBinding(TestReviewActivity target) {
    // Searches the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestReviewActivity_ViewBinding(final TestReviewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Views that take a listener are found first as a plain View and then cast, so the same object
    // can be kept in a view field and given a listener; the quoted text names the field and
    // handler in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.img_list, "field 'imgList' and method 'onImgListClicked'");
    // castView throws if the found view is not an ImageView, reusing the same description in its
    // message.
    target.imgList = Utils.castView(view, R.id.img_list, "field 'imgList'", ImageView.class);
    view2131296442 = view;
    // DebouncingOnClickListener runs doClick for the first tap of a burst; after a click, further
    // clicks on any debounced view are ignored until the main thread runs its re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgListClicked();
      }
    });
    target.tvQueno = Utils.findRequiredViewAsType(source, R.id.tv_queno, "field 'tvQueno'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.wvQue = Utils.findRequiredViewAsType(source, R.id.wv_que, "field 'wvQue'", WebView.class);
    target.tvQueresult = Utils.findRequiredViewAsType(source, R.id.tv_queresult, "field 'tvQueresult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_prev, "field 'imgPrev' and method 'onImgPrevClicked'");
    target.imgPrev = Utils.castView(view, R.id.img_prev, "field 'imgPrev'", ImageView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgPrevClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onTvExplainClicked'");
    target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvExplainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onImgNextClicked'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onImgCloseClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgCloseClicked();
      }
    });
    // The four seg views, the panels, the web views and the answer buttons get no listeners in
    // this binder.
    target.seg1 = Utils.findRequiredViewAsType(source, R.id.tv_seg1, "field 'seg1'", TextView.class);
    target.seg2 = Utils.findRequiredViewAsType(source, R.id.tv_seg2, "field 'seg2'", TextView.class);
    target.seg3 = Utils.findRequiredViewAsType(source, R.id.tv_seg3, "field 'seg3'", TextView.class);
    target.seg4 = Utils.findRequiredViewAsType(source, R.id.tv_seg4, "field 'seg4'", TextView.class);
    target.llSegmentbar = Utils.findRequiredViewAsType(source, R.id.ll_segmentbar, "field 'llSegmentbar'", LinearLayout.class);
    target.rvQuelist = Utils.findRequiredViewAsType(source, R.id.rv_quelist, "field 'rvQuelist'", RecyclerView.class);
    target.hiddenPanel = Utils.findRequiredViewAsType(source, R.id.hidden_panel, "field 'hiddenPanel'", RelativeLayout.class);
    target.wvQueReview = Utils.findRequiredViewAsType(source, R.id.wv_quereview, "field 'wvQueReview'", WebView.class);
    target.wvOption = Utils.findRequiredViewAsType(source, R.id.wv_option, "field 'wvOption'", WebView.class);
    target.wvExplanation = Utils.findRequiredViewAsType(source, R.id.wv_explanation, "field 'wvExplanation'", WebView.class);
    target.explanationPanel = Utils.findRequiredViewAsType(source, R.id.explanation_panel, "field 'explanationPanel'", RelativeLayout.class);
    // Within this binder, onViewClicked is reached only from img_expclose.
    view = Utils.findRequiredView(source, R.id.img_expclose, "field 'imgExpclose' and method 'onViewClicked'");
    target.imgExpclose = Utils.castView(view, R.id.img_expclose, "field 'imgExpclose'", ImageView.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onImagebackClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImagebackClicked();
      }
    });
    target.btnA = Utils.findRequiredViewAsType(source, R.id.btn_a, "field 'btnA'", Button.class);
    target.btnB = Utils.findRequiredViewAsType(source, R.id.btn_b, "field 'btnB'", Button.class);
    target.btnC = Utils.findRequiredViewAsType(source, R.id.btn_c, "field 'btnC'", Button.class);
    target.btnD = Utils.findRequiredViewAsType(source, R.id.btn_d, "field 'btnD'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestReviewActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the bound views.
    target.tvTitle = null;
    target.imgList = null;
    target.tvQueno = null;
    target.tvTime = null;
    target.wvQue = null;
    target.tvQueresult = null;
    target.imgPrev = null;
    target.tvExplain = null;
    target.imgNext = null;
    target.imgClose = null;
    target.seg1 = null;
    target.seg2 = null;
    target.seg3 = null;
    target.seg4 = null;
    target.llSegmentbar = null;
    target.rvQuelist = null;
    target.hiddenPanel = null;
    target.wvQueReview = null;
    target.wvOption = null;
    target.wvExplanation = null;
    target.explanationPanel = null;
    target.imgExpclose = null;
    target.imgBack = null;
    target.btnA = null;
    target.btnB = null;
    target.btnC = null;
    target.btnD = null;

    // Each listener captured target, so clearing them stops the views from keeping the activity
    // reachable; the view fields are then nulled as well.
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
  }
}
