/*
 * Hosts one web page in an extended DWebView, with pull-to-refresh, a title bar, a camera button
 * that checks login and verification, file and photo upload, and document download. doViewLogic
 * reads the "url" extra into intentUrl, builds the toolbar and the WebView, wires the listeners
 * and subscribes to two RxBus4 event types. Upload requests from the page go through a permission
 * check, then an external picker or camera activity, and finish in onActivityResult, which answers
 * the stored uploadFile or uploadFiles callback. Downloads use the same storage permission check,
 * then either open an existing non-empty file or download it through RxDownload with a progress
 * dialog.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Every RxJava subscription made here is added to the inherited mCompositeDisposable. mWebView is
 * assigned in init, so code that touches it assumes init has already run.
 */
public class WebShowCarmeaActivity extends BaseActivity {


    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    /**
     * Holds the camera icon on the right of the title bar; its click handler in initToolbar runs
     * the login and verification checks.
     */
    @BindView(R.id.tv_title_bar_right_img)
    ImageView tv_title_bar_right_img;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.tv_title_bar_left_img)
    ImageView tvTitleBarLeftImg;


    private String downState;
    /**
     * The page address from the "url" extra. init, the refresh listener, URL interception and the
     * injectId matching all derive from it, so it must be read before init runs.
     */
    private String intentUrl;
    /**
     * Full path of the photo file that the camera was asked to write to; onActivityResult reads it
     * for request code 1.
     */
    private String picPathCache;
    /**
     * Not assigned or read in this class.
     */
    protected String tokenValue;
    /**
     * Single-Uri upload callback from the openFileChooser overloads. onActivityResult answers it
     * once and then nulls it, so a later result cannot answer it twice.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Multi-Uri callback from onShowFileChooser, handled the same way as uploadFile but answered
     * with a one-element array.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Overwritten from SPUtils on each camera-button click; -1 is treated as "not logged in".
     */
    private int userId;
    /**
     * Request code for the content pickers. Camera captures use the literal 1 instead, which is
     * how onActivityResult tells the two flows apart.
     */
    private int FILECHOOSER_RESULTCODE = 0;
    private JsAPiCallNative mJsAPiCallNative;
    /**
     * Set when the main frame fails to load and checked in onPageFinished to keep the error view
     * in place. Only the swipe-refresh listener clears it.
     */
    private Boolean isError = false;
    /**
     * Created in doViewLogic and replaced by a new instance in checkPermissionToDownLoad and
     * checkStorePermission. The camera checks use whichever instance is current.
     */
    private RxPermissions mRxPermissions;

    /**
     * Remembers the camera output path between launching the capture intent and receiving its
     * result.
     */
    public void setPachCache(String path) {
        this.picPathCache = path;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.model_activity_webview;
    }

    /**
     * The order matters. intentUrl must be set before init parses it, and init must create
     * mWebView before any refresh or bus event can reach it.
     */
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);

        // A missing intent or extra leaves intentUrl null, and init then passes that null to
        // Uri.parse.
        Intent intent = getIntent();
        if (intent != null) {
            intentUrl = intent.getStringExtra("url");
            LogUtils.d("网页链接"+intentUrl);
        }

        initToolbar();
        init();
        initListener();
        registerWebActionListener();
        registerInjectIdListener();

        // 开启小程序
        CommonThirdUtils.startApplets(intentUrl, mBaseActivity);
    }

    /**
     * Also used by shouldOverrideUrlLoading, so each allowed link opens a new instance of this
     * activity stacked on the current one.
     */
    public static void start(Context pContext, String url) {
        Intent intent = new Intent(pContext, WebShowCarmeaActivity.class);
        intent.putExtra("url", url);
        pContext.startActivity(intent);
    }

    /**
     * Each WebActionBean on the bus reports page start (eventType 2) or page end (eventType 3) to
     * MobclickAgent under the name in sParam. Other event types do nothing.
     */
    private void registerWebActionListener() {
        //添加友盟页面统计
        mCompositeDisposable.add(RxBus4.get().register(WebActionBean.class, new io.reactivex.functions.Consumer<WebActionBean>() {
            @Override
            public void accept(WebActionBean webActionBean) throws Exception {
                switch (webActionBean.eventType) {
                    case 2:
                        // Events that arrive while this screen is in the background are dropped,
                        // so a hidden instance does not record page views for another screen.
                        if (!isOnForeground)
                            return;
                        MobclickAgent.onPageStart(webActionBean.sParam);
                        break;
                    case 3:
                        if (!isOnForeground)
                            return;
                        MobclickAgent.onPageEnd(webActionBean.sParam);
                        break;
                }

            }
        }));
    }

    /**
     * A pull to refresh reloads the original intentUrl, not the page the user has navigated to
     * since.
     */
    private void initListener() {
        //设置刷新背景颜色
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red);

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the error flag before reloading, so a successful reload lets
                // onPageFinished show the data view again.
                isError = false;
                mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
            }
        });
    }

    /**
     * Matches runs of characters in the range U+4E00 to U+9FA5; everything outside that range is
     * left as is.
     */
    private static String zhPattern = "[\u4e00-\u9fa5]+";

    /**
     * Percent-encodes only the matched runs in the given charset and copies all other text
     * unchanged. With UTF-8, "/doc/中文.pdf" keeps "/doc/" and ".pdf" and replaces the two
     * characters with their %XX bytes. A null str fails in matcher.
     */
    public static String encode(String str, String charset) throws UnsupportedEncodingException {
        Pattern p = Pattern.compile(zhPattern);

        Matcher m = p.matcher(str);
        StringBuffer b = new StringBuffer();
        // URLEncoder output holds no '$' or '\', so appendReplacement inserts each encoded run
        // literally.
        while (m.find()) {
            m.appendReplacement(b, URLEncoder.encode(m.group(0), charset));
        }

        // Copies the text after the last match, or the whole string when nothing matched.
        m.appendTail(b);
        return b.toString();
    }

    /**
     * Runs when the page starts a download. It asks for storage access, then either opens a cached
     * copy or starts a fresh download.
     */
    private void checkPermissionToDownLoad(String url) {
        // requestEachCombined emits one Permission for both storage permissions. It is granted
        // only if both are granted.
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(
                mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {// 用户已经同意该权限

                                    File file = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + url.substring(url.lastIndexOf("/") + 1));
                                    LogUtils.d("下载文件路径" + file.getPath());
                                    // A missing or zero-length file counts as not downloaded. Any
                                    // earlier RxDownload task for this url is stopped, deleted
                                    // with its file and cleared before a new one starts.
                                    if (!FileUtils.isFileExists(file) || file.length() == 0) {
                                        // Each of these three calls is subscribed and discarded,
                                        // so they are not tracked by mCompositeDisposable.
                                        RxDownload.INSTANCE.stop(url).subscribe();
                                        RxDownload.INSTANCE.delete(url,true).subscribe();
                                        RxDownload.INSTANCE.clear(url).subscribe();
                                        toDownLoadeFile(url, file);
                                    } else {
                                        //打开本地文件
                                        WebTextShowActivity.start(WebShowCarmeaActivity.this, file.getPath());
                                    }

                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //拒绝权限申请

                                    WebShowViewActivity.askForStorageAgain(WebShowCarmeaActivity.this, () -> checkPermissionToDownLoad(url));

                                } else {//用户拒绝了该权限，并且选中『不再询问

                                    // Reached when a storage permission is denied with "don't ask
                                    // again". The only way forward is the app's system settings
                                    // page, so the positive button opens it.
                                    new AlertDialog.Builder(WebShowCarmeaActivity.this)
                                            .setCancelable(true)
                                            .setTitle("提示")
                                            .setMessage("下载文档需要储存权限,请在应用权限界面授予权限")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Builds a "package:" Uri for this app so the
                                                    // settings screen opens on its details page; a
                                                    // failure to start it is only printed.
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    intent.setData(uri);
                                                    try {
                                                        startActivity(intent);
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


    /**
     * Sets up the light status bar and the action bar, hides the text buttons, and wires the back
     * arrow and the camera icon.
     */
    private void initToolbar() {

        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        setSupportActionBar(mToolbarInclude);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.web_title_back);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            mTvTitleBarLeft.setText("返回");
            mTvTitleBarLeft.setTextColor(Color.parseColor("#D53434"));
            mTvTitleBarLeft.setVisibility(View.GONE);
            mTvTitleBarRight.setVisibility(View.GONE);
            tvTitleBarLeftImg.setVisibility(View.VISIBLE);
            tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.title_arrow));
            // Closes this activity through ActivityUtils whatever the WebView history holds,
            // unlike the system back key and the up button, which step back through the history
            // first.
            tvTitleBarLeftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity(WebShowCarmeaActivity.class, true);
                }
            });
            tv_title_bar_right_img.setVisibility(View.VISIBLE);
            GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this, R.drawable.camera2), tv_title_bar_right_img);
            // Checks run in a fixed order: logged in, then real-name verified, then party-member
            // verified. The first failed check shows its dialog; only a user who passes all three
            // reaches the release page.
            tv_title_bar_right_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read fresh on each click, so logging in on another screen takes effect
                    // without recreating this one.
                    userId = SPUtils.getInstance().getInt("userId");
                    // Login prompt: the custom layout offers a login button that opens
                    // LoginActivity and a close icon; an outside touch does not dismiss it.
                    if (userId == -1) {
                        // 244 dp, turned into pixels by DensityUtils.dip2px below to fix the
                        // dialog width.
                        int width = 244;
                        AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                        View dialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView textView = dialogView.findViewById(R.id.tv_intro);
                        ImageView imageIntro = dialogView.findViewById(R.id.iv_alert_image);
                        TextView textName = dialogView.findViewById(R.id.tv_name);
                        ImageView imageButton = dialogView.findViewById(R.id.iv_alert_cancel);
                        textView.setText("使用该应用需要您登录");
                        imageIntro.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                        textName.setText("立即登录");
                        textName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        //去掉window默认dialog
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        // show() comes before setLayout and setContentView, so the window exists
                        // when its size and custom content are applied.
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, width), ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The inflated view replaces the default AlertDialog content entirely,
                        // which is why the transparent background was set first.
                        alertDialog.setContentView(dialogView);
                    } else if (SPUtils.getInstance().getInt("isRealName") == 0) {
                        // A logged-in user whose isRealName flag is 0 gets the same dialog layout,
                        // pointing at RealNameAuthenticationActivity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                        View dialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView textView = dialogView.findViewById(R.id.tv_intro);
                        ImageView imageIntro = dialogView.findViewById(R.id.iv_alert_image);
                        TextView textName = dialogView.findViewById(R.id.tv_name);
                        ImageView imageButton = dialogView.findViewById(R.id.iv_alert_cancel);
                        textView.setText("使用该应用需要您实名认证");
                        imageIntro.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                        textName.setText("立即认证");
                        textName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        //去掉window默认dialog
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        int width = 244;
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, width), ViewGroup.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(dialogView);
                    } else if (SPUtils.getInstance().getInt("isPartyMember") == 0) {
                        // Reached only after the real-name check passes. An isPartyMember flag of
                        // 0 routes to PartyCertificationActivity.
                        int width = 244;
                        AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                        View dialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView textView = dialogView.findViewById(R.id.tv_intro);
                        ImageView imageIntro = dialogView.findViewById(R.id.iv_alert_image);
                        TextView textName = dialogView.findViewById(R.id.tv_name);
                        ImageView imageButton = dialogView.findViewById(R.id.iv_alert_cancel);
                        textView.setText("使用该应用需要您党员认证");
                        imageIntro.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_party));
                        textName.setText("立即认证");
                        textName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(mBaseActivity, PartyCertificationActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        //去掉window默认dialog
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, width), ViewGroup.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(dialogView);
                    } else {
                        // All checks passed: opens WebShowViewActivity on the release page.
                        Intent intent = new Intent(WebShowCarmeaActivity.this, WebShowViewActivity.class);
                        userId = SPUtils.getInstance().getInt("userId");
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", String.valueOf(userId));
                        map.put("dynamicType", String.valueOf(1));
                        // The path carries refresh=false, and connetUrlParams adds userId and
                        // dynamicType=1 from the map.
                        intent.putExtra("url", UrlConnetUtils.connetUrlParams("/zhscapp/appdynamic/release?refresh=false", map));
                        startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * Shows a progress dialog and follows the RxDownload status stream for url on the main thread.
     * The dialog closes on failure or success; success opens the file in WebTextShowActivity.
     */
    private void toDownLoadeFile(String url, File file) {
        LogUtils.d("下载文本地址" + url);

        // The dialog has no cancel handling of its own. It stays up until a Failed or Succeed
        // status cancels it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
        AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setView(inflate);
        CustomProgressBar pb = inflate.findViewById(R.id.pb_file_load);
        // Starts the bar empty so nothing from an earlier state is drawn before the first status
        // arrives.
        pb.setDrawShadePercent(0f);

        loadingDialog.show();


        LogUtils.d("web下载文件路径" + url);
        // The second argument to create is true, and the disposable is added to
        // mCompositeDisposable so the stream is tracked with the activity's other subscriptions.
        Disposable disposable = RxDownload.INSTANCE.create(url, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        LogUtils.d("线程" + Thread.currentThread().getName());
                        LogUtils.d("文件下载" + status.percent());
                        // percent() is taken to end in one suffix character, which is cut off:
                        // "42.5%" becomes "42.5", and 42.5 / 100 gives a shade fraction of 0.425.
                        String percent = status.percent();
                        percent = percent.substring(0, percent.length() - 1);
                        LogUtils.d("文件下载进度" + Float.valueOf(percent));

                        pb.setDrawShadePercent(Float.valueOf(percent) / 100);
                        // Every status updates the bar first; only Failed and Succeed take further
                        // action.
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
                            // On failure the task and its partial file are deleted, so the next
                            // download attempt starts from scratch instead of finding a stale
                            // file.
                            loadingDialog.cancel();
                            RxDownload.INSTANCE.delete(url,true).subscribe();
                            ToastUtils.showShort("下载失败");
                        } else if (status instanceof Succeed) {
                            loadingDialog.cancel();
                            ToastUtils.showShort("下载成功");
                            // The result is opened through the "path" extra with the file computed
                            // in checkPermissionToDownLoad, the same path later used to spot a
                            // cached copy.
                            Intent intent = new Intent(WebShowCarmeaActivity.this, WebTextShowActivity.class);
                            intent.putExtra("path", file.getPath());
                            ActivityUtils.startActivity(intent);
                        }

                    }
                });

        mCompositeDisposable.add(disposable);
    }


    /**
     * The toolbar up arrow steps back through page history and finishes only when there is none.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
        return true;
    }

    /**
     * Creates the WebView in code rather than in the layout, registers the JavaScript bridge, and
     * chooses the swipe behaviour from the "refresh" query parameter. It installs both clients
     * before the first load.
     */
    private void init() {
        mWebView = new ModelExtendDWebView(mBaseActivity);
        // The bridge object gets the starting URL, and addJavascriptObject with a null namespace
        // makes its methods callable from the page without a prefix.
        mJsAPiCallNative = new JsAPiCallNative(mBaseActivity, intentUrl);
        mWebView.addJavascriptObject(mJsAPiCallNative, null);
        mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A missing or empty "refresh" parameter, or one that Boolean.valueOf reads as true
        // ("true" in any case), ties the swipe gesture to the scroll position. Any other value,
        // such as "false" or "1", turns pull-to-refresh off for good.
        String refresh = Uri.parse(intentUrl).getQueryParameter("refresh");
        //接收WebView滑动时是否控制下拉刷新
        if (TextUtils.isEmpty(refresh) || Boolean.valueOf(refresh)) {
            mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t) {
                    // t is the vertical scroll offset. Refresh is allowed only at the very top, so
                    // dragging down inside a scrolled page scrolls it instead of reloading.
                    if (t == 0) {
                        mSwipe.setEnabled(true);
                    } else {
                        mSwipe.setEnabled(false);
                    }
                }
            });
        } else {
            mSwipe.setEnabled(false);
        }
        // Both clients are installed before loadUrl, so the first load already reports title,
        // progress and errors.
        setWebChrome();
        setWebView();
        long time = System.currentTimeMillis();
        // The first load uses connetUserIdUrl(intentUrl). shouldOverrideUrlLoading lets this URL
        // or the plain intentUrl through unchanged.
        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        // createInstance must come before getInstance; sync then flushes the cookies into
        // persistent storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

    }

    /**
     * 设置WebView
     */
    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            // Only the starting URL, in either form, loads inside this WebView. Every other
            // navigation is consumed by returning true, and it opens in a new
            // WebShowCarmeaActivity only when ADFilterUtils.checkDomain accepts it; otherwise the
            // click has no effect.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("web点击拦截的url" + url);
                if (url.equals(UrlConnetUtils.connetUserIdUrl(intentUrl))
                        || url.equals(intentUrl)) {
                    return false;
                }
                //广告过滤
                if (ADFilterUtils.checkDomain(mBaseActivity, url)) {
                    start(WebShowCarmeaActivity.this, url);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // The swipe spinner doubles as the loading indicator for each page load.
                mSwipe.setRefreshing(true);
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //判断是否需要分享
                CommonThirdUtils.shareUrlInWeb(url, mTvTitleBarTitle.getText().toString(), mTvTitleBarRight);

                // Hides the spinner whether or not the load failed. The data view comes back only
                // when no main-frame error was recorded since isError was last cleared.
                mSwipe.setRefreshing(false);
                if (!isError) {
                    showDataView();
                }
            }

            // Legacy error callback. It marks the load as failed and shows the 4001 empty view
            // only when the device has no connection; other errors leave the WebView's own error
            // content showing.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failUrl) {
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
                LogUtils.d("onReceivedError" + description);
                LogUtils.d("onReceivedError" + failUrl);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the request, so pages with invalid certificates
                // never load.
                sslErrorHandler.cancel();
            }

            // Failures of images, scripts and other subresources are ignored; only a main-frame
            // failure marks the page as failed.
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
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

            // A main-frame HTTP error status marks the page as failed, which keeps onPageFinished
            // from showing the data view. Unlike network errors, it never shows the empty view.
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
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


    /**
     * 设置WebChromeClient
     */
    private void setWebChrome() {

        //设置下载
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        // Updates the title bar and progress bar, and routes the page's file-upload requests to
        // the permission and picker flows.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // A null or empty title clears the title text instead of showing "null".
                mTvTitleBarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                mTvTitleBarTitle.setTextColor(Color.BLACK);
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // newProgress runs 0–100 and is passed straight to the progress bar.
                mPb.setProgress(newProgress);
                super.onProgressChanged(webView, newProgress);
            }



            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                LogUtils.i("For Android 3.0+", "openFileChooser 1");
                uploadFile = uploadMsg;
                String acceptType1 = acceptType;
                if (TextUtils.isEmpty(acceptType1)) {
                    acceptType1 = "*/*";
                }
                if (TextUtils.isEmpty(acceptType)) {
                }

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(acceptType1);
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                // No accept type is given, so this picker always allows every type.
                LogUtils.i("test", "openFileChooser 2");
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                uploadFile = uploadMsgs;
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }


            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                LogUtils.i("test", "openFileChooser 3");
                if (TextUtils.isEmpty(acceptType)) {
                    //调用相机或者图片接口
                    checkCammerPermission(uploadMsg, acceptType, capture);
                } else {

                    uploadFile = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                    startActivityForResult(
                            Intent.createChooser(i, "File Chooser"),
                            FILECHOOSER_RESULTCODE);
                }

            }

            // 拍照或者相册
            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Camera path when the accept-type array exists but is empty or starts with an
                // empty string. A null array or a real type goes to the storage picker.
                if (fileChooserParams.getAcceptTypes() != null && (fileChooserParams.getAcceptTypes().length == 0 ||
                        TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]))) {
                    checkCammeraPermission(webView, filePathCallback, fileChooserParams);
                } else {
                    checkStorePermission(webView, filePathCallback, fileChooserParams);
                }

                // Returning true means this activity owns filePathCallback and must answer it
                // exactly once, with a result or with null.
                return true;

            }


        });

    }

    /**
     * Camera upload for the multi-Uri callback. It needs both camera and write-storage access
     * before the capture activity can write its file.
     */
    private void checkCammeraPermission(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        mCompositeDisposable.add(
                mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // The callback is stored only once access is granted. Denial
                                // answers it with null at once, so the page is never left waiting
                                // for a result.
                                if (permission.granted) {// 用户已经同意该权限
                                    LogUtils.i("test", "openFileChooser 4:" + filePathCallback.toString());
                                    uploadFiles = filePathCallback;
                                    FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                                    // A millisecond timestamp names the photo, for example
                                    // "/1700000000000.jpg", so each capture gets its own file
                                    // under FILE_PATH_PIC.
                                    String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    Uri photoUri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        photoUri = FileProvider.getUriForFile(WebShowCarmeaActivity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName));
                                    } else {
                                        photoUri = Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName));
                                    }
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    // The path is stored before the camera starts, because the
                                    // result intent does not carry it back.
                                    setPachCache(Constants.FILE_PATH_PIC + fileName);

                                    // Request code 1 marks a camera result in onActivityResult.
                                    startActivityForResult(intent, 1);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //拒绝权限申请
                                    ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                                    // Answers with null so the WebView can accept a later upload
                                    // request.
                                    filePathCallback.onReceiveValue(null);


                                } else {//用户拒绝了该权限，并且选中『不再询问
                                    ToastUtils.showShort("请到设置界面打开相机权限");
                                    filePathCallback.onReceiveValue(null);


                                }
                            }
                        }));

    }

    /**
     * Single-Uri version of checkCammeraPermission for the three-argument openFileChooser. It
     * stores uploadMsg in uploadFile instead of uploadFiles.
     */
    private void checkCammerPermission(final ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        // forEach subscribes immediately and returns the Disposable that is added to
        // mCompositeDisposable.
        mCompositeDisposable.add(mRxPermissions
                .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .forEach(new io.reactivex.functions.Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {// 用户已经同意该权限
                            uploadFile = uploadMsg;
                            FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                            String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            Uri photoUri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                photoUri = FileProvider.getUriForFile(WebShowCarmeaActivity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName));
                            } else {
                                photoUri = Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName));
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            setPachCache(Constants.FILE_PATH_PIC + fileName);

                            startActivityForResult(intent, 1);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //拒绝权限申请
                            ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                            // On denial the callback is answered with null without being stored in
                            // uploadFile.
                            uploadMsg.onReceiveValue(null);


                        } else {//用户拒绝了该权限，并且选中『不再询问
                            ToastUtils.showShort("请到设置界面打开相机权限");
                            uploadMsg.onReceiveValue(null);


                        }
                    }
                }));


    }

    /**
     * Back steps through the WebView history before finishing. Returning true in both cases means
     * the superclass never handles the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    //选取文件
    private void checkStorePermission(WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Replaces the shared RxPermissions instance before requesting both storage permissions as
        // one combined result.
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(
                mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {// 用户已经同意该权限

                                    uploadFiles = filePathCallback;

                                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);

                                    i.addCategory(Intent.CATEGORY_OPENABLE);

                                    if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                                        i.setType(TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? "*/*" : fileChooserParams.getAcceptTypes()[0]);

                                    } else {
                                        i.setType("*/*");
                                    }

                                    // The result returns under FILECHOOSER_RESULTCODE and is
                                    // delivered to uploadFiles in onActivityResult.
                                    startActivityForResult(
                                            Intent.createChooser(i, "File Chooser"),
                                            FILECHOOSER_RESULTCODE);

                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //拒绝权限申请
                                    ToastUtils.showShort("您拒绝了存储权限，无法上传文件");
                                    // Both denial branches answer the callback with null, because
                                    // onShowFileChooser returned true and the WebView expects an
                                    // answer.
                                    filePathCallback.onReceiveValue(null);


                                } else {//用户拒绝了该权限，并且选中『不再询问
                                    ToastUtils.showShort("请到设置界面打开存储权限");
                                    filePathCallback.onReceiveValue(null);
                                }
                            }
                        }));

    }

    /**
     * Answers whichever upload callback is pending. Picker results are turned into a file Uri,
     * camera results use the stored path, and a cancel sends null to both callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (resultCode == RESULT_OK) {
                if (uploadFile != null) {
                    String path = FileUtils.getPath(this, data != null && resultCode == RESULT_OK ? data.getData() : null);
                    Uri result = Uri.fromFile(new File(path));
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    String path = FileUtils.getPath(this, data != null && resultCode == RESULT_OK ? data.getData() : null);
                    Uri result = Uri.fromFile(new File(path));
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Before the camera Uri is built, the captured path is passed to
                // BitmapUtils.compressImage along with the picture directory and 70.
                BitmapUtils.compressImage(picPathCache, Constants.FILE_PATH_PIC, 70);
                if (uploadFile != null) {
                    // The Uri always points at picPathCache, the file the camera was told to
                    // write.
                    Uri result = Uri.fromFile(new File(picPathCache));
                    LogUtils.d("拍照路径" + picPathCache);

                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = Uri.fromFile(new File(picPathCache));
                    LogUtils.d("拍照路径s" + picPathCache);
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        }

        // Runs for either request code. A cancelled picker or camera answers the pending callbacks
        // with null and clears them so the next upload can start.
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
     * When the activity is reused, the new intent's data Uri is loaded into the existing WebView.
     * intentUrl is not changed, so swipe refresh still returns to the original page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            if (mWebView != null) {
                if (intent.getData() != null)
                    mWebView.loadUrl(intent.getData().toString());
            }
        }
    }

    /**
     * Lets other screens close, reload or refresh this page by id. The id is the "injectId" query
     * parameter of intentUrl, and events name their targets in pagesId.
     */
    private void registerInjectIdListener() {
        mCompositeDisposable.add(RxBus4.get().register(PagesEventBean.class, new io.reactivex.functions.Consumer<PagesEventBean>() {
            @Override
            public void accept(PagesEventBean pagesEventBean) throws Exception {
                // Pages opened without an injectId ignore every PagesEventBean.
                String injectIdStr = Uri.parse(intentUrl).getQueryParameter("injectId");
                if (injectIdStr == null) {
                    return;
                }
                // pagesId is a comma-separated list matched exactly. With "3,7" and injectId=7 the
                // page matches, but " 7" with a space would not.
                String[] split = pagesEventBean.pagesId.split(",");
                for (String s : split) {
                    if (s.equals(injectIdStr)) {

                        // eventType 0 finishes this screen.
                        if (pagesEventBean.eventType == 0) {
                            finish();
                        }
                        // eventType 1 reloads the starting URL and shows the spinner at once,
                        // before onPageStarted fires.
                        if (pagesEventBean.eventType == 1) {
                            mSwipe.setRefreshing(true);
                            mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
                        }
                        // eventType 2 asks the page's own JavaScript "refresh" handler to refresh
                        // without reloading; the returned value is ignored.
                        if (pagesEventBean.eventType == 2) {
                            mWebView.callHandler("refresh", new OnReturnValue<Integer>() {
                                @Override
                                public void onValue(Integer retValue) {

                                }
                            });
                        }
                        // Stops at the first match so one event acts only once per page.
                        break;

                    }
                }

            }
        }));
    }

    //网页下载
    private class MyWebViewDownLoadListener implements DownloadListener {


        /**
         * Every download the page starts is passed to checkPermissionToDownLoad with only its url.
         * User agent, content disposition, MIME type and length are not used.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtils.d("网页下载文件链接" + url);
            checkPermissionToDownLoad(url);
        }

    }

}
