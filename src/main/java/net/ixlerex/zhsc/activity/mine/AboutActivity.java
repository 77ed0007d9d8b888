/*
 * Shows the about screen with its title, the installed version name and a check-update button.
 * doViewLogic styles the status bar and then wires the title and the listener. A tap on the
 * check-update button calls checkUpdate, which signs a request, calls the updateVersion API on the
 * IO scheduler and handles the reply on the main thread. If the server reports a newer version it
 * starts an AllenVersionChecker download; otherwise it shows an up-to-date toast. Subscriptions go
 * into the base class's mCompositeDisposable.
 */
package net.ixlerex.zhsc.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.UpdateVersionResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.AppUtils;
import zity.net.basecommonmodule.utils.EncryptUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.TimeUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

public class AboutActivity extends BaseActivity {

    /**
     * Filled in by AboutActivity_ViewBinding from views found by id, and set back to null by its
     * unbind.
     */
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    @BindView(R.id.tv_about_version_number)
    TextView mVersionNumber;
    @BindView(R.id.tv_check_update)
    TextView mCheckUpdate;

    /**
     * Supplies the layout that holds the ids these bindings look up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, Color.parseColor("#333333"));
        initTitle();
        initListener();
    }

    private void initTitle() {
        mTitleMiddle.setText("关于数字河间");
        mTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initListener() {
        // With version name 1.2.0 this shows "版本号:V1.2.0".
        mVersionNumber.setText("版本号:" + "V"+AppUtils.getAppVersionName());
        // throttleFirst lets the first click through and drops any further clicks for the next 2
        // seconds, so a burst of taps sends one request.
        mCompositeDisposable.add(RxView.clicks(mCheckUpdate)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(ignored -> {
                    checkUpdate();
                }));
    }

    private void checkUpdate() {
        // The dialog is hidden again in each of the subscriber's next, error and complete
        // callbacks.
        showLoadDialog("检查更新中");
        long nowMills = TimeUtils.getNowMills();
        // The signature is the lowercase MD5 hex of os, projectId, token and nowMills joined with
        // no separator. The same nowMills is sent with the request, so the signed timestamp
        // matches the one sent.
        String sign = EncryptUtils.encryptMD5ToString(getString(R.string.os) + getString(R.string.projectId) + getString(R.string.token) + nowMills).toLowerCase();
        // projectId is parsed with Integer.parseInt, so a non-numeric resource throws
        // NumberFormatException here, before any request is made.
        mCompositeDisposable.add(RxManager.getService(ApiService.class).updateVersion(getString(R.string.os), Integer.parseInt(getString(R.string.projectId)), sign, nowMills)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateVersionResponse -> {
                    hideLoadDialog();
                    UpdateVersionResponse.DataBean data = updateVersionResponse.getData();
                    if (data != null) {
                        // An update is offered only when isCanUpdate is 1 and the server's version
                        // code is strictly greater than the installed one. For example, server 12
                        // against installed 12 gives the toast.
                        if (data.getIsCanUpdate() == 1 && data.getVersion() > AppUtils.getAppVersionCode()) {
                            // An appPath that starts with "http" is used as is. Otherwise it is
                            // appended to Constants.BASE_URL, so "/app/x.apk" becomes BASE_URL +
                            // "/app/x.apk".
                            DownloadBuilder downloadBuilder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(
                                            UIData.create()
                                                    .setTitle(data.getTitle())
                                                    .setContent(data.getContent())
                                                    .setDownloadUrl(data.getAppPath().startsWith("http") ? data.getAppPath() : Constants.BASE_URL + data.getAppPath())
                                    );
                            // replace strips every ".apk" in the name, so "zhsc.apk" becomes
                            // "zhsc".
                            downloadBuilder.setApkName(data.getAppName().replace(".apk", ""));
                            // The force-update listener is registered only when isMustUpdate
                            // equals 1.
                            if (data.getIsMustUpdate() == 1) {
                                downloadBuilder.setForceUpdateListener(() -> {

                                });
                            }
                            // The notification has a ringtone, the app icon and the title "正在更新".
                            // The APK is saved under Constants.FILE_PATH_TEMP, tagged with the
                            // server's version code, and the download starts with mBaseActivity as
                            // its context.
                            downloadBuilder.setNotificationBuilder(NotificationBuilder.create()
                                    .setRingtone(true)
                                    .setIcon(R.mipmap.ic_app)
                                    .setContentText("")
                                    .setContentTitle("正在更新")
                                    .setTicker(""))
                                    .setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                        }
                                    })
                                    .setDownloadAPKPath(Constants.FILE_PATH_TEMP)
                                    .setNewestVersionCode(data.getVersion())
                                    .executeMission(mBaseActivity);
                        } else {
                            ToastUtilsCustom.showShort("已经是最新版了");
                        }
                    } else {
                        // A null data block gets the same toast as a version that is not newer.
                        ToastUtilsCustom.showShort("已经是最新版了");
                    }
                }, throwable -> hideLoadDialog(), this::hideLoadDialog));
    }
}
