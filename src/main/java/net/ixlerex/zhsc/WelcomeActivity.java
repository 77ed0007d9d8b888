/*
 * Runs the app's launch screen: test builds first pick a server address, then the user must accept
 * the service agreement and privacy policy, then storage permission is requested, then the server
 * is asked for a newer version before moving on to MainActivity. Each step starts the next from
 * its own callback, so the order is always consent, permission, update check, main screen. Consent
 * is stored under "policyIsAgree", so the dialog shows only until the user agrees once. Rx
 * subscriptions go into mCompositeDisposable, and mRxPermissions must be created in doViewLogic
 * before requestNeedPermission runs.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.base.App;
import net.ixlerex.zhsc.response.UpdateVersionResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.app.BaseCommonApp;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.dialog.HelpTestDialog;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.AppUtils;
import zity.net.basecommonmodule.utils.EncryptUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.TimeUtils;

public class WelcomeActivity extends BaseActivity {

    /**
     * Used both to request the storage permission and to ask whether a rationale should be shown
     * after a denial.
     */
    private RxPermissions mRxPermissions;

    /**
     * The binding class fills this from string resources; it is the dialog's title.
     */
    @BindString(R.string.policy_title)
    String policyTitle;

    /**
     * Must contain at least four 《 characters, each followed by at least six characters, because
     * the link spans are placed by searching for them.
     */
    @BindString(R.string.policy_content)
    String policyContent;

    /**
     * Passed when opening the app settings screen so that onActivityResult can recognise the
     * return and ask again.
     */
    private final int REQUEST_PERMISSION_CODE = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);
        StatusBarUtil.setTransparentForImageView(this);
        // In test builds the IP dialog's callback starts the consent step, so nothing else happens
        // until a server is chosen.
        if (BaseCommonApp.isTestVersion()) {
            HelpTestDialog.showIpSelectDialog(mBaseActivity, () -> showServiceProtocolAndPrivatePolicy());
        } else {
            showServiceProtocolAndPrivatePolicy();
        }
    }

    private void showServiceProtocolAndPrivatePolicy() {
        boolean isAgree = SPUtils.getInstance().getBoolean("policyIsAgree");
        // Once the user has agreed, the dialog is skipped and the flow goes straight to the
        // permission step.
        if (isAgree) {
            requestNeedPermission();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
        View dialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.dialog_protocol_policy_show, null, false);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title_policy);
        TextView tvContent = dialogView.findViewById(R.id.tv_content_policy);
        TextView tvReject = dialogView.findViewById(R.id.tv_reject);
        TextView tvAgree = dialogView.findViewById(R.id.tv_agree);
        tvTitle.setText(policyTitle);

        // Four separate span objects are needed because setting the same span object on a
        // Spannable again moves it rather than adding a second range; two link to the agreement
        // page and two to the privacy page.
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + "/agreement.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds = new TextPaint();
                ds.setColor (Color.WHITE);
                super.updateDrawState(ds);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + "/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds = new TextPaint();
                ds.setColor (Color.WHITE);
                super.updateDrawState(ds);
            }
        };

        ClickableSpan agreementSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + "/agreement.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds = new TextPaint();
                ds.setColor (Color.WHITE);
                super.updateDrawState(ds);
            }
        };
        ClickableSpan privacySpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + "/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds = new TextPaint();
                ds.setColor (Color.WHITE);
                super.updateDrawState(ds);
            }
        };

        SpannableString spannable = new SpannableString(policyContent);
        // Each range gets its own colour span for the same reason: one span object can mark only
        // one range.
        ForegroundColorSpan agreementColor = new ForegroundColorSpan (Color.parseColor("#0066D5"));
        ForegroundColorSpan privacyColor = new ForegroundColorSpan (Color.parseColor("#0066D5"));
        ForegroundColorSpan agreementColor1 = new ForegroundColorSpan (Color.parseColor("#0066D5"));
        ForegroundColorSpan privacyColor1 = new ForegroundColorSpan (Color.parseColor("#0066D5"));
        //匹配特定字符
        //设置点击事件
        int agreementStart = policyContent.indexOf("《");
        // Each search starts one past the previous match, so the four 《 are found in text order,
        // for example at 5, 14, 40 and 49.
        int privacyStart = policyContent.indexOf("《", agreementStart + 1);
        int agreementStart1 = policyContent.indexOf("《", privacyStart + 1);
        int privacyStart1 = policyContent.indexOf("《", agreementStart1 + 1);
        // Each link covers the six characters starting at its bracket; a bracket at 14 gives the
        // range 14 to 20, end exclusive. If a bracket is missing, indexOf yields -1, which is not
        // a valid start for setSpan.
        spannable.setSpan (agreementSpan, agreementStart, agreementStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(agreementColor, agreementStart, agreementStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, privacyStart, privacyStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacyColor, privacyStart, privacyStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(agreementSpan1, agreementStart1, agreementStart1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(agreementColor1, agreementStart1, agreementStart1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan1, privacyStart1, privacyStart1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacyColor1, privacyStart1, privacyStart1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannable);
        //注意了，这里设置了监听后， 上面的ClickableSpan 设置的监听才有用
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(dialogView);
        // Without cancel, the back key and outside touches do nothing, so the two buttons are the
        // only way out of the dialog.
        AlertDialog alertDialog = builder
                .setCancelable(false)
                .create();
        // The transparent window lets the inflated layout's own background set the dialog's look.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //不同意 直接退出APP
        tvReject.setOnClickListener(v -> {
            // The flag is not saved on rejection, so the dialog appears again on the next launch.
            alertDialog.cancel();
            finish();
        });
        //同意
        tvAgree.setOnClickListener(v -> {
            // The flag is saved first, then MobSDK is told consent was granted, and only then is
            // App.initSdk called, so SDK setup never runs before agreement.
            SPUtils.getInstance().put("policyIsAgree", true);
            MobSDK.submitPolicyGrantResult(true, null);
            App.initSdk();
            alertDialog.cancel();
            requestNeedPermission();
        });
        alertDialog.show();
    }


    /**
     * Waits one second, then requests storage permission on the main thread, because the request
     * and the dialogs need the UI thread. defaultIfEmpty(true) counts a stream that completes
     * without a result as granted. A grant goes to checkUpdate. After a plain denial, a rationale
     * dialog offers another try (this method again) or continuing without the permission
     * (checkUpdate). If no rationale may be shown, the user is offered the app settings screen
     * instead.
     */
    private void requestNeedPermission() {
        mCompositeDisposable.add(Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tick -> mCompositeDisposable.add(mRxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .defaultIfEmpty(true)
                .subscribe(granted -> {
                    if (granted) {
                        checkUpdate();
                    } else {
                        mRxPermissions.shouldShowRequestPermissionRationale(mBaseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(showRationale -> {
                                if (showRationale) {
                                    new AlertDialog.Builder(mBaseActivity)
                                        .setTitle("提示")
                                        .setMessage("申请的储存权限用于应用的检查更新存储，请授予")
                                        .setNegativeButton("取消", (dialog, which) -> checkUpdate())
                                        .setPositiveButton("确认", (dialog, which) -> requestNeedPermission())
                                        .setCancelable(false)
                                        .create()
                                        .show();
                                } else {
                                    new AlertDialog.Builder(mBaseActivity)
                                        .setTitle("提示")
                                        .setMessage("需要获取储存权限来及时更新应用，前往权限设置界面")
                                        .setNegativeButton("取消", (dialog, which) -> checkUpdate())
                                        .setPositiveButton("确认", (dialog, which) -> {
                                            // Opens this package's own details page in system
                                            // settings, where the permission can be turned on by
                                            // hand.
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            try {
                                                // A failure to open settings is only printed, and
                                                // nothing further is started from here.
                                                startActivityForResult(intent, REQUEST_PERMISSION_CODE);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                                }
                            });
                    }
                }))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from settings re-runs the permission request whatever the resultCode, since
        // the grant is checked again by the request itself.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            requestNeedPermission();
        }
    }

    private void checkUpdate() {
        // The loading dialog is hidden in the success, error and completion callbacks.
        showLoadDialog("检查更新中");
        long lNowMills = TimeUtils.getNowMills();
        // The timestamp and the sign are both stored in SPUtils under "lNowMills" and "sign".
        SPUtils.getInstance().put("lNowMills", lNowMills);
        // The sign is the lowercase MD5 hex of the os, projectId, token and timestamp strings
        // joined in that order; the same timestamp is sent with the request.
        String sign = EncryptUtils.encryptMD5ToString(getString(R.string.os) + getString(R.string.projectId) + getString(R.string.token) + lNowMills).toLowerCase();
        SPUtils.getInstance().put("sign", sign);
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
            .updateVersion(getString(R.string.os), Integer.parseInt(getString(R.string.projectId)), sign, lNowMills)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                hideLoadDialog();
                UpdateVersionResponse.DataBean versionBean = response.getData();
                // A response with no data is treated as "no update" and the app goes to the main
                // screen.
                if (versionBean == null) {
                    toGo();
                    return;
                } else {
                    // An update is offered only when isCanUpdate is 1 and the server version is
                    // above the installed version code. For example, server 12 against installed
                    // 11 shows the update, while server 11 or 12 against installed 12 moves on.
                    if (!(versionBean.getIsCanUpdate() == 1 && versionBean.getVersion() > AppUtils.getAppVersionCode())) {
                        toGo();
                        return;
                    }
                }
                DownloadBuilder downloadBuilder = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                        UIData.create()
                            .setTitle(versionBean.getTitle())
                            .setContent(versionBean.getContent())
                            .setDownloadUrl(versionBean.getAppPath().startsWith("http") ? versionBean.getAppPath() : Constants.BASE_URL + versionBean.getAppPath())
                    );
                // For a mandatory update a force-update listener is set, and its body does
                // nothing.
                if (versionBean.getIsMustUpdate() == 1) {
                    downloadBuilder.setForceUpdateListener(() -> {
                        //do nothing 强制更新
                    });
                }
                downloadBuilder.setNotificationBuilder(NotificationBuilder.create()
                    .setRingtone(true)
                    .setIcon(R.mipmap.ic_app)
                    .setContentText("")
                    .setContentTitle("正在更新")
                    .setTicker(""))
                    .setOnCancelListener(this::toGo)
                    .setDownloadAPKPath(Constants.FILE_PATH_TEMP)
                    .setNewestVersionCode(versionBean.getVersion())
                    .executeMission(mBaseActivity);
            }, throwable -> {
                // Any network or parsing error skips the update check and continues to the main
                // screen.
                hideLoadDialog();
                toGo();
            }, this::hideLoadDialog));

    }

    /**
     * Finishing removes the launch screen from the back stack, so Back from MainActivity does not
     * return here.
     */
    private void toGo() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
