/*
 * Shows the account-security screen: the stored phone number with its middle digits masked, a row
 * that opens ChangePhoneNumberActivity and a row that opens SettingPasswordActivity. doViewLogic
 * formats the phone first and then sets up the title and the click listeners.
 */
package net.ixlerex.zhsc.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SettingPasswordActivity;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;

public class AccountSecurityActivity extends BaseActivity {


    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.rl_account_security_change_phone)
    RelativeLayout changePhone;
    @BindView(R.id.tv_account_security_phone)
    TextView mPhone;
    @BindView(R.id.rl_account_security_password_management)
    RelativeLayout passwordManagement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        // Read from the SPUtils key "userPhone".
        String phone = SPUtils.getInstance().getString("userPhone");
        if (!TextUtils.isEmpty(phone)) {
            // Only numbers longer than 6 characters are written. Indices 3 to 6 become '*', so
            // "13812345678" shows "138****5678". A number of 1 to 6 characters leaves the TextView
            // as it was.
            if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < phone.length(); i++) {
                    char c = phone.charAt(i);
                    if (i >= 3 && i <= 6) {
                        builder.append('*');
                    } else {
                        builder.append(c);
                    }
                }
                mPhone.setText(builder.toString());
            }
        } else {
            // A missing or empty stored phone clears the text.
            mPhone.setText("");
        }

        initTitle();
        initListener();
    }

    private void initListener() {
        // Unlike AboutActivity these clicks are not throttled; each click starts the target
        // activity.
        mCompositeDisposable.add(RxView.clicks(changePhone)
                .subscribe(o -> ActivityUtils.startActivity(mBaseActivity, ChangePhoneNumberActivity.class)));
        mCompositeDisposable.add(RxView.clicks(passwordManagement)
                .subscribe(o -> ActivityUtils.startActivity(mBaseActivity, SettingPasswordActivity.class)));
    }

    private void initTitle() {
        titleBarMiddle.setText("账户安全");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
