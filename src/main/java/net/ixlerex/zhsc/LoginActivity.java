/*
 * Runs the login screen, which has two modes: phone number with password, or phone number with an
 * SMS code. doViewLogic starts the screen in password mode, fills both phone fields from the
 * values saved by the last successful login, and wires the "get code" button to a reactive
 * pipeline. That pipeline asks for a code and then runs a 60-second countdown. onClick switches
 * modes or calls toLogin, which checks the active form and sends one login request. On success it
 * copies the returned profile into SPUtils, posts two RxBus4 events and finishes. currentLoginType
 * is the state shared between the mode switch and toLogin.
 */
package net.ixlerex.zhsc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.response.GetCodeResponse;
import net.ixlerex.zhsc.response.LoginResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.scheduler.RxSchedulers;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.Md5Utils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class LoginActivity extends BaseActivity{
    /**
     * PASSWORDTYPE and CODETYPE are screen modes used only inside this class. They are separate
     * from the loginType strings "1" and "0" that are sent to the server.
     */
    private static int PASSWORDTYPE = 1;
    private static int CODETYPE = 2;
    @BindView(R.id.iv_login_back)
    ImageView mLoginBack;
    @BindView(R.id.ll_login_username)
    LinearLayout mUserNameLayout;
    @BindView(R.id.ll_login_code_username)
    LinearLayout mCodeLayout;
    @BindView(R.id.et_login_username)
    ClearEditText mLoginUserName;
    @BindView(R.id.et_login_password)
    ClearEditText mLoginPassword;
    @BindView(R.id.et_login_code_username)
    ClearEditText mCodeUserName;
    @BindView(R.id.et_login_code_password)
    ClearEditText mCodePassword;
    @BindView(R.id.tv_get_code)
    TextView mGetCode;
    @BindView(R.id.bt_login)
    AppCompatButton mLogin;
    @BindView(R.id.tv_login_verification_code)
    TextView mLoginCode;
    @BindView(R.id.tv_login_password)
    TextView mPasswordLogin;
    @BindView(R.id.tv_forget_password)
    TextView mForgetPassword;
    @BindView(R.id.tv_sign_register)
    TextView mSignRegister;

    /**
     * Written only by showViewByLoginType. toLogin reads it to pick which form to validate and
     * submit.
     */
    private int currentLoginType = PASSWORDTYPE;//默认状态为密码登录
    private String loginUserName;
    /**
     * Set by toLogin just before each request and passed as toLogin's second argument.
     */
    private String loginType;
    /**
     * Passed unchanged as the second argument of registerPhone when a code is requested.
     */
    private String type="3";
    private int num;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {

        /**
         * 状态栏字体颜色为黑色
         */
        StatusBarUtil.StatusBarLightMode(LoginActivity.this, Color.parseColor("#333333"));

        // Sets currentLoginType as well as the visibility, so a login before any mode switch uses
        // the password branch.
        showViewByLoginType(PASSWORDTYPE);
        //设置软键盘模式
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );

        // Subscribes once here. The pipeline subscribes itself again after an error.
        initCode();

        // toLogin writes "phone" after a password login and "codePhone" after a code login, so
        // each form shows the number last used with it.
        String phone = SPUtils.getInstance().getString("phone");
        mLoginUserName.setText(phone);
        String codePhone = SPUtils.getInstance().getString("codePhone");
        mCodeUserName.setText(codePhone);
    }

    /**
     * Turns clicks on mGetCode into a code request followed by a countdown, and adds the whole
     * chain to mCompositeDisposable. throttleFirst drops any extra click that comes within one
     * second of the last accepted one.
     */
    private void initCode() {

        /**
         * 获取验证码倒计时实现
         */
        mCompositeDisposable.add(RxView.clicks(mGetCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<GetCodeResponse>>() {
                    @Override
                    public ObservableSource<GetCodeResponse> apply(Object o) throws Exception {

                        // Each failed check returns Observable.empty(), so that click ends with a
                        // toast, no request and no countdown, and the button stays enabled.
                        String phone = mCodeUserName.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showShort("手机号输入不能为空");
                            return Observable.empty();
                        }
                        if (phone.length() != 11) {
                            ToastUtils.showShort("请输入正确的手机号");
                            return Observable.empty();
                        }
                        if(!NetworkUtils.isConnected()){
                            ToastUtils.showShort("请检查网络");
                            return Observable.empty();
                        }
                        // The dialog shown here is hidden either by the countdown stage or by the
                        // error handler.
                        showLoadDialog("请稍后...");
                        // subscribeOn(Schedulers.io()) runs the network call off the main thread.
                        return RxManager.getService(ApiService.class).registerPhone(phone,type)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(new Function<GetCodeResponse, ObservableSource<GetCodeResponse>>() {
                    @Override
                    public ObservableSource<GetCodeResponse> apply(GetCodeResponse getCodeResponse) throws Exception {
                        // Passes each response on unchanged.
                        return Observable.just(getCodeResponse);
                    }
                })
                .flatMap(new Function<GetCodeResponse, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(GetCodeResponse getCodeResponse) throws Exception {
                        hideLoadDialog();
                        // This stage can run on the io thread where the response arrived, so the
                        // view changes are posted to the UI thread. Disabling mGetCode stops
                        // further clicks until the countdown ends.
                        runOnUiThread(()->{
                            hideLoadDialog();
                            ToastUtils.showShort(getCodeResponse.getUser_msg());
                            mGetCode.setEnabled(false);
                            mGetCode.setText("60秒后再次获取");
                            mGetCode.setTextColor(Color.parseColor("#999999"));
                        });

                        // take(60) limits the one-second interval to ticks 0 through 59, and map
                        // turns each tick into the seconds still to wait.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(60).map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long aLong) throws Exception {
                                // Tick 0 gives 60 - 1 = 59, and the last tick, 59, gives 60 - 60 =
                                // 0. The label therefore counts from 59 down to 0.
                                return 60 - (aLong + 1);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mGetCode.setText(String.valueOf(aLong)+"秒后再次获取");
                    // The final value of 0 restores the label, the enabled state and the colour,
                    // so a new code can be requested.
                    if(aLong == 0){
                        mGetCode.setText("获取验证码");
                        mGetCode.setEnabled(true);
                        mGetCode.setTextColor(Color.parseColor("#D53434"));
                    }
                }, throwable -> {
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                    // An error ends the click stream, so initCode subscribes again to keep
                    // listening for clicks. The new chain is added to mCompositeDisposable as
                    // well.
                    initCode();
                }));
    }

    private String userName;
    @OnClick({R.id.iv_login_back,R.id.tv_forget_password,R.id.tv_sign_register,
            R.id.tv_login_password,R.id.tv_login_verification_code,R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_sign_register://立即注册
                Intent intent = new Intent(this,RegisterActivity.class);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.tv_forget_password:
                ActivityUtils.startActivity(LoginActivity.this, ForGetPasswordActivity.class);
                break;
            case R.id.bt_login://登录
                toLogin();
                break;
            case R.id.tv_login_verification_code://验证码登录
                showViewByLoginType(CODETYPE);
                break;
            case R.id.tv_login_password://密码登录
                showViewByLoginType(PASSWORDTYPE);
                break;
            default:
                break;
        }
    }
    /**
     * loginType描述 登录方式:1 密码登录  0 验证码登录
     */
    private void toLogin() {
        // Only one branch runs, chosen by currentLoginType. Each check that fails shows a toast
        // and returns before any request is made.
        if(currentLoginType==PASSWORDTYPE){
            loginType = "1";
            loginUserName = mLoginUserName.getText().toString().trim();
            if (TextUtils.isEmpty(loginUserName)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (loginUserName.length() != 11) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            String password = mLoginPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            // The toast describes the rule as 8 to 16 characters combining letters and digits.
            if (!RegexUtils.psswordIsQualified(password)) {
                ToastUtils.showShort("请输入8~16位字母数字组合");
                return;
            }

            // The password is sent as its MD5 digest, and the code argument is an empty string.
            String md5Password = Md5Utils.md5(password);

            showLoadDialog("正在登录...");
            // RxSchedulers.io_main(this) sets the threads for the request. Both callbacks hide the
            // loading dialog first.
            mCompositeDisposable.add(RxManager.getService(ApiService.class).toLogin(loginUserName,loginType,md5Password,"")
                    .compose(RxSchedulers.io_main(this))
                    .subscribe(loginResponse -> {
                        hideLoadDialog();
                        LoginResponse.DataBean data = loginResponse.getData();
                        int userId = data.getUserId();
                        LogUtils.d("userId",userId);
                        // Saving "phone" here is what lets doViewLogic fill in this number next
                        // time. The other keys copy the returned profile so it can be read outside
                        // this screen.
                        SPUtils.getInstance().put("phone",loginUserName);
                        SPUtils.getInstance().put("userId",userId);
                        SPUtils.getInstance().put("userPhone",data.getUserPhone());
                        SPUtils.getInstance().put("isFaced",data.getFaced());
                        SPUtils.getInstance().put("password",data.getPassword());
                        SPUtils.getInstance().put("realName",data.getRealName());
                        SPUtils.getInstance().put("userSex",data.getUserSex());
                        SPUtils.getInstance().put("nickName",data.getNickName());
                        SPUtils.getInstance().put("userIdcard",data.getUserIdcard());
                        SPUtils.getInstance().put("userEmail",data.getUserEmail());
                        SPUtils.getInstance().put("isRealName",data.getIsRealname());
                        SPUtils.getInstance().put("isBankcard",data.getIsBankcard());
                        SPUtils.getInstance().put("isPartyMember",data.getIsPartymember());
                        SPUtils.getInstance().put("headSculpture",data.getHeadSculpture());
                        SPUtils.getInstance().put("integrals",data.getIntegrals());
                        SPUtils.getInstance().put("isSign",data.getIsSign());
                        LogUtils.d("isSign",data.getIsSign());
                        SPUtils.getInstance().put("personalSignature",data.getPersonalSignature());

                        // Both events are posted before finish(), so their subscribers get them
                        // while this screen is still closing.
                        RxBus4.get().post(new PagesEventBean(2, "newsDetails"));
                        RxBus4.get().post(new ServiceIdBean());
                        finish();
                    },throwable -> {
                        // On failure the screen stays open and shows the error message, so the
                        // user can try again.
                        hideLoadDialog();
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        }else if(currentLoginType == CODETYPE){
            // "0" marks a code login, matching the method's description above.
            loginType = "0";
            // Kept in a field because the success callback reads it later to save "codePhone".
            userName = mCodeUserName.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (userName.length() != 11) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            // The code is checked only for being empty; there is no length or format check.
            String code = mCodePassword.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            showLoadDialog("正在登录...");
            // The password argument is empty, and the code is sent as the fourth argument.
            mCompositeDisposable.add(RxManager.getService(ApiService.class).toLogin(userName,loginType,"",code)
                    .compose(RxSchedulers.io_main(this))
                    .subscribe(loginResponse -> {
                                hideLoadDialog();
                                LoginResponse.DataBean data = loginResponse.getData();
                                // Unlike the password branch, this branch shows the server's
                                // user_msg when it succeeds.
                                ToastUtils.showShort(loginResponse.getUser_msg());
                                int userId = data.getUserId();
                                Log.i("userId",userId+"");
                                SPUtils.getInstance().put("codePhone",userName);
                                SPUtils.getInstance().put("userId",userId);
                                SPUtils.getInstance().put("userPhone",data.getUserPhone());
                                SPUtils.getInstance().put("isFaced",data.getFaced());
                                SPUtils.getInstance().put("password",data.getPassword());

                                SPUtils.getInstance().put("realName",data.getRealName());
                                SPUtils.getInstance().put("userSex",data.getUserSex());
                                SPUtils.getInstance().put("nickName",data.getNickName());
                                SPUtils.getInstance().put("userIdcard",data.getUserIdcard());
                                SPUtils.getInstance().put("userEmail",data.getUserEmail());
                                SPUtils.getInstance().put("isRealName",data.getIsRealname());
                                SPUtils.getInstance().put("isBankcard",data.getIsBankcard());
                                SPUtils.getInstance().put("isPartyMember",data.getIsPartymember());
                                SPUtils.getInstance().put("headSculpture",data.getHeadSculpture());
                                SPUtils.getInstance().put("integrals",data.getIntegrals());
                                SPUtils.getInstance().put("isSign",data.getIsSign());
                                SPUtils.getInstance().put("personalSignature",data.getPersonalSignature());

                                RxBus4.get().post(new PagesEventBean(2, "newsDetails"));
                                RxBus4.get().post(new ServiceIdBean());
                                finish();
                                },
                            throwable -> {
                                hideLoadDialog();
                                ToastUtils.showShort(throwable.getMessage());
                            }));
        }

    }

    /**
     * 设置登录框显示
     */
    private void showViewByLoginType(int type) {
        // Any type other than PASSWORDTYPE or CODETYPE is stored without changing any view.
        currentLoginType = type;
        // Password mode shows the password form, the link to code login and the forgot-password
        // link. It hides the code form and the link back to password login.
        if (type == PASSWORDTYPE) {//密码登录
            mUserNameLayout.setVisibility(View.VISIBLE);
            mPasswordLogin.setVisibility(View.GONE);
            mCodeLayout.setVisibility(View.GONE);
            mLoginCode.setVisibility(View.VISIBLE);
            mForgetPassword.setVisibility(View.VISIBLE);

        }
        // The exact reverse of the password layout, except that forgot-password is hidden in this
        // mode.
        if (type == CODETYPE) {//验证码登录
            mCodeLayout.setVisibility(View.VISIBLE);
            mLoginCode.setVisibility(View.GONE);
            mUserNameLayout.setVisibility(View.GONE);
            mPasswordLogin.setVisibility(View.VISIBLE);
            mForgetPassword.setVisibility(View.GONE);

        }
    }
}
