/*
 * Fills ResetPasswordActivity's view fields with views found by id under a root view, and clears
 * them again on unbind.
 */
package net.ixlerex.zhsc;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * With no root given, lookups start from the activity window's decor view, so the content view
   * must already be set.
   */
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the quoted field if the id is missing under source
    // or the view is not of the requested class.
    target.mTitleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mResetPassword = Utils.findRequiredViewAsType(source, R.id.cet_reset_password, "field 'mResetPassword'", ClearEditText.class);
    target.mResetPassword2 = Utils.findRequiredViewAsType(source, R.id.cet_reset_password_again, "field 'mResetPassword2'", ClearEditText.class);
    target.mResetConfirm = Utils.findRequiredViewAsType(source, R.id.bt_reset_confirm, "field 'mResetConfirm'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // unbind may run only once. A second call throws because the target reference was cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mResetPassword = null;
    target.mResetPassword2 = null;
    target.mResetConfirm = null;
  }
}
