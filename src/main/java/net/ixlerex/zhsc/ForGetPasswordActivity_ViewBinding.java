/*
 * Butter Knife binder that fills the activity's @BindView fields from the inflated layout and
 * clears them on unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted
 * field name when an id is missing or has the wrong type. unbind runs only once: it drops the
 * target reference first, so a second call throws IllegalStateException.
 */
package net.ixlerex.zhsc;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class ForGetPasswordActivity_ViewBinding implements Unbinder {
  private ForGetPasswordActivity target;

  public ForGetPasswordActivity_ViewBinding(ForGetPasswordActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForGetPasswordActivity_ViewBinding(ForGetPasswordActivity target, View source) {
    this.target = target;

    target.mTitleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mForgetPhone = Utils.findRequiredViewAsType(source, R.id.cet_forget_phone, "field 'mForgetPhone'", ClearEditText.class);
    target.mForgetCode = Utils.findRequiredViewAsType(source, R.id.cet_forget_code, "field 'mForgetCode'", ClearEditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.tv_forget_get_code, "field 'mGetCode'", TextView.class);
    target.mNextStep = Utils.findRequiredViewAsType(source, R.id.bt_forget_next_step, "field 'mNextStep'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ForGetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mForgetPhone = null;
    target.mForgetCode = null;
    target.mGetCode = null;
    target.mNextStep = null;
  }
}
