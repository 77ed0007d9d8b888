/*
 * Fills RegisterActivity's view fields with views found by id under a root view, and sets them
 * back to null on unbind.
 */
package net.ixlerex.zhsc;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * With no root given, lookups start from the activity window's decor view, so the layout must
   * already be set on the activity.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class.
    // The quoted field name goes into the failure message when the view is missing or of another
    // type.
    target.mTitleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'mRegisterPhone'", ClearEditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.cet_register_code, "field 'mRegisterCode'", ClearEditText.class);
    target.mRegisterNextStep = Utils.findRequiredViewAsType(source, R.id.bt_register_next_step, "field 'mRegisterNextStep'", AppCompatButton.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.tv_register_get_code, "field 'mGetCode'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding stops holding
    // the activity.
    this.target = null;

    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mRegisterPhone = null;
    target.mRegisterCode = null;
    target.mRegisterNextStep = null;
    target.mGetCode = null;
  }
}
