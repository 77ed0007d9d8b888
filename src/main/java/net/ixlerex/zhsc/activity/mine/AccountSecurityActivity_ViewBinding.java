/*
 * Fills AccountSecurityActivity's five view fields by finding required views by id, and nulls them
 * in unbind. The one-argument constructor searches the window's decor view, while the other
 * searches the given source. A missing id or a view of the wrong type throws during construction.
 * unbind works once; target is cleared on the first call, so a repeat throws
 * IllegalStateException.
 */
package net.ixlerex.zhsc.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Uses the window's decor view as the root of the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    // Each lookup is required, so every one of these ids must exist in the inflated layout.
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
    target.changePhone = Utils.findRequiredViewAsType(source, R.id.rl_account_security_change_phone, "field 'changePhone'", RelativeLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_security_phone, "field 'mPhone'", TextView.class);
    target.passwordManagement = Utils.findRequiredViewAsType(source, R.id.rl_account_security_password_management, "field 'passwordManagement'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references after unbinding.
    target.titleBarBack = null;
    target.titleBarMiddle = null;
    target.changePhone = null;
    target.mPhone = null;
    target.passwordManagement = null;
  }
}
