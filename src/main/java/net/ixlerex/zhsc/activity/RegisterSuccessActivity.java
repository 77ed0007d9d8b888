/*
 * Shows the registration-done layout, and its single button opens the login screen and then
 * finishes this one, so pressing back from login does not return here.
 */
package net.ixlerex.zhsc.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.ActivityUtils;

/**
 * 注册成功页面: its one button goes to login.
 */
public class RegisterSuccessActivity extends BaseActivity {

    /**
     * This field must already refer to the layout's button when doViewLogic runs, because the
     * click listener is attached to it there.
     */
    AppCompatButton goLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        goLogin.setOnClickListener(v -> {
            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
            finish();
        });
    }
}
