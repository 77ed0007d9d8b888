/*
 * Lets the user change the phone number tied to the userId stored in SPUtils. The new number and a
 * verification code are typed into two fields, and the next-step button is enabled only while both
 * fields are non-blank. A separate click stream on the code view requests a code and then runs a
 * 60-second countdown in that same view. The next-step click sends userId, number and code to
 * updatePhoneNumber. On success it clears all SPUtils data and finishes this screen together with
 * SystemStepActivity and AccountSecurityActivity. Every subscription is added to
 * mCompositeDisposable.
 */
package net.ixlerex.zhsc.activity.mine;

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

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.commonbase.BaseResponse;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.scheduler.RxSchedulers;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * 更换手机号
 */
public class ChangePhoneNumberActivity extends BaseActivity {


    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.cet_change_phone_number_new)
    ClearEditText mInputNewPhone;
    @BindView(R.id.cet_change_phone_number_code)
    ClearEditText mInputCode;
    @BindView(R.id.tv_change_phone_number_code)
    TextView mGetCode;
    @BindView(R.id.bt_change_phone_number_next_step)
    AppCompatButton mNextStep;
    /**
     * Read once in doViewLogic and not read again, so the request sends the id that was stored
     * when the screen opened.
     */
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, Color.parseColor("#333333"));
        userId = SPUtils.getInstance().getInt("userId");
        // The title is set up before the listeners; initListener also subscribes the code-button
        // stream through getCode.
        initTitle();
        initListener();
    }

    /**
     * 监听视图
     */
    private void initListener() {

        // textChanges emits the current text as soon as it is subscribed, so combineLatest
        // produces a value at once and the button state is correct before any typing.
        InitialValueObservable<CharSequence> newPhone = RxTextView.textChanges(mInputNewPhone);
        InitialValueObservable<CharSequence> code = RxTextView.textChanges(mInputCode);

        // Runs again on every edit to either field. Trimming makes whitespace-only input count as
        // empty: a filled phone field with a code of "  " gives false.
        mCompositeDisposable.add(Observable.combineLatest(newPhone, code, (newPhoneTem, codeTem) -> {
            String phoneText = newPhoneTem.toString().trim();
            String codeText = codeTem.toString().trim();
            if (!TextUtils.isEmpty(phoneText) && !TextUtils.isEmpty(codeText)) {
                return true;
            } else {
                return false;
            }
        }).subscribe(aBoolean -> {
            // The background and the enabled state are switched together, so a disabled button
            // also looks disabled.
            if (aBoolean) {
                //可点击
                mNextStep.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_login_circle));
                mNextStep.setEnabled(true);
            } else {
                //不可点击
                mNextStep.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_forget_re));
                mNextStep.setEnabled(false);
            }
        }));

        //获取验证码
        getCode();

        //下一步
        mCompositeDisposable.add(RxView.clicks(mNextStep).subscribe(o -> {
            // Both values are read from the fields at click time. No length or network check is
            // made here, unlike in getCode.
            String newPhone2 = mInputNewPhone.getText().toString().trim();
            String  code2= mInputCode.getText().toString().trim();
            // Each click starts its own request and adds its disposable to the shared composite.
            mCompositeDisposable.add(RxManager.getService(ApiService.class)
                    .updatePhoneNumber(userId,newPhone2,code2)
                    .compose(RxSchedulers.io_main(this))
                    .subscribe((BaseResponse  response) -> {
                        // On success the server message is shown, then every SPUtils entry is
                        // cleared, userId included, and the three screens are closed.
                        ToastUtils.showShort(response.getUser_msg());
                        //使用SP清除所有数据
                        SPUtils.getInstance().clear();

                        //销毁上一个界面
                        ActivityUtils.finishActivity(SystemStepActivity.class);
                        ActivityUtils.finishActivity(AccountSecurityActivity.class);
                        ActivityUtils.finishActivity(ChangePhoneNumberActivity.class);
                    }, throwable -> {
                        // On failure only the error message is shown; the fields and the stored
                        // data are left as they were.
                        ToastUtils.showShort(throwable.getMessage());
                    } ));

        }));
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Clicks are throttled so that only the first click in any one-second window is handled.
        // Each accepted click is validated, may call updateGetCode, and on a response switches to
        // a countdown stream.
        mCompositeDisposable.add(RxView.clicks(mGetCode)
                //防抖动 1秒钟内只允许处理一次点击
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> {
                    // Checks run in order: empty, length not 11, no network. Each failure shows a
                    // toast and returns an empty Observable, so that click ends without a request
                    // or a countdown. For example, a 10-digit number gets "请输入正确的手机号".
                    String phone = mInputNewPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {

                        ToastUtils.showShort("手机号输入不能为空");

                        return Observable.empty();
                    } else if (phone.length() != 11) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return Observable.empty();
                    } else if (!NetworkUtils.isConnected()){
                        ToastUtils.showShort("请检查网络");
                        return Observable.empty();
                    }else {
                        // The loading dialog is shown before the request and hidden later, either
                        // in the response step or in the error handler.
                        showLoadDialog("请稍后...");
                        return RxManager.getService(ApiService.class)
                                .updateGetCode(phone)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(getCodeResponse -> Observable.just(getCodeResponse))
                .flatMap(getCodeResponse -> {
                    // The response arrives on the io thread from subscribeOn, so the view changes
                    // are posted with runOnUiThread.
                    hideLoadDialog();
                    runOnUiThread(() -> {
                        hideLoadDialog();
                        ToastUtils.showShort(getCodeResponse.getUser_msg());
                        // Disabling the view stops clicks from starting a second countdown while
                        // this one runs.
                        mGetCode.setEnabled(false);
                        mGetCode.setText("60秒后再次获取");
                        mGetCode.setTextColor(Color.parseColor("#999999"));
                    });
                    // interval emits 0 to 59, one value per second, and take(60) then completes.
                    // The map turns these into 59 down to 0: aLong 0 gives 59 and aLong 59 gives
                    // 0.
                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                            //设置循环次数
                            .take(60)
                            //返回循环数字
                            .map(aLong -> 60 - (aLong + 1));
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Runs on the main thread because of observeOn. The final value 0 puts the
                    // label back, re-enables the view and restores its red color.
                    mGetCode.setText(String.valueOf(aLong) + "秒后再次获取");
                    if (aLong == 0L) {
                        mGetCode.setText("获取验证码");
                        mGetCode.setEnabled(true);
                        mGetCode.setTextColor(Color.parseColor("#D53434"));
                    }
                }, throwable -> {
                    // An error ends this whole click stream, so getCode subscribes a fresh one to
                    // keep the code button responding.
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                    getCode();
                }));
    }

    /**
     * 初始化titile视图
     */
    private void initTitle() {
        titleBarMiddle.setText("变更手机号");
        // Back closes only this screen.
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
