/*
 * Runs the bank-card verification form: real name, card number, phone number and an agreement
 * radio button. The agreement text gets two clickable, colored ranges that open the service
 * agreement and the privacy page in WebShowViewActivity. The next-step button is throttled to one
 * click per 2 seconds. It checks the fields and the agreement in order, then calls
 * backCardAuthentication with the stored userId. On success it stores isBankcard = 1 and posts a
 * RefreshAuthenEventBean on RxBus4; on error it toasts the throwable's message. The activity stays
 * open either way.
 */
package net.ixlerex.zhsc.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.RefreshAuthenEventBean;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class BackCardAuthenticationActivity extends BaseActivity {

    @BindView(R.id.iv_title_bar_img)
    ImageView ivTitleBarImg;
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout rlTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView tvTitleBarMiddle;
    @BindView(R.id.toolbar_include)
    RelativeLayout toolbarInclude;
    @BindView(R.id.aet_real_name)
    AppCompatEditText aetRealName;
    @BindView(R.id.aet_back_card_number)
    AppCompatEditText aetBackCardNumber;
    @BindView(R.id.aet_phone_number)
    AppCompatEditText aetPhoneNumber;
    @BindView(R.id.radio_policy)
    RadioButton radioPolicy;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.bt_real_name_next_step)
    AppCompatButton btRealNameNextStep;
    @BindView(R.id.tv_alertTitle)
    TextView tvAlertTitle;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    /**
     * The span offsets below depend on this exact text. 《 is at index 6 and again at index 17, and
     * the string is 23 characters long, so editing it requires new offsets.
     */
    String alertTip = "已阅读并同意《实名认证服务协议》及《隐私政策》";
    /**
     * Counts clicks on radioPolicy; its parity decides when the button is unchecked.
     */
    int policyClickCount = 0;

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        initToolbar();
        initListener();
    }

    private void initListener() {
        // Opens WebShowViewActivity with the relative path "/agreement.html". The privacy span
        // below passes an absolute URL built from Constants.BASE_URL.
        ClickableSpan mPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebShowViewActivity.start(mBaseActivity, "/agreement.html");
            }

            // Default link styling is applied to a new TextPaint rather than ds. The drawn text
            // therefore gets no underline or link color from this span, and its color comes from
            // the ForegroundColorSpan over the same range.
            @Override
            public void updateDrawState(TextPaint ds) {
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.WHITE);
                super.updateDrawState(textPaint);
            }
        };

        ClickableSpan mPrivacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL +  "/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Same as above: the drawn text keeps the ForegroundColorSpan color with no
                // underline.
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.WHITE);
                super.updateDrawState(textPaint);
            }
        };


        SpannableString spannableString = new SpannableString(alertTip);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0066D5"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#0066D5"));

        // Gives 6 for the first 《 and 17 for the last.
        int startIndex = alertTip.indexOf("《");
        int startPrivacyIndex = alertTip.lastIndexOf("《");

        // 6 + 10 = 16 is exclusive, so the span covers indices 6 to 15, which is 《实名认证服务协议》.
        int endIndex = startIndex + 10;
        spannableString.setSpan(mPolicyClickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan1, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 17 + 6 = 23, the string length, so the span covers 《隐私政策》 through the final 》.
        int endPrivacyIndex = startPrivacyIndex + 6;
        spannableString.setSpan(mPrivacyPolicyClickableSpan, startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, startPrivacyIndex, endPrivacyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tvPolicy.setText(spannableString);
        // Without LinkMovementMethod, touches on the text would not reach the ClickableSpans'
        // onClick.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // 单选按钮无法通过点击取消选中，按点击次数交替取消
        radioPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click checks the button (count 1). The second click makes the count 2
                // and unchecks it, and the third checks it again.
                policyClickCount++;
                if (policyClickCount % 2 == 0) {
                    radioPolicy.setChecked(false);
                }
            }
        });
        mCompositeDisposable.add(RxView.clicks(btRealNameNextStep).throttleFirst(2, TimeUnit.SECONDS).subscribe(ignored -> {
            // Inputs are trimmed, so whitespace alone counts as empty.
            String realName = aetRealName.getText().toString().trim();
            String backCardNumber = aetBackCardNumber.getText().toString().trim();
            String phoneNumber = aetPhoneNumber.getText().toString().trim();

            // Checks run in order: name, card number, phone, then the agreement. The first failure
            // toasts and stops. Only emptiness is checked, not format.
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showShort("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(backCardNumber)) {
                ToastUtils.showShort("银行卡号不能为空");
                return;
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showShort("手机号不能为空");
                return;
            }

            //判断隐私协议是否已经阅读同意
            if (!radioPolicy.isChecked()) {
                ToastUtils.showShort("请先阅读并同意《实名认证服务协议》及《隐私政策》");
                return;
            }
            // userId comes from SPUtils as an int and is sent as its decimal string.
            int userId = SPUtils.getInstance().getInt("userId");
            showLoadDialog("请稍等...");
            // The request subscription joins the same composite as the click stream.
            mCompositeDisposable.add(RxManager.getService(ApiService.class).backCardAuthentication(userId + "", backCardNumber, phoneNumber, realName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        hideLoadDialog();
                        // The response body is not inspected; any successful emission counts as
                        // verified.
                        SPUtils.getInstance().put("isBankcard", 1);
                        RxBus4.get().post(new RefreshAuthenEventBean());
                    }, throwable -> {
                        // The dialog is hidden before the error message is toasted.
                        hideLoadDialog();
                        ToastUtils.showShort(throwable.getMessage());
                    }));

        }));
    }

    private void initToolbar() {
        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        tvTitleBarMiddle.setText("银行卡认证");
        rlTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back through onBackPressed, whereas the other screens call finish.
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_card_authentication;
    }
}
