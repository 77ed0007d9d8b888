/*
 * Sets a new password from two matching entries on a form. The entries are checked for presence,
 * format and equality, both are hashed with MD5 and sent to ApiService.updatePassword with the
 * stored user id. On success, all stored preferences except "phone" and "codePhone" are wiped and
 * the screens in the password flow are finished. The title-bar back view and the finish button
 * reach onClick through the generated view binding.
 */
package net.ixlerex.zhsc;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.activity.mine.AccountSecurityActivity;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.Md5Utils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

/**
 * 页面名称：设置密码页面
 */
public class SettingPasswordActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    @BindView(R.id.et_setting_password)
    ClearEditText mSettingPassword;
    @BindView(R.id.et_setting_again_password)
    ClearEditText mSettingAgainPassword;
    @BindView(R.id.bt_setting_finish)
    AppCompatButton mSettingFinish;
    /**
     * Read once when the screen opens and sent as the account to update.
     */
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settingpassword;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, Color.parseColor("#333333"));
        mTitleMiddle.setText("设置密码");
        userId = SPUtils.getInstance().getInt("userId");
        // The first field gets focus and the soft keyboard is forced open so typing can start
        // immediately.
        mSettingPassword.setFocusable(true);
        mSettingPassword.setFocusableInTouchMode(true);
        mSettingPassword.requestFocus();
        mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * One handler serves both bound views and tells them apart by view id.
     */
    @OnClick({R.id.rl_title_bar_back, R.id.bt_setting_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_bar_back:
                finish();
                break;
            case R.id.bt_setting_finish:
                onFinish();
                break;
        }
    }

    /**
     * Validates the first entry fully before reading the second, so only the first problem found
     * is reported.
     */
    private void onFinish() {
        // 查询后台重置用户密码
        hideKeyboard(mSettingFinish);
        String password = mSettingPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtilsCustom.showShort("请输入密码");
            return;
        } else {
            // RegexUtils.psswordIsQualified decides the format; the toast describes the rule as 8
            // to 16 letters and digits.
            if (!RegexUtils.psswordIsQualified(password)) {
                ToastUtilsCustom.showShort("请输入8~16位字母数字组合");
                return;
            }
        }
        String againPassword = mSettingAgainPassword.getText().toString().trim();
        if (TextUtils.isEmpty(againPassword)) {
            ToastUtilsCustom.showShort("请输入密码");
            return;
        } else {
            if (!RegexUtils.psswordIsQualified(againPassword)) {
                ToastUtilsCustom.showShort("请输入8~16位字母数字组合");
                return;
            }
        }
        // Compared after trimming, so entries that differ only in leading or trailing spaces count
        // as equal.
        if (!againPassword.equals(password)) {
            ToastUtilsCustom.showShort("两次密码不一致,请重新输入");
            return;
        }
        // Both digests are sent, although equal inputs at this point give equal digests.
        String messageDigest = Md5Utils.md5(password);
        String messageDigestAgain = Md5Utils.md5(againPassword);
        // The loading dialog is hidden in both the success and the error callback.
        showLoadDialog("设置中...");
        mCompositeDisposable.add(RxManager.getService(ApiService.class).updatePassword(userId, messageDigest, messageDigestAgain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoadDialog();
                    ToastUtils.showShort(response.getUser_msg());
                    //清理保存过的有关信息
                    String phone = SPUtils.getInstance().getString("phone");
                    String codePhone = SPUtils.getInstance().getString("codePhone");
                    SPUtils.getInstance().clear();
                    SPUtils.getInstance().put("phone", phone);
                    SPUtils.getInstance().put("codePhone", codePhone);
                    // Finishes every screen in the password flow, this one included, in a single
                    // step.
                    ActivityUtils.finishActivity(SystemStepActivity.class);
                    ActivityUtils.finishActivity(AccountSecurityActivity.class);
                    ActivityUtils.finishActivity(SettingPasswordActivity.class);
                }, throwable -> {
                    hideLoadDialog();
                    // A failed request only shows the throwable's message and leaves preferences
                    // unchanged.
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(view.getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

}
