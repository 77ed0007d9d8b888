/*
 * Binds SettingPasswordActivity's five annotated view fields by id and routes clicks on the back
 * view and the finish button to its onClick. The clickable views are kept in their own fields, so
 * unbind can remove their listeners after it clears the activity's fields.
 */
package net.ixlerex.zhsc;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class SettingPasswordActivity_ViewBinding implements Unbinder {
  private SettingPasswordActivity target;

  /**
   * Kept separately from the activity field, so the listener can still be removed after the
   * activity field is set to null.
   */
  private View mTitleBarBackView;

  private View mSettingFinishView;

  @UiThread
  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_title_bar_back, "field 'mTitleBarBack' and method 'onClick'");
    target.mTitleBarBack = Utils.castView(view, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    mTitleBarBackView = view;
    // DebouncingOnClickListener drops repeated taps that come too close together, which helps keep
    // the finish button from sending the update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mSettingPassword = Utils.findRequiredViewAsType(source, R.id.et_setting_password, "field 'mSettingPassword'", ClearEditText.class);
    target.mSettingAgainPassword = Utils.findRequiredViewAsType(source, R.id.et_setting_again_password, "field 'mSettingAgainPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_setting_finish, "field 'mSettingFinish' and method 'onClick'");
    target.mSettingFinish = Utils.castView(view, R.id.bt_setting_finish, "field 'mSettingFinish'", AppCompatButton.class);
    mSettingFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPasswordActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mSettingPassword = null;
    target.mSettingAgainPassword = null;
    target.mSettingFinish = null;

    // Removing the listeners releases the anonymous listeners' references to the activity.
    mTitleBarBackView.setOnClickListener(null);
    mTitleBarBackView = null;
    mSettingFinishView.setOnClickListener(null);
    mSettingFinishView = null;
  }
}
