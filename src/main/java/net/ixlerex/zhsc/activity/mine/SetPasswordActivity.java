/*
 * Lets a newly registered user choose a password. The input is checked locally, and both entries
 * are sent as MD5 digests with the stored userId. On success the screen posts two events over
 * RxBus4 and closes the login and registration screens along with itself. A failure only shows a
 * toast and keeps the screen open for another try.
 */
package net.ixlerex.zhsc.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.PersonMessageActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.RegisterActivity;
import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.Md5Utils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * Last registration step, after PersonMessageActivity: sets the new user's password. On success
 * the registration screens close and the tabs refresh as after a login.
 */
public class SetPasswordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settingpassword;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title_bar_middle)).setText("设置密码");
        findViewById(R.id.rl_title_bar_back).setOnClickListener(v -> finish());
        EditText passwordView = findViewById(R.id.et_setting_password);
        EditText againView = findViewById(R.id.et_setting_again_password);
        findViewById(R.id.bt_setting_finish).setOnClickListener(v -> {
            // Both entries are trimmed, so surrounding spaces are neither checked nor part of the
            // digest.
            String password = passwordView.getText().toString().trim();
            String again = againView.getText().toString().trim();
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(again)) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            // The checks run in this order: empty, then the format of the first entry, then the
            // match. A first entry that fails the format check gets the format message even when
            // the second entry differs.
            if (!RegexUtils.psswordIsQualified(password)) {
                ToastUtils.showShort("请输入8~16位字母数字组合");
                return;
            }
            if (!again.equals(password)) {
                ToastUtils.showShort("两次密码不一致,请重新输入");
                return;
            }
            // The request is kept in mCompositeDisposable with this screen's other subscriptions,
            // and the dialog covers the wait.
            showLoadDialog("设置中...");
            mCompositeDisposable.add(RxManager.getService(ApiService.class)
                    .updatePassword(SPUtils.getInstance().getInt("userId"), Md5Utils.md5(password), Md5Utils.md5(again))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The dialog is hidden first in both branches, so it never stays up after
                        // a reply or an error.
                        hideLoadDialog();
                        ToastUtils.showShort(response.getUser_msg());
                        // Both events are posted before any screen closes.
                        RxBus4.get().post(new PagesEventBean(2, "newsDetails"));
                        RxBus4.get().post(new ServiceIdBean());
                        // Closing login and both registration screens takes the user past the
                        // whole sign-up flow to whatever lay under login.
                        ActivityUtils.finishActivity(LoginActivity.class);
                        ActivityUtils.finishActivity(RegisterActivity.class);
                        ActivityUtils.finishActivity(PersonMessageActivity.class);
                        finish();
                    }, throwable -> {
                        hideLoadDialog();
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        });
    }
}
