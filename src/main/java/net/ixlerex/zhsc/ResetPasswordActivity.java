/*
 * Lets the user set a new password. Two password fields enable the confirm button only while both
 * hold non-blank text. A confirm click checks both passwords, hashes them with MD5 and sends both
 * hashes with the stored user id. On success it closes the forgot-password, login and reset
 * screens and starts a new LoginActivity.
 */
package net.ixlerex.zhsc;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    //重置密码
    @BindView(R.id.cet_reset_password)
    ClearEditText mResetPassword;
    //再次输入密码
    @BindView(R.id.cet_reset_password_again)
    ClearEditText mResetPassword2;
    //确定按钮
    @BindView(R.id.bt_reset_confirm)
    AppCompatButton mResetConfirm;
    //用户id
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, Color.parseColor("#333333"));
        initTitle();
        // Read once when the view logic starts. A value stored afterwards is not seen by this
        // screen instance.
        userId = SPUtils.getInstance().getInt("userId");
        initListener();
    }

    private void initTitle() {
        mTitleMiddle.setText("忘记密码");
        mTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        //监听状态
        InitialValueObservable<CharSequence> passwordObservable = RxTextView.textChanges(mResetPassword);
        InitialValueObservable<CharSequence> passwordObservable2 = RxTextView.textChanges(mResetPassword2);
        mCompositeDisposable.add(Observable.combineLatest(
                passwordObservable,
                passwordObservable2,
                (charSequence, charSequence2) -> {
                    /**两次密码均已输入*/
                    String password = charSequence.toString().trim();
                    String password2 = charSequence2.toString().trim();
                    // Trimmed text is tested, so a field holding only spaces counts as empty.
                    if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(password2)) {
                        //状态isEnable:true
                        return true;
                    }
                    return false;
                }).subscribe(aBoolean -> {
            if (aBoolean) {
                mResetConfirm.setBackgroundColor(ContextCompat.getColor(this, R.color.register_red));
                // setBackground replaces the color set on the line before, so the drawable is what
                // the button shows. The same holds in the disabled branch.
                mResetConfirm.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.bt_login_circle));
                mResetConfirm.setEnabled(true);
            } else {
                mResetConfirm.setBackgroundColor(ContextCompat.getColor(this, R.color.register_no));
                mResetConfirm.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.bt_forget_re));
                mResetConfirm.setEnabled(false);
            }
        }));

        //确认按钮点击事件
        mCompositeDisposable.add(RxView.clicks(mResetConfirm).subscribe(click -> {
            String password = mResetPassword.getText().toString().trim();
            // Each password must pass RegexUtils.psswordIsQualified. The toast asks for 8 to 16
            // letters and digits.
            if(!RegexUtils.psswordIsQualified(password)){
                ToastUtils.showShort("请输入8~16位字母数字组合");
                return;
            }
            String md5Password = Md5Utils.md5(password);
            String password2 = mResetPassword2.getText().toString().trim();
            if(!RegexUtils.psswordIsQualified(password2))
            {
                ToastUtils.showShort("请输入8~16位字母数字组合");
                return;
            }
            // The two trimmed texts are compared only after both have passed the rule. Once they
            // match, the two MD5 hashes sent below are equal.
            if(!password2.equals(password))
            {
                ToastUtils.showShort("请保持密码一致");
                return;
            }
            String md5Password2 = Md5Utils.md5(password2);

            //忘记密码接口
            showLoadDialog("请稍等...");
            // The request runs on io and its result is handled on the main thread, so the dialog,
            // the toast and the activity changes run on the UI thread.
            mCompositeDisposable.add(RxManager.getService(ApiService.class).updatePassword(userId,md5Password,md5Password2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        hideLoadDialog();
                        ToastUtils.showShort(baseResponse.getUser_msg());
                        // The older LoginActivity is closed as well. After the reset the user
                        // lands on a newly started LoginActivity.
                        ActivityUtils.finishActivity(ForGetPasswordActivity.class);
                        ActivityUtils.finishActivity(LoginActivity.class);
                        ActivityUtils.finishActivity(ResetPasswordActivity.class);
                        ActivityUtils.startActivity(mBaseActivity,LoginActivity.class);
                    },throwable -> {
                        // On failure the dialog is hidden and the message shown, and the screen
                        // stays open so the user can try again.
                        hideLoadDialog();
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        }));
    }
}
