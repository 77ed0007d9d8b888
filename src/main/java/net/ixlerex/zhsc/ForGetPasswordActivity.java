/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits it for checking. initListener keeps the next-step button enabled only while both fields
 * are non-empty. getCode turns clicks on the code text into a registerPhone request followed by a
 * 60-second countdown. The phone number is saved in a field at request time, and the next-step
 * click sends that saved number, not the field's current text, to checkCode. A successful check
 * opens ResetPasswordActivity, and every subscription is held in mCompositeDisposable.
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

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.response.GetCodeResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class ForGetPasswordActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar_back) //返回
    RelativeLayout mTitleBarBack;

    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;  //标题中间

    @BindView(R.id.cet_forget_phone)
    ClearEditText mForgetPhone; //手机号

    @BindView(R.id.cet_forget_code)
    ClearEditText mForgetCode;  //验证码

    @BindView(R.id.tv_forget_get_code)
    TextView mGetCode;  //"获取验证码"

    @BindView(R.id.bt_forget_next_step)
    AppCompatButton mNextStep;  //"下一步"

    /**
     * Set only in getCode when a code is requested. It stays null until then, and checkCode
     * receives it as it is.
     */
    private String phone;
    /**
     * Sent unchanged as the second argument of registerPhone.
     */
    private String type = "1";
    /**
     * Sent unchanged as the second argument of checkCode.
     */
    private String sms_stats = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_for_get_password;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, Color.parseColor("#333333"));
        initTitle();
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
        // textChanges emits the current text as soon as it is subscribed, so combineLatest yields
        // a first value at once and the button starts out disabled while both fields are empty.
        Observable<CharSequence> observablePhone = RxTextView.textChanges(mForgetPhone);
        Observable<CharSequence> observableCode = RxTextView.textChanges(mForgetCode);

        // 验证码和手机号的监听
        mCompositeDisposable.add(Observable.combineLatest(observablePhone, observableCode, ((charSequence, charSequence2) -> {
            String phone = charSequence.toString().trim();
            String code = charSequence2.toString().trim();
            // Both texts are trimmed first, so input made only of spaces counts as empty.
            return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
        })).subscribe(aBoolean -> {
            if (aBoolean) {
                mNextStep.setBackgroundColor(ContextCompat.getColor(this, R.color.register_red));
                mNextStep.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.bt_login_circle));
                mNextStep.setEnabled(true);
            } else {
                mNextStep.setBackgroundColor(ContextCompat.getColor(this, R.color.register_no));
                mNextStep.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.bt_forget_re));
                mNextStep.setEnabled(false);
            }
        }));
        // This first call starts listening for clicks on the code text; the error handler
        // subscribes again by calling getCode itself.
        getCode();  //获取验证码

        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time, while the phone is the one saved by the last
                // code request.
                String code = mForgetCode.getText().toString().trim();
                //调校验验证码的接口（下一步）
                mCompositeDisposable.add(RxManager.getService(ApiService.class).checkCode(phone, sms_stats, code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResponse -> {
                            // On success the server's user message is shown and the reset screen
                            // opens, with this activity left underneath it.
                            ToastUtils.showShort(baseResponse.getUser_msg());
                            ActivityUtils.startActivity(mBaseActivity, ResetPasswordActivity.class);
                        }, throwable -> {
                            ToastUtils.showShort(throwable.getMessage());
                        }));
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {

        // 倒计时开始
        mCompositeDisposable.add(RxView.clicks(mGetCode).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> {
                    // A failed check returns an empty Observable, which drops only that click and
                    // keeps the outer click stream alive.
                    phone = mForgetPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort("手机号输入不能为空");
                        return Observable.empty();
                    }

                    // Only the length is checked, so any 11 characters pass.
                    if (phone.length() != 11) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return Observable.empty();
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("请检查网络");
                        return Observable.empty();
                    }

                    // The loading dialog opens before the request. It is hidden by the next step
                    // on success or by the error handler on failure.
                    showLoadDialog("请稍后...");
                    // The request runs on the io scheduler, so the following operators run off the
                    // main thread. That is why the UI changes below go through runOnUiThread.
                    return RxManager.getService(ApiService.class).registerPhone(phone, type)
                            .subscribeOn(Schedulers.io());
                })
                .flatMap(baseResponse -> Observable.just(baseResponse))
                .flatMap(baseResponse -> {
                    hideLoadDialog();
                    runOnUiThread(() -> {
                        hideLoadDialog();
                        GetCodeResponse.DataBean codeData = baseResponse.getData();
                        ToastUtils.showShort(baseResponse.getUser_msg());
                        // getData must return non-null here, or getUserId throws on the UI thread.
                        // The id is stored through SPUtils under the key userId.
                        int userId = codeData.getUserId();
                        SPUtils.getInstance().put("userId", userId);
                        // 获取验证码按钮弹起后60秒倒计时
                        mGetCode.setEnabled(false);
                        mGetCode.setText("60秒后再次获取");
                        mGetCode.setTextColor(Color.parseColor("#999999"));
                    });
                    // interval emits 0, 1, 2 and so on; take(60) stops after 60 ticks and the map
                    // turns them into 59 down to 0. The text therefore reads 60, then 59, 58 and
                    // so on down to 0, one step per second.
                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(60).map(aLong -> 60 - (aLong + 1));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 循环体
                    mGetCode.setText(String.valueOf(aLong) + "秒后再次获取");
                    // The last tick restores the text, colour and enabled state. While the view is
                    // disabled it fires no clicks, so new requests wait until the countdown ends.
                    if (aLong == 0) {
                        mGetCode.setText("获取验证码");
                        mGetCode.setEnabled(true);
                        mGetCode.setTextColor(Color.parseColor("#D53434"));
                    }
                }, throwable -> {
                    // 获取失败，重新监听点击
                    hideLoadDialog();
                    // Any error ends the whole chain, including click listening, so getCode
                    // subscribes again to restore it.
                    ToastUtils.showShort(throwable.getMessage());
                    getCode();
                }));
    }
}
