/*
 * Shows one web page in a Tencent smtt WebView built in code and ties it to the app. It reads the
 * page URL from the "url" extra and loads it with the user id attached. It filters navigation and
 * sub-requests by domain, and sends other allowed links or listed file types to new instances of
 * this screen or to a download flow. File inputs on the page are answered through a bottom popup
 * that leads to the camera or a system file chooser after runtime permissions; the pending WebView
 * callbacks stay in fields until onActivityResult, a refusal or a cancel answers them. RxBus
 * events drive analytics page tracking and let other screens close, reload or refresh this page by
 * its injectId.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.download.DownLoadFileApiService;
import zity.net.basecommonmodule.net.download.DownLoadFileManager;
import zity.net.basecommonmodule.net.download.IDownLoadStatusListener;
import zity.net.basecommonmodule.net.permission.IRequestPmDo;
import zity.net.basecommonmodule.net.permission.PermissonManager;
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

public class WebShowViewActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar_title)
TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_left_img)
    ImageView tvTitleBarLeftImg;
    @BindView(R.id.tv_title_bar_left)
TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_right_img)
    ImageView tvTitleBarRightImg;
    @BindView(R.id.tv_title_bar_right)
TextView mTvTitleBarRight;
    @BindView(R.id.toolbar_include)
Toolbar mToolbarInclude;
    @BindView(R.id.pb)
ProgressBar mPb;
    @BindView(R.id.ll_web_layout)
    LinearLayout mLinearLayout;
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    /**
     * Pull-to-refresh wrapper whose spinner is turned on in onPageStarted and off in
     * onPageFinished; init decides whether pulling is allowed at all.
     */
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;

    /**
     * URL this screen was opened with. It is never reassigned after doViewLogic, so the own-URL
     * check in shouldOverrideUrlLoading, the injectId lookup and reloads keep using it even after
     * onNewIntent loads another address.
     */
    private String intentUrl;
    /**
     * Object exposed to page scripts through addJavascriptObject with a null namespace; it is
     * built with the activity and the starting URL.
     */
    private JsAPiCallNative mJsAPiCallNative;
    /**
     * Full path of the photo the camera app is asked to write; it is set just before the capture
     * intent starts and read in onActivityResult under request code 1.
     */
    private String picPathCache;
    private String downState;

    public void setPachCache(String path) {
        picPathCache = path;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.model_activity_webview;
    }



    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // The permission helper is created here so the camera checks already have one when the
        // page opens a chooser; logging of permission results is switched off.
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);
        // intentUrl must be read before initToolbar and init, which both parse it with Uri.parse.
        Intent intent = getIntent();
        if (intent != null) {
            intentUrl = intent.getStringExtra("url");
            LogUtils.d("网页链接" + intentUrl);
        }
        // Order matters: the toolbar needs intentUrl, init creates mWebView, and the refresh
        // listener and RxBus listeners call into mWebView, so they are set up after it.
        initToolbar();
        init();
        initListener();
        registerWebActionListener();
        registerInjectIdListener();
        CommonThirdUtils.startApplets(intentUrl, mBaseActivity);
    }

    public static void start(Context pContext, String url) {
        Intent intent = new Intent(pContext, WebShowViewActivity.class);
        intent.putExtra("url", url);
        pContext.startActivity(intent);
    }

    private void initListener() {
        // The spinner cycles through these three colors.
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isError here is what lets onPageFinished show the data view again after
                // an earlier failure; the error callbacks set it back to true if the reload fails
                // too.
                isError = false;
                mWebView.reload();
            }
        });
    }


    //对字符串中的中文部分按指定字符集进行URL编码
    private static String zhPattern = "[\u4e00-\u9fa5]+";

    /**
     * Only runs of CJK characters in the range U+4E00 to U+9FA5 are encoded, and the rest is
     * copied as it is. For example encode("a中文b", "UTF-8") matches "中文" once and returns
     * "a%E4%B8%AD%E6%96%87b". URLEncoder output holds only letters, digits and a few marks such as
     * '%' and '+', never '$' or '\', so appendReplacement never reads it as a group reference. An
     * unknown charset name throws UnsupportedEncodingException.
     */
    public static String encode(String str, String charset) throws UnsupportedEncodingException {
        Pattern p = Pattern.compile(zhPattern);
        Matcher m = p.matcher(str);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(b, URLEncoder.encode(m.group(0), charset));
        }
        // appendTail copies whatever follows the last match; with no match at all it copies the
        // whole input.
        m.appendTail(b);
        return b.toString();
    }


    /** Explains why a download needs storage; confirming runs retry, which asks again. */
    static void askForStorageAgain(Activity activity, Runnable retry) {
        // Cancel only closes the dialog. Confirm runs retry, which in checkPermissionToDownLoad
        // starts the whole permission request again.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您需要授予存储权限才能将文件下载本地,请授予存储权限")
                .setPositiveButton("确认", (dialog, which) -> retry.run())
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void checkPermissionToDownLoad(final String url) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(PermissonManager.RequestPermissions(mBaseActivity, new IRequestPmDo() {
            @Override
            public void granted() {
                toDownLoadFile(url);
            }

            @Override
            public void shouldShowRequestRationale() {
                askForStorageAgain(mBaseActivity, () -> checkPermissionToDownLoad(url));
            }

            @Override
            public void forbidRequestPm() {
                // The settings intent carries a package URI built from getPackageName, so the
                // details screen opens for this app.
                new AlertDialog.Builder(WebShowViewActivity.this)
                        .setCancelable(true)
                        .setTitle("提示")
                        .setMessage("需要储存权限才能将文件下载到本地,请在应用权限界面授予权限")
                        .setPositiveButton("确定", (dialog, which) -> {
                            //打开设置界面,设置app权限
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null)));
                        }).create().show();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }


    private void toDownLoadFile(final String url) {
        String dir = Constants.FILE_PATH_TEMP;
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String filePath = dir + File.separator + fileName;
        // A file of the same name already on disk is opened at once without any network request.
        if (FileUtils.isFileExists(new File(filePath))) {
            WebTextShowActivity.start(mBaseActivity,filePath);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
            final AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
            loadingDialog.setView(view);
            final CustomProgressBar pb = view.findViewById(R.id.pb_file_load);
            // The bar starts empty; the progress callback later passes the fraction to it.
            pb.setDrawShadePercent(0);
            loadingDialog.show();
            // The listener cancels the loading dialog on both success and failure, so the dialog
            // does not outlive the download either way.
            DownLoadFileManager.create(url, RxManager.getService(DownLoadFileApiService.class).downLoadAipFile(url), new IDownLoadStatusListener() {
                @Override
                public void success(String pFilePath) {
                    loadingDialog.cancel();
                    WebTextShowActivity.start(mBaseActivity, pFilePath);
                }

                @Override
                public void progress(float percent) {
                    pb.setDrawShadePercent(percent);
                }

                @Override
                public void failed(String msg) {
                    loadingDialog.cancel();
                    ToastUtils.showShort("下载文件失败");
                }
            });


        }
    }



    private void initToolbar() {
        // The status bar is set through StatusBarUtil with white before the toolbar becomes the
        // action bar.
        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        // The system title is hidden and left blank; onReceivedTitle shows the page title in
        // mTvTitleBarTitle instead.
        setSupportActionBar(mToolbarInclude);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
        supportActionBar.setHomeAsUpIndicator(R.drawable.web_title_back);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("");
        // The left image is a second back control. Unlike the up arrow, which steps back through
        // web history first, it closes the screen right away through ActivityUtils.
        tvTitleBarLeftImg.setVisibility(View.VISIBLE);
        tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity,R.drawable.title_arrow));
            tvTitleBarLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(WebShowViewActivity.class,true);
            }
        });
        // getPath drops the scheme, host and query, so only the path decides whether the camera
        // button appears. A URL without a path gives null, which is mapped to "" so the equals
        // check below is false.
        String path = Uri.parse(intentUrl).getPath();
        if (path==null){
            path = "";
        }

        // Only this one page path shows the right camera image; every other page hides it.
        if (path.equals("/admin/src/views/zhihui/app/suishoupai/suishoupai.jsp")){
            tvTitleBarRightImg.setVisibility(View.VISIBLE);
            GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this, R.drawable.camera2), tvTitleBarRightImg);
            tvTitleBarRightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userId is read from SPUtils on each click and kept in the field for the
                    // handler callback. A value of -1 is treated as not logged in and shows a
                    // login prompt instead of asking the page.
                    userId = SPUtils.getInstance().getInt("userId");
                    if (userId==-1){
                        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tvIntro =  view.findViewById(R.id.tv_intro);
                        ImageView ivAlertImage =  view.findViewById(R.id.iv_alert_image);
                        TextView tvName =  view.findViewById(R.id.tv_name);
                        ImageView ivAlertCancel =  view.findViewById(R.id.iv_alert_cancel);
                        tvIntro.setText("使用该应用需要您登录");
                        ivAlertImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                        tvName.setText("立即登录");
                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(mBaseActivity,LoginActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        ivAlertCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        // The width is 244 dp converted to pixels, the height wraps the content,
                        // and the transparent window background lets the custom layout show
                        // through.
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), WindowManager.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(view);
                        // Returning here skips the page handler call entirely while the user is
                        // logged out.
                        return;
                    }

                    // Asks the page's registered JavaScript handler for the target; the answer
                    // arrives asynchronously in onValue as a JSON array string.
                    mWebView.callHandler("getRightNavigationItemUrl", new OnReturnValue<String>() {
                        // Field of the callback object, so a value set during parsing survives the
                        // catch block.
                        private String itemUrl;
                        @Override
                        public void onValue(String retValue) {
                            LogUtils.d("retValue", retValue);
                            try {
                                // A string that is not a JSON array throws and is ignored. With
                                // ["/a.jsp","/b.jsp"], itemUrl ends as "/b.jsp".
                                JSONArray array = new JSONArray(retValue);
                                int length = array.length();
                                for (int i = 0; i<length;i++){
                                     // Each pass overwrites itemUrl, so the last array element is
                                     // the one opened below.
                                     itemUrl = array.getString(i);
                                    System.out.print(itemUrl+",");
                                    LogUtils.d("string",itemUrl);
                                }
                            } catch (JSONException e) {
                                //解析失败时忽略
                            }
                            // An empty array, or a failure before the first element, leaves
                            // itemUrl null and nothing opens.
                            if (itemUrl == null) {
                                return;
                            }

                             Intent intent = new Intent(WebShowViewActivity.this,WebShowViewActivity.class);
                             Map<String,String> map = new HashMap<>();
                             map.put("userId",String.valueOf(userId));
                             // The item path is appended to Constants.BASE_URL. userId goes in a
                             // map under the key userId to UrlConnetUtils.connetUrlParams, so the
                             // new screen's URL carries the user id.
                             intent.putExtra("url", UrlConnetUtils.connetUrlParams(Constants.BASE_URL+itemUrl,map));
                             startActivity(intent);

                        }
                    });
                }
            });
        }else {
            tvTitleBarRightImg.setVisibility(View.GONE);
        }

    }}


    /**
     * RxDownload-based downloader. The status stream is observed on the main thread, so accept can
     * change the progress bar and dialog directly, and the subscription goes into
     * mCompositeDisposable.
     */
    private void toDownLoadeFile(final String url, final File file) {
        LogUtils.d("下载文本地址"+url);
        View view = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
        final AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setView(view);
        final CustomProgressBar pb = view.findViewById(R.id.pb_file_load);
        pb.setDrawShadePercent(0);
        loadingDialog.show();
        LogUtils.d("web下载文件路径" + url);
        Disposable disposable = RxDownload.INSTANCE.create(url, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        LogUtils.d("线程" + Thread.currentThread().getName());
                        LogUtils.d("文件下载" + status.percent());
                        // One trailing character is cut off before parsing. For example "45.20%"
                        // becomes "45.20", which is parsed and divided by 100, so the bar gets
                        // 0.452.
                        String percent = status.percent();
                        percent = percent.substring(0, percent.length() - 1);
                        LogUtils.d("文件下载进度" + Float.valueOf(percent));
                        pb.setDrawShadePercent(Float.valueOf(percent) / 100);
                        // Only Failed and Succeed end the flow; the other statuses just update
                        // downState.
                        if (status instanceof Normal) {
                            downState = "开始";
                        } else if (status instanceof Suspend) {
                            downState = "已暂停";
                        } else if (status instanceof Waiting) {
                            downState = "等待中";
                        } else if (status instanceof Downloading) {
                            downState = "暂停";
                        } else if (status instanceof Failed) {
                            downState = "失败";
                            loadingDialog.cancel();
                            // The failed task is removed through RxDownload.delete, whose result
                            // stream is subscribed to but not observed.
                            RxDownload.INSTANCE.delete(url, true).subscribe();
                            ToastUtils.showShort("下载失败");
                        } else if (status instanceof Succeed) {
                            loadingDialog.cancel();
                            ToastUtils.showShort("下载成功");
                            // On success the file passed in by the caller is opened, not a path
                            // reported by RxDownload.
                            Intent intent = new Intent(WebShowViewActivity.this, WebTextShowActivity.class);
                            intent.putExtra("path", file.getPath());
                            ActivityUtils.startActivity(intent);
                        }
                    }
                });
        mCompositeDisposable.add(disposable);

    }


    /**
     * True once the main page load reports a network or HTTP error; onPageFinished then skips
     * showDataView. Only the swipe refresh listener clears it.
     */
    private boolean isError = false;

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow walks back through the WebView history first and only finishes the screen
        // when there is nothing to go back to; it always reports the event as handled.
        if (mWebView.canGoBack()) {
            mWebView.goBack();

        } else {
            finish();
        }
        return true;
    }

    /**
     * Builds the WebView in code and adds it to mFlWebView full size. The
     * clients are set before loadUrl, so the first load already goes through them.
     */
    private void init() {
        mWebView = new ModelExtendDWebView(mBaseActivity);
        // JsAPiCallNative is added before the first load so the page's scripts can reach it from
        // the start.
        mJsAPiCallNative = new JsAPiCallNative(mBaseActivity,intentUrl);
        mWebView.addJavascriptObject(mJsAPiCallNative, null);
        mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Any non-empty refresh value other than a case-insensitive "true" turns pull-to-refresh
        // off for good. For example "refresh=0" gives Boolean.valueOf("0") false and disables the
        // swipe. A missing or "true" value keeps the swipe and enables it only while the page sits
        // at the top.
        String refreshParams = Uri.parse(intentUrl).getQueryParameter("refresh");
        if (!TextUtils.isEmpty(refreshParams) && !Boolean.valueOf(refreshParams)) {
        mSwipe.setEnabled(false);
     } else {
        mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // t is the vertical scroll offset. Pulling down only refreshes at offset 0, so
                // scrolling back up inside a long page is not taken for a refresh.
                if (t == 0) {
                    mSwipe.setEnabled(true);
                } else {
                    mSwipe.setEnabled(false);
                }
            }
        });
    }
        setWebChrome();
        setWebView();

        // Only the time spent inside the loadUrl call is measured and logged; the page keeps
        // loading afterwards.
        long start = System.currentTimeMillis();
        //加载需要显示的网页
        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - start));
        // The cookie sync manager is created and synced after loadUrl has been issued.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
}

    /**
     * Forwards WebActionBean events to the analytics page tracker. eventType 2 starts and 3 ends a
     * page named by sParam, each only while isOnForeground is true, so instances in the background
     * do not report. Other types are ignored.
     */
    private void registerWebActionListener() {
        mCompositeDisposable.add(RxBus4.get().register(WebActionBean.class, webActionBean -> {
            //友盟web事件处理
            switch (webActionBean.eventType) {
                case 3:
                    //页面结束
                    if (!isOnForeground)
                        return;
                    MobclickAgent.onPageEnd(webActionBean.sParam);
                    break;

                case 2:
                    //页面开始
                    if (!isOnForeground)
                        return;
                    MobclickAgent.onPageStart(webActionBean.sParam);
                    break;
            }

        }));
    }

    private void setWebView() {

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.d("web点击拦截的url" + url);
                // Returns false only for this screen's own URL, with or without the user id added,
                // so that one loads in place. Every other link returns true and never loads here:
                // domains rejected by ADFilterUtils.checkDomain are dropped, listed file endings
                // go through the storage permission and download path, and everything else opens
                // in a new WebShowViewActivity.
                if (url.equals(UrlConnetUtils.connetUserIdUrl(intentUrl))||url.equals(intentUrl)) {
                    return false;
                }else {
                    if (ADFilterUtils.checkDomain(mBaseActivity, url)) {

                        // Matching is on the end of the URL, so a link with a query string after
                        // the extension is not treated as a file.
                        if (url.endsWith(".xlsx")||url.endsWith(".docx")||url.endsWith(".pdf")||url.endsWith("pptx")||url.endsWith(".txt")
                                ||url.endsWith(".jpg")||url.endsWith(".png")||url.endsWith(".doc")) {
                            checkPermissionToDownLoad(url);

                        }else {
                            WebShowViewActivity.start(WebShowViewActivity.this,url);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // The refresh spinner doubles as the loading indicator for every page start,
                // including ones not started by a pull.
                mSwipe.setRefreshing(true);
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                LogUtils.d("shouldInterceptRequest  " + url);

                // Every sub-resource is checked too. For a rejected domain, an empty
                // WebResourceResponse with null MIME type, encoding and data is returned, so
                // nothing is fetched for it.
                if (ADFilterUtils.checkDomain(mBaseActivity,url)) {
                    return super.shouldInterceptRequest(webView, url);
                }
                return new WebResourceResponse(null, null, null);
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                // The share setup gets the finished URL, the current title text and the right text
                // view.
                CommonThirdUtils.shareUrlInWeb(url, mTvTitleBarTitle.getText().toString(), mTvTitleBarRight);
                mSwipe.setRefreshing(false);
                if (!isError) {
                    showDataView();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // This callback has no frame information, so any error it reports marks the page
                // as failed. The empty view with code 4001 appears only when NetworkUtils reports
                // no connection.
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
                LogUtils.d("onReceivedError" + description);
                LogUtils.d("onReceivedError" + failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // cancel aborts the load on any certificate error; no path here lets the load
                // proceed.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Failures of images, scripts and other sub-resources are ignored, so one broken
                // resource does not flag the whole page.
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

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // HTTP error statuses of the page itself (not of its resources) mark it as failed
                // but show no empty view.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }
                isError = true;

                LogUtils.d("onReceivedHttpError" + webResourceRequest.getUrl());
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getReasonPhrase().toString());
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getStatusCode());
            }
        });


    }


    private void setWebChrome() {
        // Downloads the page starts itself go through MyWebViewDownLoadListener, which shares the
        // permission and download path used for file links.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                LogUtils.d("s", title);
                // A null or empty title shows as an empty string; the title view is made visible
                // and black on every title received.
                mTvTitleBarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                mTvTitleBarTitle.setTextColor(Color.BLACK);
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView progress runs from 0 to 100 and is passed to the bar unchanged.
                mPb.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }


            // Stores the single-Uri callback in uploadFile and opens a system chooser under
            // FILECHOOSER_RESULTCODE; onActivityResult answers it.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {


                LogUtils.i("For Android 3.0+", "openFileChooser 1");
                uploadFile = uploadMsg;
                // An empty accept type falls back to any type.
                String type = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(type);
                startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        FILECHOOSER_RESULTCODE);


            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                //点击网页的上传图片时
                LogUtils.i("test", "openFileChooser 2");

                // Same chooser without an accept type, so any file type is offered.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                uploadFile = uploadMsgs;
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                LogUtils.i("test", "openFileChooser 3");
                // This variant lets the user pick between camera and file in a bottom popup. The
                // camera button hands the callback to checkCammerPermission, and only the cancel
                // button answers uploadFile with null here.
                uploadFile = uploadMsg;
                View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
                PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(colorDrawable);
                // The window behind the popup is dimmed to half opacity; the dismiss listener
                // restores full opacity.
                backgroundAlpha(0.5f);
                popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        checkCammerPermission(uploadMsg, acceptType, capture);


                    }
                });
                view.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                        startActivityForResult(
                                Intent.createChooser(intent, "File Chooser"),
                                FILECHOOSER_RESULTCODE);

                    }
                });
                view.findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Answering null tells the page no file was picked, and clearing the field
                        // keeps onActivityResult from answering a second time.
                        uploadFile.onReceiveValue(null);
                        uploadFile=null;
                    }
                });
            }
            //    For Android 5.0+

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {


                // Multi-file chooser callback. The callback is kept until onActivityResult, a
                // permission refusal or closing the popup without a pick answers it.
                uploadFiles = filePathCallback;
                // The popup is anchored at the bottom of mLinearLayout, full width, and takes
                // focus so a touch outside does not pass to the page.
                final View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
                final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(colorDrawable);
                backgroundAlpha(0.5f);
                popupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                        // Answers null only if no button has taken the callback. take_photo and
                        // select_photo clear uploadFiles before dismissing, and cancel answers and
                        // clears it before dismissing, so this popup answers the callback at most
                        // once.
                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(null);
                            uploadFiles = null;
                        }
                    }
                });
                view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing first keeps onDismiss from sending null. The permission check
                        // puts the callback back into uploadFiles once permission is granted, or
                        // answers null itself.
                        uploadFiles = null;
                        popupWindow.dismiss();
                        checkCammeraPermission(webView,filePathCallback,fileChooserParams);


                    }
                });
                view.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadFiles = null;
                        popupWindow.dismiss();
                        checkStorePermission(webView,filePathCallback,fileChooserParams);
                    }
                });
                view.findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadFiles.onReceiveValue(null);
                        uploadFiles=null;
                        popupWindow.dismiss();


                    }
                });

                // Returning true tells the WebView the chooser is handled and the callback will be
                // answered later.
                return true;
            }
        });
    }

    /**
     * requestEachCombined yields one Permission for camera and storage together: granted only when
     * both are granted, and the rationale flag when a refusal may still be asked again. Any other
     * refusal points the user at settings. Each refusal answers the callback with null so the
     * page's file input is released.
     */
    private void checkCammeraPermission(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted){
                        uploadFiles = filePathCallback;
                        LogUtils.i("test", "openFileChooser 4:" + uploadFiles.toString());
                        FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                        // Each photo gets a new name from the current time in milliseconds, as
                        // "/<millis>.jpg", under Constants.FILE_PATH_PIC, which is created first
                        // if it is missing.
                        String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Build.VERSION.SDK_INT >= 24
                                        ? FileProvider.getUriForFile(WebShowViewActivity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName))
                                        : Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)));
                        // The path is cached before the camera starts because the result intent
                        // does not give it back; request code 0x01 lands in case 1 of
                        // onActivityResult.
                        setPachCache(Constants.FILE_PATH_PIC + fileName);
                        startActivityForResult(intent, 0x01);
                }else if (permission.shouldShowRequestPermissionRationale){
                    ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                    filePathCallback.onReceiveValue(null);
                }else {

                    ToastUtils.showShort("请到设置界面打开相机权限");
                    filePathCallback.onReceiveValue(null);
                }

            }
        }));
    }

    /**
     * Single-Uri twin of checkCammeraPermission for the older chooser hook, with the same
     * permission outcomes and capture steps; uploadMsg gets null on refusal.
     */
    private void checkCammerPermission(final ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE).forEach(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted){
                        uploadFile = uploadMsg;
                        FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                        String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Build.VERSION.SDK_INT >= 24
                                        ? FileProvider.getUriForFile(WebShowViewActivity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName))
                                        : Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName)));
                        setPachCache(Constants.FILE_PATH_PIC + fileName);
                        startActivityForResult(intent, 0x01);
                }else if (permission.shouldShowRequestPermissionRationale){
                    ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                    uploadMsg.onReceiveValue(null);
                }else {

                    ToastUtils.showShort("请到设置界面打开相机权限");
                    uploadMsg.onReceiveValue(null);
                }

            }
        }));
    }


    //设置透明度
    public void backgroundAlpha(float bgAlpha) {
        //bgAlpha:透明值（0.0f完全透明-1.0f完全不透明）
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The attributes are set back on the window so the new alpha takes effect.
        getWindow().setAttributes(lp);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same rule as the up arrow: web history first, then finish. Both
        // branches consume the key, and other keys go to the superclass.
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

    private void checkStorePermission(WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted){
                        uploadFiles = filePathCallback;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);

                        i.addCategory(Intent.CATEGORY_OPENABLE);

                        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                            i.setType(!TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? fileChooserParams.getAcceptTypes()[0] : "*/*");
                        } else {
                            i.setType("*/*");
                        }
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                }else if (permission.shouldShowRequestPermissionRationale){
                    ToastUtils.showShort("您拒绝了存储权限，无法上传文件");
                    filePathCallback.onReceiveValue(null);
                }else {
                    ToastUtils.showShort("请到设置界面打开存储权限");
                    filePathCallback.onReceiveValue(null);
                }

            }
        }));

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK delivers a file. Request code 0 is FILECHOOSER_RESULTCODE from the
            // file choosers and 1 is the camera capture. RESULT_CANCELED is handled after the
            // switch.
            if (RESULT_OK == resultCode) {
                switch (requestCode) {
                    case 0:
                        if (uploadFile != null) {
                            Uri result = data == null || resultCode != RESULT_OK ? null
                                    : data.getData();

                            String path = FileUtils.getPath(this, result);

                            Uri uri = Uri.fromFile(new File(path));

                            uploadFile.onReceiveValue(uri);
                            uploadFile = null;
                        }
                        // Both callback fields are checked because either the single-Uri hook or
                        // the array hook may be waiting; each is nulled after its answer.
                        if (uploadFiles != null) {//防止重复调用
                            Uri result = data == null || resultCode != RESULT_OK ? null
                                    : data.getData();
                            String path = FileUtils.getPath(this, result);
                            Uri uri = Uri.fromFile(new File(path));
                            final Uri[] uris = new Uri[]{uri};
                            uploadFiles.onReceiveValue(uris);
                            uploadFiles = null;
                        }

                        break;


                    case 1:
                        // The captured file at picPathCache is first passed to
                        // BitmapUtils.compressImage with the picture directory and 70. The same
                        // path is then returned to whichever callback is waiting.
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


                    default:
                        break;
                }
            }

        // A cancelled chooser or camera answers the waiting callback with null, so the page learns
        // that nothing was picked.
        if (resultCode == RESULT_CANCELED) {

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


    /**
     * Created in doViewLogic and created again before the storage requests; the camera checks use
     * whichever instance is current.
     */
    private RxPermissions mRxPermissions;
    /**
     * Pending callbacks for the single-Uri and array chooser hooks; each stays set until one
     * answer is sent and is then cleared.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Request code for the file choosers, matching case 0 in onActivityResult, while the camera
     * uses 0x01.
     */
    private int FILECHOOSER_RESULTCODE = 0;

    @Override
    protected void onNewIntent(Intent intent) {

        // Only an intent carrying data is handled, and its URL loads in the existing WebView only
        // when it passes checkDomain. The "url" extra of a new intent is not read here.
        if (intent != null && mWebView != null && intent.getData() != null) {
            String newUrl = intent.getData().toString();
            if (ADFilterUtils.checkDomain(mBaseActivity, newUrl)) {
                mWebView.loadUrl(newUrl);
            }
        }
    }

    protected String tokenValue;
    /**
     * Filled from SPUtils on each camera click, where -1 means not logged in.
     */
    private int userId;
    private void registerInjectIdListener() {
        //注入id刷新
        mCompositeDisposable.add(RxBus4.get().register(PagesEventBean.class, new Consumer<PagesEventBean>() {
            @Override
            public void accept(PagesEventBean pPagesEventBean) throws Exception {
                // Screens opened without an injectId query parameter ignore all these events.
                String injectId =  Uri.parse(intentUrl).getQueryParameter("injectId");
                if (injectId != null) {
                    // pagesId is a comma-separated list; for example "5,8" matches a page opened
                    // with injectId=8. eventType 0 closes the screen, 1 reloads the starting URL
                    // with the user id added, and 2 calls the page's own refresh handler, whose
                    // result is not used.
                    String injectIds[] = pPagesEventBean.pagesId.split(",");
                    for (String s : injectIds) {
                        if (s.equals(injectId)) {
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
                            // The break stops after the first matching id, so a list that names
                            // this page twice acts only once.
                            break;
                        }
                    }
                }
            }
        }));
    }



    /**
     * Receives downloads started by the page. Only the URL is used, and it goes through the same
     * storage permission and download path as file links.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtils.d("网页下载文件链接" + url);
            checkPermissionToDownLoad(url);

        }
    }
}
