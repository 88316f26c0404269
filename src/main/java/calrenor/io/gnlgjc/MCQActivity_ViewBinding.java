/*
 * Binds and releases MCQActivity's annotated view fields for ButterKnife. The one-argument
 * constructor searches the activity's decor view. The two-argument constructor looks up each id
 * under the given source view, checks it against the field's type and stores it on the target.
 * unbind clears every field it set and can be called only once.
 */
package calrenor.io.gnlgjc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MCQActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; null means the bindings have already been cleared.
   */
  private MCQActivity target;

  @UiThread
  public MCQActivity_ViewBinding(MCQActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCQActivity_ViewBinding(MCQActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error. The layout and the field types therefore have to
    // agree.
    target.tvYearpractice = Utils.findRequiredViewAsType(source, R.id.tv_yearpractice, "field 'tvYearpractice'", TextView.class);
    target.tvSubpractice = Utils.findRequiredViewAsType(source, R.id.tv_subpractice, "field 'tvSubpractice'", TextView.class);
    target.tvChappractice = Utils.findRequiredViewAsType(source, R.id.tv_chappractice, "field 'tvChappractice'", TextView.class);
    target.tvTopicpractice = Utils.findRequiredViewAsType(source, R.id.tv_topicpractice, "field 'tvTopicpractice'", TextView.class);
    target.btnYearpractice = Utils.findRequiredViewAsType(source, R.id.btn_yearpractice, "field 'btnYearpractice'", Button.class);
    target.btnSubpractice = Utils.findRequiredViewAsType(source, R.id.btn_subpractice, "field 'btnSubpractice'", Button.class);
    target.btnChappractice = Utils.findRequiredViewAsType(source, R.id.btn_chappractice, "field 'btnChappractice'", Button.class);
    target.btnTopicpractice = Utils.findRequiredViewAsType(source, R.id.btn_topicpractice, "field 'btnTopicpractice'", Button.class);
    target.btnYeartaketest = Utils.findRequiredViewAsType(source, R.id.btn_yeartaketest, "field 'btnYeartaketest'", Button.class);
    target.btnSubtaketest = Utils.findRequiredViewAsType(source, R.id.btn_subtaketest, "field 'btnSubtaketest'", Button.class);
    target.btnChaptaketest = Utils.findRequiredViewAsType(source, R.id.btn_chaptaketest, "field 'btnChaptaketest'", Button.class);
    target.btnTopictaketest = Utils.findRequiredViewAsType(source, R.id.btn_topictaketest, "field 'btnTopictaketest'", Button.class);
    target.cvTopic = Utils.findRequiredViewAsType(source, R.id.cv_topic, "field 'cvTopic'", CardView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCQActivity target = this.target;
    // A second call to unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer refers to the activity afterwards.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.tvYearpractice = null;
    target.tvSubpractice = null;
    target.tvChappractice = null;
    target.tvTopicpractice = null;
    target.btnYearpractice = null;
    target.btnSubpractice = null;
    target.btnChappractice = null;
    target.btnTopicpractice = null;
    target.btnYeartaketest = null;
    target.btnSubtaketest = null;
    target.btnChaptaketest = null;
    target.btnTopictaketest = null;
    target.cvTopic = null;
    target.toolbarTitle = null;
  }
}
