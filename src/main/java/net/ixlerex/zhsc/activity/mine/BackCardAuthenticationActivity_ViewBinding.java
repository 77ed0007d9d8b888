/*
 * Fills BackCardAuthenticationActivity's twelve view fields by finding required views by id, and
 * nulls them all in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the given source. Every lookup is required, so the layout must contain
 * every id used here. That includes iv_title_bar_img, toolbar_include, tv_alertTitle and tv_alert;
 * if any is absent or has another view type, construction throws. unbind may run once. It clears
 * target first, so a second call throws IllegalStateException instead of nulling fields again.
 */
package net.ixlerex.zhsc.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class BackCardAuthenticationActivity_ViewBinding implements Unbinder {
  private BackCardAuthenticationActivity target;

  /**
   * Looks the views up under the window's decor view.
   */
  public BackCardAuthenticationActivity_ViewBinding(BackCardAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BackCardAuthenticationActivity_ViewBinding(BackCardAuthenticationActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if its id is missing or the view cannot be cast to
    // the given class.
    target.ivTitleBarImg = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_img, "field 'ivTitleBarImg'", ImageView.class);
    target.rlTitleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'rlTitleBarBack'", RelativeLayout.class);
    target.tvTitleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'tvTitleBarMiddle'", TextView.class);
    target.toolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'toolbarInclude'", RelativeLayout.class);
    target.aetRealName = Utils.findRequiredViewAsType(source, R.id.aet_real_name, "field 'aetRealName'", AppCompatEditText.class);
    target.aetBackCardNumber = Utils.findRequiredViewAsType(source, R.id.aet_back_card_number, "field 'aetBackCardNumber'", AppCompatEditText.class);
    target.aetPhoneNumber = Utils.findRequiredViewAsType(source, R.id.aet_phone_number, "field 'aetPhoneNumber'", AppCompatEditText.class);
    target.btRealNameNextStep = Utils.findRequiredViewAsType(source, R.id.bt_real_name_next_step, "field 'btRealNameNextStep'", AppCompatButton.class);
    target.radioPolicy = Utils.findRequiredViewAsType(source, R.id.radio_policy, "field 'radioPolicy'", RadioButton.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.tvAlertTitle = Utils.findRequiredViewAsType(source, R.id.tv_alertTitle, "field 'tvAlertTitle'", TextView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
  }

  @Override
  public void unbind() {
    BackCardAuthenticationActivity target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twelve fields drops the activity's references to its views.
    target.ivTitleBarImg = null;
    target.rlTitleBarBack = null;
    target.tvTitleBarMiddle = null;
    target.toolbarInclude = null;
    target.aetRealName = null;
    target.aetBackCardNumber = null;
    target.aetPhoneNumber = null;
    target.btRealNameNextStep = null;
    target.radioPolicy = null;
    target.tvPolicy = null;
    target.tvAlertTitle = null;
    target.tvAlert = null;
  }
}
