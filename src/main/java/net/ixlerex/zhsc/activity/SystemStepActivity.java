/*
 * A system settings screen. It sets up a title bar, offers to clear the app's cache directories
 * with a confirmation dialog, and routes taps to other screens or web pages. The clear-cache
 * button adds up four directory sizes and, if the total is positive, runs the cleanup on an io
 * thread behind a loading dialog. The web page entries build relative paths with the stored userId
 * as a query parameter. Logout clears all preferences except two phone values, posts a
 * ServiceIdBean on RxBus4 and closes the screen.
 */
package net.ixlerex.zhsc.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.AboutActivity;
import net.ixlerex.zhsc.activity.mine.AccountSecurityActivity;
import net.ixlerex.zhsc.activity.mine.IdentityAttestationActivity;
import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.CleanUtils;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ScreenUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.utils.Utils;

/**
 * 描述 :系统设置
 */
public class SystemStepActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_mine_clear_cache)
    TextView mMineClearCacheTv;//清除缓存
    @BindView(R.id.tv_mine_about)
    TextView mMineAboutTv;//关于我们
    @BindView(R.id.tv_mine_help)
    TextView pMineHelpTv;//帮助
    @BindView(R.id.tv_mine_complaint)
    TextView pMineComplaintTv;//反馈
    @BindView(R.id.tv_mine_user_aggrement)
    TextView tvMineUserAggrement;//用户协议
    @BindView(R.id.tv_mine_private_policy)
    TextView tvMinePrivatePolicy;//隐私协议
    @BindView(R.id.tv_system_setup_exit_login)
    TextView exitLogin;//退出登录
    @BindView(R.id.tv_system_setup_sex)
    TextView mSex;//性别绑定
    @BindView(R.id.tv_system_setup_attestation)
    TextView mAttestation;//实名认证
    @BindView(R.id.rl_system_step_identity_attestation)
    RelativeLayout identityAttestation;//实名认证


    @BindView(R.id.rl_system_step_account)
    RelativeLayout accountSecurity;//账号安全


    @Override
    protected int getLayoutId() {

        return R.layout.activity_system_step;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        // Sets up the status bar, the back button and the title first, then the click streams.
        initToolBar();
        initListener();
    }

    private void initToolBar() {
        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarMiddle.setText("系统设置");

    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // The RxView click stream is added to mCompositeDisposable, so each tap recomputes the
        // cache size at that moment.
        mCompositeDisposable.add(RxView.clicks(mMineClearCacheTv).subscribe(o -> {
            long cacheSize = 0;
            // External cache is counted only when storage is mounted.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cacheSize += FileUtils.getDirLength(Utils.getApp().getExternalCacheDir());
            }
            cacheSize += FileUtils.getDirLength(Utils.getApp().getCacheDir());
            cacheSize += FileUtils.getDirLength(new File(Constants.FILE_PATH_TEMP));
            cacheSize += FileUtils.getDirLength(new File(Constants.FILE_PATH_PIC));
            // Only a positive total opens the dialog. A total of 0 falls through to the "没有缓存可清理"
            // toast. For example, 2048 bytes in the internal cache plus nothing elsewhere gives
            // 2048, which FileUtils.byte2FitMemorySize formats for the message.
            if (cacheSize != 0 && cacheSize >= 0) {
                String cacheSizeStr = FileUtils.byte2FitMemorySize(cacheSize);
                AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).setTitle("确认要清除缓存?").setMessage("缓存大小:" + cacheSizeStr).setPositiveButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog stays up until one of the two terminal callbacks
                        // below hides it.
                        showLoadDialog("清理中...");
                        // Cleans the same four locations that were measured. The external cache is
                        // cleaned without the mounted check used when measuring.
                        mCompositeDisposable.add(Observable.create(emitter -> {
                            CleanUtils.cleanExternalCache();
                            CleanUtils.cleanInternalCache();
                            CleanUtils.cleanCustomDir(Constants.FILE_PATH_TEMP);
                            CleanUtils.cleanCustomDir(Constants.FILE_PATH_PIC);
                            // Only completion is signalled and no item is emitted, so the onNext
                            // callback below is intentionally empty.
                            emitter.onComplete();
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o1 -> {
                        }, throwable -> {
                            ToastUtils.showShort("清除失败");
                            hideLoadDialog();
                        }, () -> {
                            ToastUtils.showShort("清除成功");
                            hideLoadDialog();
                        }));
                        // The confirmation dialog closes right away while the cleanup continues in
                        // the background.
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                // The dialog is shown before the reflection below, so that the controller's title
                // and message views exist when they are read.
                alertDialog.show();
                try {
                    // Reads AlertDialog's private mAlert controller, then its mTitleView and
                    // mMessageView fields, to set their text size and colour. If a field is
                    // missing or not accessible, the stack trace is printed and the dialog keeps
                    // its default styling.
                    Field field = AlertDialog.class.getDeclaredField("mAlert");
                    field.setAccessible(true);
                    // 获得mAlert变量的值
                    Object alertController = field.get(alertDialog);
                    field = alertController.getClass().getDeclaredField("mTitleView");
                    field.setAccessible(true);
                    TextView titleView = (TextView) field.get(alertController);
                    titleView.setTextSize(16);
                    titleView.setTextColor(Color.parseColor("#333333"));

                    field = alertController.getClass().getDeclaredField("mMessageView");
                    field.setAccessible(true);
                    TextView messageView = (TextView) field.get(alertController);
                    messageView.setTextColor(Color.parseColor("#333333"));
                    messageView.setTextSize(14);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showShort("没有缓存可清理");
            }

        }));
    }

    @OnClick({R.id.rl_system_step_account, R.id.rl_system_step_identity_attestation, R.id.tv_mine_complaint, R.id.tv_mine_back_list, R.id.tv_mine_help, R.id.tv_mine_user_aggrement, R.id.tv_mine_private_policy, R.id.tv_mine_about, R.id.tv_system_setup_exit_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_complaint:
                // Builds the feedback path with userId and type=1 as query parameters and opens it
                // in the web page screen. Unlike the search screen, no base URL is prefixed here.
                int userId = SPUtils.getInstance().getInt("userId");
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", String.valueOf(userId));
                map.put("type", String.valueOf(1));
                String urlParams = UrlConnetUtils.connetUrlParams("/szhj/app/feedback/my?refresh=false", map);
                WebShowViewActivity.start(SystemStepActivity.this.mBaseActivity, urlParams);
                break;
            case R.id.tv_mine_help:
                int userId1 = SPUtils.getInstance().getInt("userId");
                HashMap<String, String> listMap = new HashMap<>();
                listMap.put("userId", String.valueOf(userId1));
                String helpUrl = UrlConnetUtils.connetUrlParams("/szhj/app/help/index", listMap);
                WebShowViewActivity.start(SystemStepActivity.this.mBaseActivity, helpUrl);
                break;
            //账户安全
            case R.id.rl_system_step_account:
                ActivityUtils.startActivity(mBaseActivity, AccountSecurityActivity.class);
                break;
            //实名认证
            case R.id.rl_system_step_identity_attestation:
                ActivityUtils.startActivity(mBaseActivity, IdentityAttestationActivity.class);
                break;
            //关于我们
            case R.id.tv_mine_about:
                ActivityUtils.startActivity(mBaseActivity, AboutActivity.class);
                break;
            //银行卡列表
            case R.id.tv_mine_back_list:
                // A stored value of -1 sends the user to the login screen instead of the bank card
                // page. Any other value is sent as the userId parameter.
                int userId2 = SPUtils.getInstance().getInt("userId");
                if (userId2 == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", String.valueOf(userId2));
                    String bankCardListUrl = UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/bankCardList", params);
                    WebShowViewActivity.start(SystemStepActivity.this.mBaseActivity, bankCardListUrl);
                }
                break;
            //退出登录
            case R.id.tv_system_setup_exit_login:
                AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).setMessage("您确定要退出登录吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The two phone values are read before clear() and written back after it,
                        // so they survive logout while every other preference is removed.
                        String phone = SPUtils.getInstance().getString("phone");
                        String codePhone = SPUtils.getInstance().getString("codePhone");
                        SPUtils.getInstance().clear();
                        SPUtils.getInstance().put("phone", phone);
                        SPUtils.getInstance().put("codePhone", codePhone);
                        // A ServiceIdBean built with its no-argument constructor is posted to
                        // RxBus4 subscribers before this screen finishes.
                        RxBus4.get().post(new ServiceIdBean());
                        SystemStepActivity.this.finish();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
                // The width is set after show(), on the dialog's window. With a 1080-pixel-wide
                // screen, 1080 * 4 / 5 gives 864. The multiplication runs first in integer
                // arithmetic, so only the final division truncates.
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                    p.width = ScreenUtils.getScreenWidth() * 4 / 5; // 宽度
                    dialogWindow.setAttributes(p);

                }
                break;
            //用户协议
            case R.id.tv_mine_user_aggrement:
                // Opens a fixed relative page path with no query parameters. The privacy entry
                // below does the same.
                WebShowViewActivity.start(SystemStepActivity.this.mBaseActivity, "/agreement2.html");
                break;
            //隐私协议
            case R.id.tv_mine_private_policy:
                WebShowViewActivity.start(SystemStepActivity.this.mBaseActivity, "/privacy.html");
                break;
            // Ids not listed in @OnClick never reach this method, so the default branch does
            // nothing.
            default:
                break;
        }
    }

}
