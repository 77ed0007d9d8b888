/*
 * Butter Knife view binding for RegisterSuccessActivity that binds one AppCompatButton, found by
 * id in the source view, to the activity's goLogin field. unbind() nulls that field and clears the
 * target, and a second call throws IllegalStateException.
 */
package net.ixlerex.zhsc.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Delegates with the activity window's decor view as the view to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target, View source) {
    this.target = target;

    // The lookup fails if R.id.bt_go_login is missing or is not an AppCompatButton.
    target.goLogin = Utils.findRequiredViewAsType(source, R.id.bt_go_login, "field 'goLogin'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    // Guards against a repeated unbind by checking the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goLogin = null;
  }
}
