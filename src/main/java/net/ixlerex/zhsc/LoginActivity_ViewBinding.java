/*
 * Binds LoginActivity's annotated view fields to views found in a given root, and sends clicks on
 * the six views listed in onClick to LoginActivity.onClick. The constructor looks up each view by
 * id and casts it to its field type. Clickable views are kept in private fields so that unbind can
 * later remove their listeners and clear both the target's fields and these references. unbind may
 * be called only once.
 */
package net.ixlerex.zhsc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Also marks whether the binding is still active. unbind sets it to null and throws if it is
   * already null.
   */
  private LoginActivity target;

  /**
   * Kept only so that unbind can detach each click listener.
   */
  private View loginBackView;
  private View loginButtonView;
  private View verificationCodeView;
  private View passwordLoginView;
  private View forgetPasswordView;
  private View signRegisterView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no view given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing under source. The text passed with it names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_login_back, "field 'mLoginBack' and method 'onClick'");
    target.mLoginBack = Utils.castView(view, R.id.iv_login_back, "field 'mLoginBack'", ImageView.class);
    loginBackView = view;
    // Each listener sends the clicked view to target.onClick, which dispatches by id.
    // DebouncingOnClickListener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handler, so they are looked up and cast in one call.
    target.mUserNameLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_username, "field 'mUserNameLayout'", LinearLayout.class);
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_code_username, "field 'mCodeLayout'", LinearLayout.class);
    target.mLoginUserName = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'mLoginUserName'", ClearEditText.class);
    target.mLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mLoginPassword'", ClearEditText.class);
    target.mCodeUserName = Utils.findRequiredViewAsType(source, R.id.et_login_code_username, "field 'mCodeUserName'", ClearEditText.class);
    target.mCodePassword = Utils.findRequiredViewAsType(source, R.id.et_login_code_password, "field 'mCodePassword'", ClearEditText.class);
    // No listener is set on mGetCode here. LoginActivity.initCode observes its clicks through
    // RxView.
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.bt_login, "field 'mLogin'", AppCompatButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_verification_code, "field 'mLoginCode' and method 'onClick'");
    target.mLoginCode = Utils.castView(view, R.id.tv_login_verification_code, "field 'mLoginCode'", TextView.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_password, "field 'mPasswordLogin' and method 'onClick'");
    target.mPasswordLogin = Utils.castView(view, R.id.tv_login_password, "field 'mPasswordLogin'", TextView.class);
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPassword' and method 'onClick'");
    target.mForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_register, "field 'mSignRegister' and method 'onClick'");
    target.mSignRegister = Utils.castView(view, R.id.tv_sign_register, "field 'mSignRegister'", TextView.class);
    signRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's views and helps catch any use of them after
    // unbinding.
    target.mLoginBack = null;
    target.mUserNameLayout = null;
    target.mCodeLayout = null;
    target.mLoginUserName = null;
    target.mLoginPassword = null;
    target.mCodeUserName = null;
    target.mCodePassword = null;
    target.mGetCode = null;
    target.mLogin = null;
    target.mLoginCode = null;
    target.mPasswordLogin = null;
    target.mForgetPassword = null;
    target.mSignRegister = null;

    // Listeners are removed before the references are cleared, so the views stop calling the
    // activity's onClick.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    signRegisterView.setOnClickListener(null);
    signRegisterView = null;
  }
}
