/*
 * Hosts a web page in an embedded WebView and connects it to native features: a toolbar title that
 * follows the page, a camera button on one specific page that asks the page's script for a
 * follow-up link, in-app downloads of documents the page offers, and photo or file picking for
 * upload forms. The page URL arrives in the "url" extra and must be read before the toolbar and
 * web view are built, since both parse it. File-chooser callbacks are held in uploadFile or
 * uploadFiles until onActivityResult answers them. Bus subscriptions let other screens close or
 * refresh this one when their page ids include this URL's injectId.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import net.ixlerex.zhsc.bean.WebActionBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.jsapi.JsAPiCallNative;

import org.json.JSONArray;
import org.json.JSONException;

import wendu.dsbridge.OnReturnValue;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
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
 * Views are bound by ButterKnife from model_activity_webview. mWebView is not among them: it is
 * created in init and added to mFlWebView at run time.
 */
public class WebCloseShowViewActivity extends BaseActivity {
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    /**
     * Serves only as a loading spinner. Pulling is disabled in init, and setRefreshing is toggled
     * by page start and finish and by the reload event in registerInjectIdListener.
     */
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.tv_title_bar_left_img)
    ImageView tvTitleBarLeftImg;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    /**
     * Visible only on the single page path tested in initToolbar, and hidden on every other page.
     */
    @BindView(R.id.tv_title_bar_right_img)
    ImageView tvTitleBarRightImg;
    /**
     * Anchor for the bottom photo/file popups opened by the chooser callbacks.
     */
    @BindView(R.id.ll_web_layout)
    LinearLayout mLinearLayout;


    private JsAPiCallNative mJsAPiCallNative;
    /**
     * Stays the starting URL for the whole life of the screen, even after in-page navigation.
     * Reloads and the injectId lookup always parse this value, not the page currently shown.
     */
    private String intentUrl;
    protected String tokenValue;
    /**
     * The value 0 is the request code matched by case 0 in onActivityResult. Camera captures use
     * request code 1 instead.
     */
    private int FILECHOOSER_RESULTCODE = 0;
    /**
     * Pending single-Uri callback from the openFileChooser overloads. It must be answered once,
     * with a Uri or null, and then set to null.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending array callback from onShowFileChooser. It follows the same answer-once-then-clear
     * rule as uploadFile, and onActivityResult checks both.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Path of the file the camera was told to write. onActivityResult case 1 reads it back to
     * compress the image and build the returned Uri.
     */
    private String picPathCache;
    private RxPermissions mRxPermissions;
    /**
     * Refreshed from SPUtils each time the camera button is clicked. The value -1 is handled as
     * "not logged in".
     */
    private int userId;
    /**
     * Matches runs of CJK ideographs in the range U+4E00 to U+9FA5. Only these runs are rewritten
     * by encode.
     */
    private static String zhPattern = "[\u4e00-\u9fa5]+";
    private String downState;
    /**
     * Reset when a page starts loading and set by main-frame errors. onPageFinished reads it to
     * decide whether to reveal the content.
     */
    private Boolean isError = false;

    /**
     * Records the camera output path before the capture intent starts, so onActivityResult can
     * find the picture.
     */
    public void setPachCache(String pachCache) {
        this.picPathCache = pachCache;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // This instance serves the camera checks. The storage and download checks build their own
        // RxPermissions.
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);
        //接收参数
        Intent intent = getIntent();
        // When the extra is missing, intentUrl stays null.
        if (intent != null) {
            intentUrl = intent.getStringExtra("url");
            LogUtils.d("网页链接" + intentUrl);
        }
        // The order matters: initToolbar and init both parse intentUrl, and init creates mWebView,
        // which the toolbar click handler and the bus listeners call later.
        initToolbar();
        init();
        initListener();
        registerWebActionListener();
        registerInjectIdListener();
        CommonThirdUtils.startApplets(intentUrl, mBaseActivity);
    }
    /**
     * 启动Activity
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url) {
        // Callers pass only the URL. Everything else on this screen is derived from it in
        // doViewLogic.
        Intent intent = new Intent(context, WebCloseShowViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void initListener() {
        // The colours apply only to the spinner shown through setRefreshing, because pulling is
        // disabled.
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red);

    }


    /**
     * 中文转url编码
     *
     * @param str           源字符串
     * @param encoding      编码方式
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String encode(String str, String encoding) throws UnsupportedEncodingException {
        // Percent-encodes only the CJK runs and leaves the rest of the string as is. For example,
        // encode("a中文b", "UTF-8") returns "a%E4%B8%AD%E6%96%87b". A string with no CJK characters
        // comes back unchanged.
        Pattern pattern = Pattern.compile(zhPattern);
        Matcher matcher = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()){
            // appendReplacement treats '$' and '\' as special, but URLEncoder output contains only
            // letters, digits and "%+.-*_", so the encoded text is inserted literally.
            matcher.appendReplacement(sb, URLEncoder.encode(matcher.group(0), encoding));

        }
        // Copies whatever follows the last match, so trailing ASCII text is kept.
        matcher.appendTail(sb);
        return sb.toString();
    }

    private void checkPermissionToDownLoad(String url) {
        // requestEachCombined emits one Permission that sums up both storage permissions. It is
        // granted only if both are.
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            File file = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + url.substring(url.lastIndexOf("/") + 1));
                            LogUtils.d("下载文件路径" + file.getPath());
                            if (!FileUtils.isFileExists(file) || file.length() == 0) {
                                RxDownload.INSTANCE.stop(url).subscribe();
                                RxDownload.INSTANCE.delete(url, true).subscribe();
                                RxDownload.INSTANCE.clear(url).subscribe();
                                //需要下载
                                toDownLoadeFile(url, file);

                            } else {
                                //使用本地文件
                                WebTextShowActivity.start(WebCloseShowViewActivity.this, file.getPath());
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // The user denied the request but may still be asked again.
                            // askForStorageAgain receives a callback that reruns this whole check
                            // for the same URL.
                            WebShowViewActivity.askForStorageAgain(WebCloseShowViewActivity.this, () -> checkPermissionToDownLoad(url));

                        } else {
                            // The denial is permanent, so asking again would do nothing. The
                            // dialog can only send the user to this app's settings page.
                            new AlertDialog.Builder(WebCloseShowViewActivity.this)
                                    .setCancelable(true).setTitle("提示")
                                    .setMessage("下载文档需要储存权限,请在应用权限界面授予权限")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            // startActivity throws if nothing handles the settings
                                            // intent. Catching it keeps the dialog button from
                                            // crashing the screen.
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).create().show();
                        }


                    }
                }));

    }

    private void initToolbar() {
        /**设置状态栏颜色*/
        StatusBarUtil.StatusBarLightMode(this, this.getResources().getColor(R.color.white));
        setSupportActionBar(mToolbarInclude);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The ActionBar's up arrow goes through onSupportNavigateUp, which steps back through
            // web history first. The separate left image below closes the screen directly.
            supportActionBar.setHomeAsUpIndicator(R.drawable.web_title_back);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("");
            tvTitleBarLeftImg.setVisibility(View.VISIBLE);
            tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.title_arrow));
            tvTitleBarLeftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ends the screen through ActivityUtils by class rather than going back
                    // through the page history.
                    ActivityUtils.finishActivity(WebCloseShowViewActivity.class, true);
                }
            });
            // Only the URL path is compared, so query parameters do not affect the match. A URL
            // without a path gives null, which becomes "" and never matches.
            Uri parse = Uri.parse(intentUrl);
            String path = parse.getPath();
            if (path == null) path = "";

            if (path.equals("/admin/src/views/zhihui/app/suishoupai/suishoupai.jsp")) {
                tvTitleBarRightImg.setVisibility(View.VISIBLE);
                GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this, R.drawable.camera2), tvTitleBarRightImg);
                tvTitleBarRightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否登录
                        userId = SPUtils.getInstance().getInt("userId");
                        // Without a stored login, a custom dialog offers to open LoginActivity
                        // instead of calling the page.
                        if (userId == -1) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                            View inflate = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null, false);
                            alertDialog.setCanceledOnTouchOutside(false);
                            TextView tvIntro = inflate.findViewById(R.id.tv_intro);
                            ImageView ivAlertImage = inflate.findViewById(R.id.iv_alert_image);
                            TextView tvName = inflate.findViewById(R.id.tv_name);
                            ImageView ivAlertCancel = inflate.findViewById(R.id.iv_alert_cancel);
                            tvIntro.setText("使用该应用需要您登录");
                            ivAlertImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                            tvName.setText("立即登录");
                            tvName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                                    alertDialog.dismiss();
                                }
                            });
                            ivAlertCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            // A transparent window background lets the inflated layout's own
                            // background show.
                            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            alertDialog.show();
                            // The 244dp width and the content view are applied after show(), once
                            // the dialog's window has been set up.
                            alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity,244), WindowManager.LayoutParams.WRAP_CONTENT);
                            alertDialog.setContentView(inflate);
                        } else {
                            // Asks the page's script for the follow-up link. The reply is expected
                            // to be a JSON array of strings.
                            mWebView.callHandler("getRightNavigationItemUrl", new OnReturnValue<String>() {
                                @Override
                                public void onValue(String retValue) {
                                    String itemUrl = null;
                                    LogUtils.d("retValue", retValue);
                                    try {
                                        // The loop keeps only the last element. For example,
                                        // ["a.jsp","b.jsp"] leaves itemUrl = "b.jsp". A parse
                                        // error keeps whatever was read before it, or null.
                                        JSONArray jsonArray = new JSONArray(retValue);
                                        int length = jsonArray.length();
                                        for (int i = 0; i < length; i++) {
                                            itemUrl = jsonArray.getString(i);
                                            System.out.print(itemUrl + ",");
                                            LogUtils.d("string", itemUrl);
                                        }
                                    } catch (JSONException e) {
                                    }
                                    // An empty array, or a reply that is not a JSON array, leaves
                                    // itemUrl null, so nothing opens.
                                    if (itemUrl == null) {
                                        return;
                                    }
                                    Intent intent = new Intent(WebCloseShowViewActivity.this, WebShowViewActivity.class);
                                    Map<String, String> params = new HashMap<>();
                                    params.put("userId", String.valueOf(userId));
                                    // The target is BASE_URL + itemUrl, with the userId read at
                                    // click time added as a query parameter by connetUrlParams.
                                    intent.putExtra("url", UrlConnetUtils.connetUrlParams(Constants.BASE_URL + itemUrl, params));
                                    startActivity(intent);
                                }
                            });
                        }

                    }
                });

            } else {
                // Every other page gets no right-hand button, so the click logic above is never
                // wired up for it.
                tvTitleBarRightImg.setVisibility(View.GONE);

            }
        }
    }

    private void toDownLoadeFile(String url, File file) {
        LogUtils.d("下载文本地址" + url);
        // A modal dialog with a CustomProgressBar shows download progress. Only the Failed and
        // Succeed statuses close it.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
        AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setView(loadingView);
        CustomProgressBar pb = loadingView.findViewById(R.id.pb_file_load);
        // Starts at 0 so the bar does not show a value left over from before the first status.
        pb.setDrawShadePercent(0f);
        loadingDialog.show();

        LogUtils.d("web下载文件路径" + url);
        // Status updates for this URL are moved to the main thread because the handler updates the
        // progress bar, dialog and toasts.
        Disposable disposable = RxDownload.INSTANCE.create(url, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        LogUtils.d("线程" + Thread.currentThread().getName());
                        LogUtils.d("文件下载" + status.percent());
                        String percent = status.percent();
                        // Drops the last character of the percent text, then scales it to 0..1.
                        // For example, "45.20%" becomes 45.20 and the bar is set to 0.452.
                        String substring = percent.substring(0, percent.length() - 1);
                        LogUtils.d("文件下载进度" + Float.valueOf(substring));
                        pb.setDrawShadePercent(Float.valueOf(substring) / 100);
                        // Each status type sets a label in downState. Only Failed and Succeed
                        // change what the user sees.
                        if (status instanceof Normal) {
                            // 下载还未开始
                            downState = "开始";
                        } else if (status instanceof Suspend) {
                            // 已暂停
                            downState = "已暂停";
                        } else if (status instanceof Waiting) {
                            // 等待中
                            downState = "等待中";
                        } else if (status instanceof Downloading) {
                            downState = "暂停";
                        } else if (status instanceof Failed) {
                            // Deleting the failed task and its file means the next tap goes
                            // through the "missing or empty" branch of checkPermissionToDownLoad
                            // and starts over.
                            downState = "失败";
                            // 下载失败
                            loadingDialog.cancel();
                            RxDownload.INSTANCE.delete(url, true).subscribe();
                            ToastUtils.showShort("下载失败");
                        } else if (status instanceof Succeed) {
                            // 下载成功
                            loadingDialog.cancel();
                            // Opens the file at the path that checkPermissionToDownLoad computed.
                            // That is the same path a later tap will find and open without
                            // downloading.
                            ToastUtils.showShort("下载成功");
                            Intent intent = new Intent(WebCloseShowViewActivity.this, WebTextShowActivity.class);
                            intent.putExtra("path", file.getPath());
                            ActivityUtils.startActivity(intent);
                        }
                    }
                });
        // Registered with mCompositeDisposable together with the screen's other subscriptions.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation first goes back through the WebView's history. The screen closes only when
        // there is nothing left to go back to.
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
        //导航栏+webview
        mWebView = new ModelExtendDWebView(mBaseActivity);

        //mWebView适配添加导航栏
        mJsAPiCallNative = new JsAPiCallNative(mBaseActivity, intentUrl);
        // The native JS object is attached before any page loads, so the first page's script can
        // call it. The null second argument registers it without a namespace.
        mWebView.addJavascriptObject(mJsAPiCallNative, null);
        mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The parsed result is discarded.
        Uri.parse(intentUrl);

        // Pull-to-refresh is switched off. The layout stays only as a spinner that the web
        // callbacks drive.
        mSwipe.setEnabled(false);
        // Both clients are installed before loadUrl, so the first page's start, title, progress
        // and error events reach them.
        setWebChrome();
        setWebView();

        long time = System.currentTimeMillis();

        // The reload in registerInjectIdListener goes through the same connetUserIdUrl call, so
        // both load the same address.
        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));

        // Logs only how long the loadUrl call itself took to return, not the full page load.
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        CookieSyncManager.createInstance(this);
        // Sync runs after the load has been started.
        CookieSyncManager.getInstance().sync();
    }

    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Each new navigation starts clean, so an error on an earlier page does not hide
                // this one.
                isError = false;
                mSwipe.setRefreshing(true);
                super.onPageStarted(webView, url, favicon);

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Uses the title currently in the toolbar, which is the last value set by
                // onReceivedTitle.
                CommonThirdUtils.shareUrlInWeb(url, mTvTitleBarTitle.getText().toString(), mTvTitleBarRight);
                mSwipe.setRefreshing(false);
                // If any main-frame error arrived during this load, showDataView is skipped.
                // Whatever showEmptyView displayed, or the WebView's own error page, stays on
                // screen.
                if (isError == false) {
                    showDataView();
                }

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // This older callback sets the flag for any error. The empty view with code 4001
                // appears only when the device has no connection.
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
                LogUtils.d("onReceivedError" + description);
                LogUtils.d("onReceivedError" + failingUrl);

            }

            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every certificate error cancels the request. The page never loads over a
                // connection that fails validation.
                sslErrorHandler.cancel();

            }

            /**
             * 同上
             * @param webView
             * @param webResourceRequest
             * @param webResourceError
             */
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Failures of images, scripts and other sub-resources are ignored, so one broken
                // asset does not mark the whole page as failed.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
                LogUtils.d("onReceivedError" + webResourceRequest.getUrl());
                LogUtils.d("onReceivedError" + webResourceError.getDescription());
                LogUtils.d("onReceivedError" + webResourceError.getErrorCode());
            }

            /**
             * 处理HTTP错误(如404)的回调
             * @param webView
             * @param webResourceRequest
             * @param webResourceResponse
             */
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // For example, a 404 on the page itself sets isError, so onPageFinished skips
                // showDataView. A 404 on an image does not.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }
                // Unlike the network errors above, HTTP errors never show the empty view. Only the
                // flag is set.
                isError = true;

                LogUtils.d("onReceivedHttpError" + webResourceRequest.getUrl());
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getReasonPhrase().toString());
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getStatusCode());

            }
        });
    }

    /**
     * Any link the WebView hands over as a download goes to the storage check, then the in-app
     * download. The user agent, content disposition, mime type and length are not used.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtils.d("网页下载文件链接" + url);
            //应用内下载保存
            checkPermissionToDownLoad(url);
        }
    }

    private void setWebChrome() {
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * 显示网页标题
             * @param webView
             * @param pageTitle
             */
            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                LogUtils.d("s", pageTitle);
                // A null or empty title shows as a blank text rather than "null".
                String title = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
                mTvTitleBarTitle.setText(title);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                mTvTitleBarTitle.setTextColor(Color.BLACK);
                super.onReceivedTitle(webView, pageTitle);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The progress value (0-100) goes straight to the top bar.
                mPb.setProgress(newProgress);
                super.onProgressChanged(webView, newProgress);
            }

            // 3.0++版本
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                LogUtils.i("For Android 3.0+", "openFileChooser 1");
                uploadFile = uploadMsg;
                String type = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
                if (!TextUtils.isEmpty(acceptType)) {

                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(type);
                startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                LogUtils.i("test", "openFileChooser 2");
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                uploadFile = uploadMsgs;
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                LogUtils.i("test", "openFileChooser 3");
                uploadFile = uploadMsg;
                View inflate = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
                final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(colorDrawable);

                // Dims the whole activity window while the popup is open. The dismiss listener
                // restores it.
                backgroundAlpha(0.5f);

                //在底部显示
                popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // Unlike onShowFileChooser, this dismiss listener does not answer uploadFile. Only
                // the cancel button does.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        //popupwindow隐藏时恢复屏幕正常透明度
                        backgroundAlpha(1.0f);

                    }
                });
                inflate.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // The popup is dismissed first. The camera check then either starts a
                        // capture or answers the callback with null.
                        checkCammerPermission(uploadMsg, acceptType, capture);
                    }
                });
                inflate.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        String type = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
                        intent.setType(type);
                        startActivityForResult(
                                Intent.createChooser(intent, "File Chooser"),
                                FILECHOOSER_RESULTCODE);
                    }
                });
                inflate.findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Answering with null releases the WebView's pending request, so the page
                        // can open a chooser again later.
                        uploadFile.onReceiveValue(null);
                        uploadFile = null;
                    }
                });

            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                // Stored first, so that if the popup is dismissed any other way, its dismiss
                // listener can still answer with null.
                uploadFiles = filePathCallback;
                View inflate = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
                final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(colorDrawable);

                backgroundAlpha(0.5f);

                //在底部显示
                popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // Runs for every dismissal, including the back key while the popup has focus. Any
                // callback still pending gets null, so the WebView is never left waiting.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        //popupwindow隐藏时恢复屏幕正常透明度
                        backgroundAlpha(1.0f);
                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(null);
                            uploadFiles = null;
                        }
                    }
                });
                inflate.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared before dismiss(), so the dismiss listener does not answer null.
                        // checkCammeraPermission stores the callback again once the permission is
                        // granted.
                        uploadFiles = null;
                        popupWindow.dismiss();
                        checkCammeraPermission(webView, filePathCallback, fileChooserParams);
                    }
                });
                inflate.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same clearing as for the camera: checkStorePermission takes over the
                        // callback and answers it itself.
                        uploadFiles = null;
                        popupWindow.dismiss();
                        checkStorePermission(webView, filePathCallback, fileChooserParams);
                    }
                });
                inflate.findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Answers and clears before dismissing. When the dismiss listener runs, it
                        // sees null and does not answer a second time.
                        uploadFiles.onReceiveValue(null);
                        uploadFiles = null;
                        popupWindow.dismiss();
                    }
                });
                // Returning true tells the WebView that this code owns the chooser and will call
                // filePathCallback.
                return true;
            }

        });

    }

    /**
     * 检查相机权限
     *
     * @param filePathCallback
     * @param fileChooserParams
     */
    private void checkCammeraPermission(WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {

        // Camera plus write access are requested together. The single combined Permission decides
        // between capture and answering null.
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            LogUtils.i("test", "openFileChooser 4:" + filePathCallback.toString());
                            uploadFiles = filePathCallback;

                            FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                            // The file name is the current time in milliseconds plus ".jpg", so
                            // each capture gets a new file in FILE_PATH_PIC.
                            String jpg = File.separator + System.currentTimeMillis() + ".jpg";
                            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //适配android 7.0 uri 共享文件
                                uri = FileProvider.getUriForFile(WebCloseShowViewActivity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + jpg));
                            } else {
                                uri = Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + jpg));
                            }
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // The path must be recorded before the camera starts, because
                            // onActivityResult knows the capture only by request code 1.
                            setPachCache(Constants.FILE_PATH_PIC + jpg);
                            startActivityForResult(imageCaptureIntent, 1);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                            // Both denial branches answer null, so the WebView's pending request
                            // is released and the page can try again.
                            filePathCallback.onReceiveValue(null);
                        } else {
                            ToastUtils.showShort("请到设置界面打开相机权限");
                            filePathCallback.onReceiveValue(null);
                        }

                    }
                }));
    }

    /**
     * 检查相机权限
     */
    private void checkCammerPermission(final ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Same flow as checkCammeraPermission, but for the single-Uri callback. forEach subscribes
        // the same way as subscribe.
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).forEach(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    uploadFile = uploadMsg;

                    FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                    String jpg = File.separator + System.currentTimeMillis() + ".jpg";
                    Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //适配android 7.0 uri 共享文件
                        uri = FileProvider.getUriForFile(WebCloseShowViewActivity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + jpg));
                    } else {
                        uri = Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + jpg));
                    }
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    setPachCache(Constants.FILE_PATH_PIC + jpg);
                    startActivityForResult(imageCaptureIntent, 1);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                    uploadMsg.onReceiveValue(null);
                } else {
                    ToastUtils.showShort("请到设置界面打开相机权限");
                    uploadMsg.onReceiveValue(null);
                }
            }
        }));
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's whole window: 0.5 dims it under a popup, and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through web history first, then closes the screen. It is consumed in
        // both cases, so super never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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

    /**
     * 检查存储卡权限
     *
     * @param filePathCallback
     * @param fileChooserParams
     */
    private void checkStorePermission(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            uploadFiles = filePathCallback;
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                                String type = TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? "*/*" : fileChooserParams.getAcceptTypes()[0];
                                intent.setType(type);
                            } else {
                                intent.setType("*/*");
                            }
                            // The result comes back to onActivityResult under
                            // FILECHOOSER_RESULTCODE, where uploadFiles receives a one-element
                            // array.
                            WebCloseShowViewActivity.this.startActivityForResult(
                                    Intent.createChooser(intent, "File Chooser"),
                                    FILECHOOSER_RESULTCODE);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showShort("您拒绝了存储权限，无法上传文件");
                            filePathCallback.onReceiveValue(null);
                        } else {
                            ToastUtils.showShort("请到设置界面打开存储权限");
                            filePathCallback.onReceiveValue(null);
                        }
                    }
                }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 0 is a gallery or file pick, and request 1 is a camera capture. Whichever
        // callback is still pending, single or array, is answered and then cleared.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (uploadFile != null) {
                        Uri result = null;
                        if (intent != null && resultCode == RESULT_OK) {
                            result = intent.getData();
                        }
                        String path = FileUtils.getPath(this, result);
                        Uri uri = Uri.fromFile(new File(path));
                        uploadFile.onReceiveValue(uri);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        Uri result = null;
                        if (intent != null && resultCode == RESULT_OK) {
                            result = intent.getData();
                        }
                        String path = FileUtils.getPath(this, result);
                        Uri uri = Uri.fromFile(new File(path));
                        uploadFiles.onReceiveValue(new Uri[]{uri});
                        uploadFiles = null;
                    }
                    break;
                case 1:
                    // The captured picture is compressed through BitmapUtils before its Uri is
                    // handed to the page.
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
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (null != uploadFile) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 加载新Intent携带的链接
        if (intent != null && mWebView != null && intent.getData() != null) {
            mWebView.loadUrl(intent.getData().toString());
        }
    }

    //  注册统计页面访问
    private void registerWebActionListener() {
        // Page-visit events from the bus are forwarded to MobclickAgent. eventType 2 starts a page
        // and 3 ends it, using sParam as the page name.
        mCompositeDisposable.add(RxBus4.get().register(WebActionBean.class, webActionBean -> {
            switch (webActionBean.eventType) {
                case 2:
                    // 页面访问
                    if (!isOnForeground) return;
                    MobclickAgent.onPageStart(webActionBean.sParam);
                    break;
                case 3:
                    // 页面访问结束
                    if (!isOnForeground) return;
                    MobclickAgent.onPageEnd(webActionBean.sParam);
                    break;
                default:
                    break;
            }
        }));
    }

    //注册页面事件监听
    private void registerInjectIdListener() {
        mCompositeDisposable.add(RxBus4.get().register(PagesEventBean.class, new Consumer<PagesEventBean>() {
            @Override
            public void accept(PagesEventBean pagesEventBean) throws Exception {
                // injectId is read from the original intentUrl. A URL without it ignores every
                // page event.
                Uri uri = Uri.parse(intentUrl);
                String injectId = uri.getQueryParameter("injectId");
                if (injectId != null) {
                    // pagesId is a comma-separated list. For example, with pagesId "12,34" and
                    // injectId "34", the second entry matches. No trimming is done, so "12, 34"
                    // would not match.
                    String[] split = pagesEventBean.pagesId.split(",");
                    int length = split.length;
                    for (int i = 0; i < length; i++) {
                        if (split[i].equals(injectId)) {
                            //拦截的详情页面链接的id与事件接受到的相同
                            if (pagesEventBean.eventType == 0) {
                                finish();
                            }
                            if (pagesEventBean.eventType == 1) {
                                mSwipe.setRefreshing(true);
                                mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
                            }
                            if (pagesEventBean.eventType == 2) {
                                mWebView.callHandler("refresh", new OnReturnValue<Integer>() {
                                    @Override
                                    public void onValue(Integer retValue) {

                                    }
                                });
                            }
                            // Stops at the first matching id, so a duplicated id in pagesId acts
                            // only once.
                            break;
                        }
                    }
                }
            }
        }));
    }
}
