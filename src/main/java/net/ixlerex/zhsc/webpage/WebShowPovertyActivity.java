/*
 * Shows the web page passed in the "url" extra inside a ModelExtendDWebView that has a
 * JsAPiCallNative object attached, with a custom toolbar, pull-to-refresh, file downloads and file
 * or photo uploads. doViewLogic reads intentUrl first and then builds the toolbar, the WebView and
 * the listeners, because several of them parse or reload that URL. Download and upload requests go
 * through RxPermissions prompts before anything starts. Upload requests store a pending WebView
 * callback in uploadFile or uploadFiles, and a photo path in picPathCache, which onActivityResult
 * later uses and clears. RxBus events drive analytics page tracking and let other screens close or
 * reload this page by its injectId. Every Rx subscription is added to mCompositeDisposable.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ixlerex.zhsc.CommonThirdUtils;
import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.bean.WebActionBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.jsapi.JsAPiCallNative;

import wendu.dsbridge.OnReturnValue;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ADFilterUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.BitmapUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.GlideUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.widgets.CustomProgressBar;
import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

/**
 * Each instance shows one URL. Links to other pages open in new instances through start, so the
 * back stack can hold several of these screens.
 */
public class WebShowPovertyActivity extends BaseActivity {


    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Request code for every system file picker started here. It matches case 0 in
     * onActivityResult, while camera captures use request code 1.
     */
    private int FILECHOOSER_RESULTCODE = 0;
    /**
     * Set once from the launching intent. It is used for the first load, swipe refreshes, link
     * interception, the "refresh" query flag and the injectId lookup. onNewIntent does not change
     * it.
     */
    private String intentUrl;
    protected String tokenValue;
    private String downState;
    private String picPathCache;//拍照的图片缓存路径
    private RxPermissions mRxPermissions;
    /**
     * Set by the main-frame error callbacks and cleared only by a swipe refresh. While it is true,
     * onPageFinished skips showDataView.
     */
    private Boolean isError = false;
    private JsAPiCallNative mJsAPiCallNative;
    /**
     * Read again from SPUtils on each camera-button click. The value -1 is treated as "no
     * logged-in user".
     */
    private int userId;

    @BindView(R.id.tv_title_bar_left_img)
    ImageView tvTitleBarLeftImg;
    /**
     * Pending single-Uri callback from the openFileChooser overloads. onActivityResult fills it
     * with a result or null and then clears it.
     */
    private ValueCallback<Uri> uploadFile;

    @BindView(R.id.tv_title_bar_right_img)
    ImageView tv_title_bar_right_img;
    /**
     * Pending array callback from onShowFileChooser. It is set only after permission is granted
     * and is cleared in onActivityResult after a value is delivered.
     */
    private ValueCallback<Uri[]> uploadFiles;

    /**
     * Records where the camera should write its photo. Both camera-permission paths call this just
     * before launching the capture intent, so case 1 in onActivityResult can read the file back.
     */
    public void setPachCache(String pPicPathCache) {
        picPathCache = pPicPathCache;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);
        Intent intent = getIntent();
        if (intent != null) {
            intentUrl = intent.getStringExtra("url");
            LogUtils.d("网页链接" + intentUrl);
        }
        initToolbar();
        init();
        initListener();
        registerWebActionListener();
        registerInjectIdListener();
        CommonThirdUtils.startApplets(intentUrl, mBaseActivity);
    }

    /**
     * Forwards page-tracking events to MobclickAgent. eventType 2 starts a page and 3 ends it,
     * both named by sParam. An event is recorded only while this activity is in the foreground, so
     * a hidden instance does not log pages. Any other eventType is ignored.
     */
    private void registerWebActionListener() {
        mCompositeDisposable.add(RxBus4.get().register(WebActionBean.class, new Consumer<WebActionBean>() {
            @Override
            public void accept(WebActionBean webActionBean) {
                switch (webActionBean.eventType) {

                    case 2:
                        if (!isOnForeground) {
                            return;
                        }
                        MobclickAgent.onPageStart(webActionBean.sParam);
                        break;
                    case 3:
                        if (!isOnForeground) {
                            return;
                        }
                        MobclickAgent.onPageEnd(webActionBean.sParam);
                        break;
                }
            }
        }));
    }

    /**
     * Static launcher. shouldOverrideUrlLoading also uses it to open a clicked link in a fresh
     * instance of this activity.
     */
    public static void start(Context pContext, String pUrl) {
        Intent intent = new Intent(pContext, WebShowPovertyActivity.class);
        intent.putExtra("url", pUrl);
        pContext.startActivity(intent);
    }

    private void initListener() {
        // The spinner cycles through the three listed colors while a page is loading.
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isError is cleared before reloading so that a successful reload lets
                // onPageFinished show the data view again. The reload always goes to the original
                // intentUrl with the user id added, not to the page currently shown.
                isError = false;
                mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
            }
        });
    }

    /**
     * Matches one or more consecutive characters in the CJK Unified Ideographs range U+4E00 to
     * U+9FA5.
     */
    private static String zhPattern = "[\u4e00-\u9fa5]+";

    /**
     * Percent-encodes only the runs of Chinese characters and copies everything else unchanged.
     * For example, "a/文件.pdf" with "UTF-8" becomes "a/%E6%96%87%E4%BB%B6.pdf". appendReplacement
     * treats "$" and "\" specially, but URLEncoder output for these characters contains only "%"
     * and hex digits, so the replacement is inserted literally.
     */
    public static String encode(String str, String charset) throws UnsupportedEncodingException {
        Pattern p = Pattern.compile(zhPattern);
        Matcher m = p.matcher(str);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(b, URLEncoder.encode(m.group(0), charset));
        }
        m.appendTail(b);
        return b.toString();
    }

    /**
     * A new RxPermissions bound to mBaseActivity replaces the field before both storage
     * permissions are requested. requestEachCombined emits one combined Permission, so exactly one
     * branch below runs per request.
     */
    private void checkPermissionToDownLoad(final String pUrl) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(mRxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            File downFile = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + pUrl.substring(pUrl.lastIndexOf("/") + 1));
                            LogUtils.d("下载文件路径" + downFile.getPath());
                            // A non-empty file already at that path is opened directly without
                            // downloading again. A zero-length file is treated as missing and
                            // downloaded again.
                            if (FileUtils.isFileExists(downFile) && downFile.length() != 0) {
                                WebTextShowActivity.start(WebShowPovertyActivity.this, downFile.getPath());
                            } else {
                                RxDownload.INSTANCE.stop(pUrl).subscribe();
                                RxDownload.INSTANCE.delete(pUrl, true).subscribe();
                                RxDownload.INSTANCE.clear(pUrl).subscribe();
                                toDownLoadeFile(pUrl, downFile);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // requestEachCombined emits one Permission covering both storage
                            // permissions. When the user refused but can still be asked, the
                            // request is repeated once the user confirms.
                            WebShowViewActivity.askForStorageAgain(WebShowPovertyActivity.this, () -> checkPermissionToDownLoad(pUrl));
                        } else {
                            //拒绝，不再询问
                            new AlertDialog.Builder(WebShowPovertyActivity.this)
                                    .setCancelable(true)
                                    .setTitle("提示")
                                    .setMessage("下载文档需要储存权限,请在应用权限界面授予权限")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens this app's system settings page, where the
                                            // user can grant storage by hand. The try/catch keeps
                                            // a device without that screen from crashing the
                                            // activity.
                                            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                            try {
                                                startActivity(localIntent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                }));
    }

    private void initToolbar() {
        // All toolbar setup below runs only when the support ActionBar is available after
        // setSupportActionBar. Otherwise the bar keeps its layout defaults.
        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        setSupportActionBar(mToolbarInclude);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.web_title_back);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("");
            mTvTitleBarRight.setVisibility(View.GONE);
            tvTitleBarLeftImg.setVisibility(View.VISIBLE);
            tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.title_arrow));
            tvTitleBarLeftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This closes the screen through ActivityUtils instead of finish(), so it does
                    // not step back through the WebView history the way the system Back key does.
                    ActivityUtils.finishActivity(WebShowPovertyActivity.class, true);
                }
            });
            tv_title_bar_right_img.setVisibility(View.VISIBLE);
            GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(WebShowPovertyActivity.this, R.drawable.camera2), tv_title_bar_right_img);
            tv_title_bar_right_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera button checks three conditions in order: logged in, then
                    // real-name verified, then party-member verified. The first one that fails
                    // shows its prompt dialog and returns. Only when all three pass does it open
                    // the posting page in WebShowViewActivity.
                    userId = SPUtils.getInstance().getInt("userId");
                    if (userId == -1) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                        View alertDialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tv_intro = alertDialogView.findViewById(R.id.tv_intro);
                        ImageView iv_alert_image = alertDialogView.findViewById(R.id.iv_alert_image);
                        TextView tv_name = alertDialogView.findViewById(R.id.tv_name);
                        ImageView iv_alert_cancel = alertDialogView.findViewById(R.id.iv_alert_cancel);
                        tv_intro.setText("使用该应用需要您登录");
                        iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                        tv_name.setText("立即登录");
                        tv_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // The dialog is shown first. Then its window is sized to 244dp wide,
                        // converted to pixels for the screen density, and given the inflated
                        // custom view. The transparent background lets the layout's own shape show
                        // through.
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), LinearLayout.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(alertDialogView);
                        return;
                    }
                    // An "isRealName" value of 0 counts as not verified. Any other stored value
                    // lets the check pass.
                    if (SPUtils.getInstance().getInt("isRealName") == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                        View alertDialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tv_intro = alertDialogView.findViewById(R.id.tv_intro);
                        ImageView iv_alert_image = alertDialogView.findViewById(R.id.iv_alert_image);
                        TextView tv_name = alertDialogView.findViewById(R.id.tv_name);
                        ImageView iv_alert_cancel = alertDialogView.findViewById(R.id.iv_alert_cancel);
                        tv_intro.setText("使用该应用需要您实名认证");
                        iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                        tv_name.setText("立即认证");
                        tv_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), LinearLayout.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(alertDialogView);
                        return;
                    }
                    // Same dialog pattern as the two checks above, with party-member text and
                    // image. Only the value 0 blocks.
                    if (SPUtils.getInstance().getInt("isPartyMember") == 0) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                        View alertDialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tv_intro = alertDialogView.findViewById(R.id.tv_intro);
                        ImageView iv_alert_image = alertDialogView.findViewById(R.id.iv_alert_image);
                        TextView tv_name = alertDialogView.findViewById(R.id.tv_name);
                        ImageView iv_alert_cancel = alertDialogView.findViewById(R.id.iv_alert_cancel);
                        tv_intro.setText("使用该应用需要您党员认证");
                        iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_party));
                        tv_name.setText("立即认证");
                        tv_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(mBaseActivity, PartyCertificationActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), LinearLayout.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(alertDialogView);
                        return;
                    }
                    // Builds the release page URL from a relative path and two parameters: the
                    // current userId, and dynamicType 0 sent as the string "0". The result is
                    // opened in WebShowViewActivity instead of this class.
                    userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", "" + userId);
                    map.put("dynamicType", String.valueOf(0));
                    Intent intent = new Intent(WebShowPovertyActivity.this, WebShowViewActivity.class);
                    intent.putExtra("url", UrlConnetUtils.connetUrlParams("/zhscapp/appdynamic/release?refresh=false", map));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows a blocking progress dialog and starts an RxDownload task for pUrl, with status updates
     * delivered on the main thread. On success it opens the path computed by
     * checkPermissionToDownLoad in WebTextShowActivity. On failure the task and its file are
     * deleted and a toast is shown.
     */
    private void toDownLoadeFile(final String pUrl, final File file) {
        LogUtils.d("下载文本地址" + pUrl);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
        final AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setView(loadingView);

        final CustomProgressBar pb = loadingView.findViewById(R.id.pb_file_load);
        // The progress shade starts at 0 so that no earlier fill shows before the first status
        // arrives.
        pb.setDrawShadePercent(0);
        loadingDialog.show();
        LogUtils.d("web下载文件路径" + pUrl);
        Disposable disposable = RxDownload.INSTANCE.create(pUrl, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status pStatus) throws Exception {
                        LogUtils.d("线程" + Thread.currentThread().getName());
                        LogUtils.d("文件下载" + pStatus.percent());
                        // percent() gives text ending in "%". The last character is dropped and
                        // the rest is parsed, so "42.5%" becomes 42.5 and the bar shade becomes
                        // 0.425.
                        String reduceStr = pStatus.percent().substring(0, pStatus.percent().length() - 1);
                        LogUtils.d("文件下载进度" + Float.valueOf(reduceStr));
                        pb.setDrawShadePercent(Float.valueOf(reduceStr) / 100f);
                        // downState only records a label for the latest status. Only Failed and
                        // Succeed close the dialog.
                        if (pStatus instanceof Normal) {
                            downState = "开始";
                        } else if (pStatus instanceof Suspend) {
                            downState = "已暂停";
                        } else if (pStatus instanceof Waiting) {
                            downState = "等待中";
                        } else if (pStatus instanceof Downloading) {
                            downState = "暂停";
                        } else if (pStatus instanceof Failed) {
                            downState = "失败";
                            loadingDialog.cancel();
                            RxDownload.INSTANCE.delete(pUrl, true).subscribe();
                            ToastUtils.showShort("下载失败");
                        } else if (pStatus instanceof Succeed) {
                            loadingDialog.cancel();
                            ToastUtils.showShort("下载成功");
                            Intent intent = new Intent(WebShowPovertyActivity.this, WebTextShowActivity.class);
                            intent.putExtra("path", file.getPath());
                            ActivityUtils.startActivity(intent);
                        }
                    }
                });
        // The subscription joins mCompositeDisposable so it is released together with the
        // activity's other Rx subscriptions.
        mCompositeDisposable.add(disposable);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Steps back through the WebView history first and finishes only when there is none.
        // Returning true marks the up navigation as handled.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.model_activity_webview;
    }


    private void init() {
        // The WebView is created in code and fills mFlWebView. The JsAPiCallNative object is
        // registered under the default (null) namespace and receives the original intentUrl.
        mWebView = new ModelExtendDWebView(mBaseActivity);
        mJsAPiCallNative = new JsAPiCallNative(mBaseActivity, intentUrl);
        mWebView.addJavascriptObject(mJsAPiCallNative, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mFlWebView.addView(mWebView, layoutParams);

        //布尔值 是否可以下拉
        Uri uri = Uri.parse(intentUrl);
        String refresh = uri.getQueryParameter("refresh");
        if (TextUtils.isEmpty(refresh) || Boolean.valueOf(refresh)) {
            mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int dx, int dy) {
                    // Swipe is enabled only when the reported dy is exactly 0 and disabled for any
                    // other value. This keeps a downward pull from refreshing while the page
                    // content is scrolled.
                    if (dy == 0) {
                        mSwipe.setEnabled(true);
                    } else {
                        mSwipe.setEnabled(false);
                    }
                }
            });
        } else {
            mSwipe.setEnabled(false);
        }

        // Both clients are installed before the first loadUrl so the first page's title, progress,
        // errors and downloads are handled.
        setWebChrome();
        setWebView();

        // This measures only the loadUrl call itself. That call returns before the page finishes
        // loading, so the logged time excludes network and rendering.
        long start = System.currentTimeMillis();
        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - start));
        // The cookie manager is created and synced after the first load has been requested.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("web点击拦截的url" + url);

                //本页链接（含或不含用户Id）交给WebView加载
                if (url.equals(UrlConnetUtils.connetUserIdUrl(intentUrl)) || url.equals(intentUrl)) {
                    return false;
                } else {
                    //返回true  代表自己处理链接
                    //如果存在广告链接过滤
                    if (ADFilterUtils.checkDomain(mBaseActivity, url)) {
                        // A link that passes ADFilterUtils.checkDomain opens in a new instance of
                        // this activity. A link that fails is dropped entirely. Either way true is
                        // returned, so this WebView never leaves its own page.
                        start(WebShowPovertyActivity.this, url);
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // The refresh spinner also serves as the loading indicator for every page start,
                // including link and history navigation. onPageFinished turns it off.
                mSwipe.setRefreshing(true);
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CommonThirdUtils.shareUrlInWeb(url, mTvTitleBarTitle.getText().toString(), mTvTitleBarRight);
                mSwipe.setRefreshing(false);
                // Any error of the page itself sets isError, and only a swipe refresh clears it.
                // After a failed load, later page finishes do not switch back to the data view
                // until the user pulls to refresh.
                if (!isError) {
                    showDataView();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // In this older error callback every reported error marks the load as failed. The
                // empty view with code 4001 replaces the page only when there is no network
                // connection. Otherwise the WebView keeps whatever it shows.
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
                LogUtils.d("onReceivedError" + description);
                LogUtils.d("onReceivedError" + failingUrl);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the request, so a page with a certificate problem is never
                // displayed.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from subresources such as images or scripts are ignored. Only a failure
                // of the page itself sets isError or may show the empty view.
                if (!request.isForMainFrame()) {
                    return;
                }
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
                LogUtils.d("onReceivedError" + request.getUrl());
                LogUtils.d("onReceivedError" + error.getDescription());
                LogUtils.d("onReceivedError" + error.getErrorCode());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error statuses of the page itself (not of its resources) also count as a
                // failed load and keep the data view hidden.
                if (!request.isForMainFrame()) {
                    return;
                }
                isError = true;
                LogUtils.d("onReceivedHttpError" + request.getUrl());
                LogUtils.d("onReceivedHttpError" + errorResponse.getReasonPhrase().toString());
                LogUtils.d("onReceivedHttpError" + errorResponse.getStatusCode());

            }

        });
    }

    private void setWebChrome() {
        // Every download the page triggers goes to checkPermissionToDownLoad with just its URL.
        // The user agent, MIME type and length are not used.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // A null or empty title becomes "", so the title view is always made visible with
                // black text even when the page gives no title.
                mTvTitleBarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                mTvTitleBarTitle.setTextColor(Color.BLACK);
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress runs from 0 to 100 and is passed straight to the horizontal bar.
                mPb.setProgress(newProgress);
                super.onProgressChanged(webView, newProgress);
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                LogUtils.i("For Android 3.0+", "openFileChooser 1");
                uploadFile = uploadMsg;
                if (TextUtils.isEmpty(acceptType)) {
                    acceptType = "*/*";
                }
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
                LogUtils.i("test", "openFileChooser 3");
                if (TextUtils.isEmpty(acceptType)) {
                    checkCammerPermission(uploadMsgs, acceptType, capture);
                } else {
                    uploadFile = uploadMsgs;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    if (TextUtils.isEmpty(acceptType)) {
                        acceptType = "*/*";
                    }
                    i.setType(acceptType);
                    startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );
                }

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtils.i("test", "openFileChooser 2");
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                uploadFile = uploadMsg;
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult( Intent.createChooser( intent, "File Chooser" ), FILECHOOSER_RESULTCODE );

            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (fileChooserParams.getAcceptTypes() != null && (fileChooserParams.getAcceptTypes().length == 0 || TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]))) {
                    checkCammeraPermission(webView, filePathCallback, fileChooserParams);
                } else {
                    checkStorePermission(webView, filePathCallback, fileChooserParams);
                }
                return true;
            }
        });
    }

    private void checkCammeraPermission(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) { // `permission.name` is granted !
                            LogUtils.i("test", "openFileChooser 4:" + filePathCallback.toString());
                            uploadFiles = filePathCallback;
                            FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                            String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //拍照后将图片存到指定文件夹
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    FileProvider.getUriForFile(WebShowPovertyActivity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)) :
                                    Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)));
                            setPachCache(Constants.FILE_PATH_PIC + fileName);
                            startActivityForResult(intent, 1);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                            filePathCallback.onReceiveValue(null);
                        } else {
                            //拒绝，不再询问
                            ToastUtils.showShort("请到设置界面打开相机权限");
                            filePathCallback.onReceiveValue(null);

                        }
                    }
                }));

    }

    /**
     * Single-Uri version of the camera flow, used by the three-argument openFileChooser. forEach
     * subscribes just as subscribe does and returns a Disposable for the composite.
     */
    private void checkCammerPermission(final ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .forEach(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        //判断权限是否同意
                        if (permission.granted) { // `permission.name` is granted !
                            uploadFile = uploadMsgs;
                            FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                            String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //拍照后将图片存到指定文件夹
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                            FileProvider.getUriForFile(WebShowPovertyActivity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)) :
                                            Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)));
                            setPachCache(Constants.FILE_PATH_PIC + fileName);
                            startActivityForResult(intent, 1);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                            uploadMsgs.onReceiveValue(null);
                        } else {
                            //拒绝，不再询问
                            ToastUtils.showShort("请到设置界面打开相机权限");
                            uploadMsgs.onReceiveValue(null);

                        }
                    }
                }));

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is always consumed. It steps back through the WebView history when possible
        // and otherwise finishes this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkStorePermission(WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(mRxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            uploadFiles = filePathCallback;
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                                intent.setType(!TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? fileChooserParams.getAcceptTypes()[0] : "*/*");
                            } else {
                                intent.setType("*/*");
                            }
                            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShort("您拒绝了存储权限，无法上传文件");
                            filePathCallback.onReceiveValue(null);
                        } else {
                            //拒绝，不再询问
                            ToastUtils.showShort("请到设置界面打开存储权限");
                            filePathCallback.onReceiveValue(null);

                        }
                    }
                }));

    }

    /**
     * Lets downloads started by the web page go through the same permission-then-download flow as
     * the rest of the activity.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtils.d("网页下载文件链接" + url);
            checkPermissionToDownLoad(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: {//文件选择
                    String result = null;
                    if (uploadFile != null) {
                        result = FileUtils.getPath(this, data != null && resultCode == RESULT_OK ? data.getData() : null);
                        Uri uri = Uri.fromFile(new File(result));
                        uploadFile.onReceiveValue(uri);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        result = FileUtils.getPath(this, data != null && resultCode == RESULT_OK ? data.getData() : null);
                        Uri uri = Uri.fromFile(new File(result));
                        uploadFiles.onReceiveValue(new Uri[]{uri});
                        uploadFiles = null;
                    }
                    break;
                }
                case 1: {
                    //拍照界面
                    BitmapUtils.compressImage(picPathCache, Constants.FILE_PATH_PIC, 70);
                    if (uploadFile != null) {
                        Uri uri = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径" + picPathCache);
                        uploadFile.onReceiveValue(uri);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        Uri uri = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径s" + picPathCache);
                        uploadFiles.onReceiveValue(new Uri[]{uri});
                        uploadFiles = null;
                    }
                    break;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, each pending callback receives null. The WebView expects every chooser
            // request to be answered before it will open another.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Loads the data URI of the new intent in the existing WebView, but only if it passes
        // ADFilterUtils.checkDomain. intentUrl is not updated, so a later swipe refresh or reload
        // event returns to the original page.
        if (intent == null || mWebView == null || intent.getData() == null) return;
        String newUrl = intent.getData().toString();
        if (!ADFilterUtils.checkDomain(mBaseActivity, newUrl)) return;
        mWebView.loadUrl(newUrl);
    }

    private void registerInjectIdListener() {
        // Reacts to PagesEventBean events aimed at this page. The target is the "injectId" query
        // parameter of intentUrl, compared against each entry of the comma-separated pagesId. For
        // example, pagesId "3,7" matches injectId "7" on its second entry. A page URL without
        // injectId ignores all such events.
        mCompositeDisposable.add(RxBus4.get().register(PagesEventBean.class, new Consumer<PagesEventBean>() {
            @Override
            public void accept(PagesEventBean pPagesEventBean) throws Exception {
                Uri uri = Uri.parse(intentUrl);
                String injectId = uri.getQueryParameter("injectId");
                if (injectId != null) {
                    String[] split = pPagesEventBean.pagesId.split(",");
                    for (String s : split) {
                        if (s.equals(injectId)) {
                            // eventType 0 closes the screen and 1 reloads the original URL with
                            // the spinner showing. 2 calls the page's "refresh" JavaScript handler
                            // and ignores its return value. Only the first matching entry is acted
                            // on.
                            if (pPagesEventBean.eventType == 0) {
                                finish();
                            }
                            if (pPagesEventBean.eventType == 1) {
                                mSwipe.setRefreshing(true);
                                mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
                            }
                            if (pPagesEventBean.eventType == 2) {
                                mWebView.callHandler("refresh", new OnReturnValue<Integer>() {
                                    @Override
                                    public void onValue(Integer retValue) {

                                    }
                                });
                            }
                            //找到匹配的页面后退出
                            return;
                        }
                    }
                }
            }
        }));
    }
}
