/*
 * Drives phone-number registration in two steps: a code button that requests an SMS code and then
 * runs a 60-second countdown, and a next-step button that submits the phone and the code. Both
 * handlers read the phone field at click time and accept it only when it is non-empty and exactly
 * 11 characters after trimming. All subscriptions are added to the inherited mCompositeDisposable.
 * A successful registration copies the returned user fields into SPUtils under fixed keys, and
 * then opens PersonMessageActivity. ResetPasswordActivity later reads "userId" back from those
 * keys.
 */
package net.ixlerex.zhsc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.response.RegisterResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.scheduler.RxSchedulers;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;

    /**输入手机号*/
    @BindView(R.id.cet_register_phone)
    ClearEditText mRegisterPhone;
    /**输入手机验证码*/
    @BindView(R.id.cet_register_code)
    ClearEditText mRegisterCode;
    /**点击下一步*/
    @BindView(R.id.bt_register_next_step)
    AppCompatButton mRegisterNextStep;
    @BindView(R.id.tv_register_get_code)
    TextView mGetCode;

    /**
     * Sent unchanged as the second argument of every registerPhone request; nothing in this class
     * ever changes it.
     */
    private String type="0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * The title and listeners are set up here, where the bound view fields are already used.
     * getCode subscribes once from here and again only after its stream fails.
     */
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, Color.parseColor("#333333"));
        initTitle();
        initListener();
    }

    private void initListener() {
        getCode();
        //点击注册
        mRegisterNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the ends are trimmed, so a number typed with a leading or trailing space
                // still passes, while spaces inside count toward the 11 characters.
                String phone = mRegisterPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                String code = mRegisterCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                //注册接口
                mCompositeDisposable.add(RxManager.getService(ApiService.class).toRegister(phone,code)
                        .compose(RxSchedulers.io_main(RegisterActivity.this))
                        .subscribe(registerResponse -> {
                            // Runs once for each successful registration response. The toast shows
                            // the server's user_msg before anything is stored.
                            RegisterResponse.DataBean data = registerResponse.getData();
                            //toast
                            ToastUtils.showShort(registerResponse.getUser_msg());
                            //保存用户数据
                            int userId = data.getUserId();
                            // ResetPasswordActivity reads "userId" back from here, so renaming
                            // this key breaks that screen's update request.
                            SPUtils.getInstance().put("userId", userId);
                            SPUtils.getInstance().put("userPhone", data.getUserPhone());
                            SPUtils.getInstance().put("password", data.getPassword());
                            SPUtils.getInstance().put("realName", data.getRealName());
                            SPUtils.getInstance().put("userSex", data.getUserSex());
                            SPUtils.getInstance().put("nickName", data.getNickName());
                            SPUtils.getInstance().put("userIdcard", data.getUserIdcard());
                            SPUtils.getInstance().put("userEmail", data.getUserEmail());
                            SPUtils.getInstance().put("isRealName", data.getIsRealname());
                            SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                            SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                            SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                            SPUtils.getInstance().put("isSign", data.getIsSign());
                            SPUtils.getInstance().put("integrals", data.getIntegrals());
                            // tag is always set to 1 after a successful registration, whatever the
                            // response holds.
                            SPUtils.getInstance().put("tag", 1);
                            //跳转到完善个人信息界面
                            Intent intent=new Intent(mBaseActivity,PersonMessageActivity.class);
                            // This activity is not finished, so backing out of
                            // PersonMessageActivity returns to the registration form.
                            startActivity(intent);
                        },throwable -> ToastUtils.showShort(throwable.getMessage())));
            }
        });
    }

    /***获取短信验证码*/
    private void getCode()
    {
        // throttleFirst passes the first click and drops any further clicks within the next
        // second. A double tap therefore sends only one code request.
        mCompositeDisposable.add(RxView.clicks(mGetCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(click -> {
                    String phone = mRegisterPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort("手机号输入不能为空");
                        // Returning an empty Observable ends this click without a request, dialog
                        // or countdown. The outer click subscription keeps listening.
                        return Observable.empty();
                    }
                    if (phone.length() != 11) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return Observable.empty();
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("请检查网络");
                        return Observable.empty();
                    }
                    // The dialog is shown before the request is made. It is hidden again either in
                    // the response step or in the error handler.
                    showLoadDialog("请稍后...");
                    //获取验证码接口
                    return RxManager.getService(ApiService.class).registerPhone(phone,type)
                            .subscribeOn(Schedulers.io());
                })
                .flatMap(getCodeResponse -> Observable.just(getCodeResponse))
                .flatMap(getCodeResponse -> {
                    hideLoadDialog();
                    // The response arrives on the io scheduler chosen just above, so the view
                    // changes are posted to the UI thread.
                    RegisterActivity.this.
                            runOnUiThread(() -> {
                                hideLoadDialog();
                                ToastUtils.showShort(getCodeResponse.getUser_msg()) ;
                                // While disabled, the view gets no clicks, so no second request
                                // can start during the countdown.
                                mGetCode.setEnabled(false);
                                mGetCode.setText("60秒后再次获取");
                                mGetCode.setTextColor(Color.parseColor("#999999"));
                            });

                    // interval emits 0, 1, 2, … one second apart, and take(60) stops after the
                    // 60th. The map turns tick n into 60 - (n + 1): the first tick (n = 0) shows
                    // 59 after one second, and the last (n = 59) gives 0.
                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                            .take(60)//获取60s
                            .map(aLong -> 60 - (aLong + 1));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Every tick first writes the remaining seconds. At 0 that text is replaced at
                    // once by the original label, and the button is enabled again.
                    mGetCode.setText(String.valueOf(aLong) + "秒后再次获取");
                    if (aLong == 0) {
                        mGetCode.setText("获取验证码");
                        mGetCode.setEnabled(true);
                        mGetCode.setTextColor(Color.parseColor("#D53434"));
                    }
                }, throwable -> {
                    // An error ends the whole click subscription. Calling getCode subscribes
                    // afresh, so the code button works again after a failed request.
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                    getCode();
                }));
    }

    private void initTitle() {
        mTitleMiddle.setText("手机注册");
        mTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area in the title bar only closes this screen.
                finish();
            }
        });
    }
}
