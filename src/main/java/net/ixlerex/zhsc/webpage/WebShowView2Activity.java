/*
 * Hosts a web page in an X5 web view and serves it with native help: toolbar, pull-to-refresh,
 * file upload, camera capture, file download with APK install, phone dialing and face detection.
 * doViewLogic reads the "url" and "applyName" extras, builds the toolbar and web view, then
 * subscribes to RxBus4 events that other screens post to steer this page. Flows that leave the
 * screen keep their pending callback in a field: uploadFile, uploadFiles, picPathCache,
 * mHandlerFace or appUrl. onActivityResult later picks the field by request code and answers the
 * page. Every subscription goes into mCompositeDisposable, so it ends with the activity's
 * disposables.
 */
package net.ixlerex.zhsc.webpage;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import net.ixlerex.zhsc.activity.facedetect.FaceHandlerEventBean;
import net.ixlerex.zhsc.activity.facedetect.FacedetectJSResultActivity;
import net.ixlerex.zhsc.activity.facedetect.FacedetectResultActivity;
import net.ixlerex.zhsc.bean.WebActionBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.jsapi.JsAPiCallNative;

import org.json.JSONArray;
import org.json.JSONException;

import wendu.dsbridge.CompletionHandler;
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
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.BitmapUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.GlideUtils;
import zity.net.basecommonmodule.utils.IntentUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.utils.Utils;
import zity.net.basecommonmodule.widgets.CustomProgressBar;
import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

public class WebShowView2Activity extends BaseActivity{
    /**
     * Single-Uri upload callback from the older openFileChooser overloads; held while a picker or
     * camera runs and cleared after onActivityResult answers it.
     */
    private ValueCallback<Uri> uploadFile;
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_left_img)
    ImageView tvTitleBarLeftImg;
    @BindView(R.id.tv_title_bar_right_img)
    ImageView tvTitleBarRightImg;
    /**
     * Start URL from the "url" extra; initToolbar, init and the inject-id listener all parse it,
     * and onNewIntent never replaces it.
     */
    private String intentUrl;
    private String applyName;
    private RxPermissions mRxPermissions;
    private AlertDialog mSelectPicDialog;
    /**
     * Path of the photo the camera was told to write; onActivityResult case 1 reads it because the
     * capture result carries no data when EXTRA_OUTPUT is set.
     */
    private String picPathCache;
    /**
     * Array upload callback from onShowFileChooser, kept apart from uploadFile so both kinds of
     * request can be answered in onActivityResult.
     */
    private ValueCallback<Uri[]> uploadFiles;
    static final int INSTALL_REQUEST_CODE = 1000;
    private String downState;
    private String appUrl;
    protected String tokenValue;
    private int userId;

    /**
     * Called just before the camera starts, so the path is set before onActivityResult case 1
     * compresses and uploads it.
     */
    public void setPachCache(String path) {
        picPathCache = path;
    }
    private JsAPiCallNative mJsAPiCallNative;

    @Override
    protected int getLayoutId() {
        return R.layout.model_activity_webview;
    }

    /**
     * Must stay 0, because onActivityResult handles the picker result under the literal case 0.
     */
    private int FILECHOOSER_RESULTCODE = 0;
    /**
     * Set by the error callbacks and reset only by pull-to-refresh; while true, onPageFinished
     * skips showDataView so an error view stays up.
     */
    private Boolean isError =false;
    /**
     * JS completion handlers: addressHandler is never assigned here, and mHandlerFace comes from a
     * FaceHandlerEventBean and is completed with the face result.
     */
    private CompletionHandler<String> addressHandler;
    private static final int REQUEST_CAMERA_SETTING_CODE = 201;
    private CompletionHandler<String> mHandlerFace;
    private final int REQUEST_CODE_PERMISSION_CALL_PHONE = 3002;



    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // Logging off; this instance serves the camera and phone requests, and
        // checkStorePermission and checkPermissionToDownLoad replace it with a new one.
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);
        Intent intent = getIntent();
        if (intent != null) {
            // Read before initToolbar and init, since both parse intentUrl; applyName also drives
            // the analytics page start here and the matching page end in onDestroy.
            intentUrl = intent.getStringExtra("url");
            applyName = intent.getStringExtra("applyName");
            if (!TextUtils.isEmpty(applyName)) {
                MobclickAgent.onPageStart(applyName);
            }
            LogUtils.d("网页链接" + intentUrl);
        }
        // Order matters: the toolbar and web view must exist before listeners that touch mSwipe or
        // mWebView, and startApplets gets the same start URL last.
        initToolbar();
        init();
        initListener();
        registerWebActionListener();
        registerInjectIdListener();
        registerHandlerListener();
        CommonThirdUtils.startApplets(intentUrl,mBaseActivity);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analytics page only when doViewLogic started it, so the start and end calls
        // stay paired.
        if (!TextUtils.isEmpty(applyName)) {
            MobclickAgent.onPageEnd(applyName);
        }
    }

    /**
     * Every open instance gets the same bus event, so only the one in the foreground keeps the JS
     * handler and asks for the camera.
     */
    private void registerHandlerListener() {
        mCompositeDisposable.add(RxBus4.get().register(FaceHandlerEventBean.class, f -> {
            if(isOnForeground){
                mHandlerFace = f.mHandler;
                requestCameraPermission();
            }
        }));
    }

    private void requestCameraPermission() {
        // defaultIfEmpty(true) counts a request that completes without emitting as granted; on
        // grant the face screen starts with requestCodeFacedetect (200), whose result completes
        // mHandlerFace.
        mCompositeDisposable.add(mRxPermissions.request(Manifest.permission.CAMERA).defaultIfEmpty(true).subscribe(granted -> {
            if (granted) {
                startActivityForResult(new Intent(mBaseActivity, FacedetectJSResultActivity.class), requestCodeFacedetect);
            } else {
                // Denied: if the system would still show the prompt, a dialog offers to ask again;
                // otherwise the user chose not to be asked, and only app settings can grant it.
                mRxPermissions.shouldShowRequestPermissionRationale(mBaseActivity, Manifest.permission.CAMERA).subscribe(b -> {
                    if (b) {
                        new androidx.appcompat.app.AlertDialog.Builder(mBaseActivity).setTitle("提示").setMessage("申请的相机权限将用于人脸识别，请授予").setNegativeButton("取消", (dialog, which) -> {

                        }).setPositiveButton("确认", (dialog, which) -> {
                            requestCameraPermission();
                        }).setCancelable(false).create().show();

                    } else {
                        new androidx.appcompat.app.AlertDialog.Builder(mBaseActivity).setTitle("提示").setMessage("需要获取相机权限进行人脸识别，前往权限设置界面").setNegativeButton("取消", (dialog, which) -> {
                            // Cancel opens FacedetectResultActivity under the settings request
                            // code, so an OK result from it also brings the flow back to
                            // requestCameraPermission.
                            startActivityForResult(new Intent(mBaseActivity, FacedetectResultActivity.class), REQUEST_CAMERA_SETTING_CODE);
                        }).setPositiveButton("确认", (dialog, which) -> {
                            //如果已经拒绝并且勾选了不再提示，需要到权限设置中打开相机权限
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            try {
                                // Returning with RESULT_OK under this code calls
                                // requestCameraPermission again; other result codes leave the face
                                // flow waiting.
                                startActivityForResult(intent, REQUEST_CAMERA_SETTING_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).setCancelable(false).create().show();
                    }
                });

            }
        }));

    }
    /**
     * Opens a page with no applyName, so no analytics page start or end is recorded for it.
     */
    public static void start(Context pContext, String url) {
        Intent intent = new Intent(pContext, WebShowView2Activity.class);
        intent.putExtra("url", url);
        pContext.startActivity(intent);
    }
    public static void start(Context pContext, String url, String applyName) {
        Intent intent = new Intent(pContext, WebShowView2Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("applyName", applyName);
        pContext.startActivity(intent);
    }
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    private void initListener() {
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag first lets onPageFinished show the data view again if the
                // reload succeeds.
                isError =false;
                mWebView.reload();
            }
        });
    }

    /**
     * Matches runs of CJK unified ideographs; encode uses it to escape only those runs in a URL.
     */
    private static String zhPattern = "[\u4e00-\u9fa5]+";

    //处理http类型的请求中携带有中文的情况，将请求中的中文进行URLEncode转码
    public static String encode(String str, String charset) throws UnsupportedEncodingException {
        // Only the matched runs are URL-encoded; other text is copied as is, e.g.
        // encode("a/中文?x=1", "UTF-8") gives "a/%E4%B8%AD%E6%96%87?x=1", and a string without such
        // characters comes back unchanged.
        Matcher m = Pattern.compile(zhPattern).matcher(str);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            // URLEncoder output has no '$' or '\', so appendReplacement takes it literally and
            // does not read group references.
            m.appendReplacement(b, URLEncoder.encode(m.group(0), charset));
        }
        m.appendTail(b);
        return b.toString();

    }

    private void registerWebActionListener() {
        mCompositeDisposable.add(RxBus4.get().register(WebActionBean.class, new Consumer<WebActionBean>() {
            @Override
            public void accept(WebActionBean webActionBean) throws Exception {
                // eventType 2 starts and 3 ends an analytics page named by sParam; only the
                // foreground instance records it, so stacked pages don't double count.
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
                    default:
                        break;
                }
            }
        }));
    }
    private void checkInstallAppPermission(String filePath){
        // From API 26 an app needs the "install unknown apps" grant; older versions install
        // directly.
        if (Build.VERSION.SDK_INT >= 26) {

            if(!mBaseActivity.getPackageManager().canRequestPackageInstalls()){
                new androidx.appcompat.app.AlertDialog.Builder(mBaseActivity).setTitle("安装权限提示").setMessage("需要打开允许来自此来源，请去设置中开启此权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //此方法需要API>=26才能使用
                        Uri uri = Uri.parse("package:" + mBaseActivity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                        startActivityForResult(intent, INSTALL_REQUEST_CODE);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
            }else{
                installApp(filePath);
            }
        } else {
            installApp(filePath);
        }
    }

    public void installApp(String filePath){
        // Starts the system installer with the intent IntentUtils builds for the file path.
        startActivity(IntentUtils.getInstallAppIntent(filePath));
    }

   private void toDownLoadFile(final String url){
        String mediaPath = Constants.FILE_PATH_TEMP;
        // File name is the text after the last '/', e.g. ".../pkg/app.apk" gives "app.apk", stored
        // under FILE_PATH_TEMP; two URLs that end alike share one local file.
        String filename = url.substring(url.lastIndexOf("/") + 1);
        final String filePath = mediaPath + File.separator + filename;
        File file = new File(filePath);
        //删除之前下载失败留下的空文件
        if(file.length() == 0){
            FileUtils.deleteDir(file);
        }
        // A file already on disk is reused without downloading; names ending in "apk" go to
        // install, anything else opens in WebTextShowActivity.
        if(FileUtils.isFileExists(file)){
            if(filePath.endsWith("apk")){
                appUrl = url;
                checkInstallAppPermission(filePath);
            }else{
                WebTextShowActivity.start(mBaseActivity,filePath);
            }

            return;
        }
        // A modal dialog holds the custom progress bar, reset to 0 before the download starts.
        final View view = LayoutInflater.from(this).inflate(R.layout.model_item_loading_file, null, false);
        final androidx.appcompat.app.AlertDialog loadingDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        loadingDialog.setView(view);
        final CustomProgressBar pbFilePreLoad = view.findViewById(R.id.pb_file_load);
        pbFilePreLoad.setDrawShadePercent(0.0f);
        loadingDialog.show();
        DownLoadFileManager.create(url,RxManager.getService(DownLoadFileApiService.class).downLoadAipFile(url),
                new IDownLoadStatusListener(){
                    @Override
                    public void success(String pFilePath) {
                        loadingDialog.cancel();
                        if(filePath.endsWith("apk")){
                            appUrl = url;
                            installApp(filePath);
                        }else{
                            WebTextShowActivity.start(mBaseActivity,filePath);
                        }
                    }

                    @Override
                    public void progress(float pProgress) {
                        // The listener's progress value goes straight to the bar's shade percent.
                        pbFilePreLoad.setDrawShadePercent(pProgress);
                    }

                    @Override
                    public void failed(String pMsg) {
                        loadingDialog.cancel();
                        ToastUtils.showShort("下载文件失败");
                    }
                });
    }
    private void checkPermissionToDownLoad(final String url){
        // A new RxPermissions instance replaces the shared field before storage is requested.
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(PermissonManager.RequestPermissions(mBaseActivity,new IRequestPmDo() {

            @Override
            public void granted() {
                toDownLoadFile(url);
            }

            @Override
            public void shouldShowRequestRationale() {
                // The rationale dialog gets a retry that runs this method again with the same URL.
                WebShowViewActivity.askForStorageAgain(mBaseActivity, () -> checkPermissionToDownLoad(url));
            }

            @Override
            public void forbidRequestPm() {
                // The user chose not to be asked again, so the dialog can only send them to the
                // app's settings page; nothing resumes the download afterwards.
                new androidx.appcompat.app.AlertDialog.Builder(WebShowView2Activity.this).setCancelable(true).setTitle("提示").setMessage("需要储存权限才能将文件下载到本地,请在应用权限界面授予权限").setPositiveButton("确定", (dialog, which) -> {
                    //如果已经拒绝并且勾选了不再提示，需要到权限设置中打开存储权限
                    startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.fromParts("package",getPackageName(),
                                            null)
                                            )
                    );
                }).create().show();
            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
    /**
     * Sets up the toolbar and picks the right-hand icon and action from the path of the start URL;
     * the left arrow closes this activity.
     */
    private void initToolbar() {
        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        setSupportActionBar(mToolbarInclude);
        final ActionBar lSupportActionBar = getSupportActionBar();
        if (lSupportActionBar != null) {
            lSupportActionBar.setHomeAsUpIndicator(R.drawable.web_title_back);
            lSupportActionBar.setDisplayShowTitleEnabled(false);
            lSupportActionBar.setDisplayHomeAsUpEnabled(true);
            lSupportActionBar.setTitle("");
            tvTitleBarLeftImg.setVisibility(View.VISIBLE);
            tvTitleBarLeftImg.setBackground(ContextCompat.getDrawable(mBaseActivity,R.drawable.title_arrow));
            tvTitleBarLeftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.finishActivity(WebShowView2Activity.class, true);
                }
            });
            // getPath can be null for a URL with no path, so it becomes "" and the path
            // comparisons below stay null-safe.
            String path = Uri.parse(intentUrl).getPath();
            if(path == null){
                path = "";
            }
            if(path.equals("/gportal/views/hfront/mindex.jsp")){
                tvTitleBarRightImg.setVisibility(View.VISIBLE);
                GlideUtils.loadNativeImg(this,ContextCompat.getDrawable(this,R.drawable.main_service_znwd),tvTitleBarRightImg);
                tvTitleBarRightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a new instance of this activity at a fixed URL, not a page inside
                        // the current web view.
                        Intent intent = new Intent(WebShowView2Activity.this, WebShowView2Activity.class);
                        intent.putExtra("url","http://203.0.113.10:8736/gportal/views/szhj/znwd.jsp");
                        startActivity(intent);
                    }
                });
            }else if(path.equals("/admin/src/views/zhihui/app/suishoupai/suishoupai.jsp")){
                tvTitleBarRightImg.setVisibility(View.VISIBLE);
                GlideUtils.loadNativeImg(this, ContextCompat.getDrawable(this,R.drawable.camera2),tvTitleBarRightImg);
                tvTitleBarRightImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A stored userId of -1 is read as not logged in and shows the login
                        // dialog; any other id asks the page for a target URL.
                        userId = SPUtils.getInstance().getInt("userId");
                        if(userId==-1){
                            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(mBaseActivity).create();
                            View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                            alertDialog.setCanceledOnTouchOutside(false);
                            TextView tvIntro = view.findViewById(R.id.tv_intro);
                            ImageView ivAlertImage = view.findViewById(R.id.iv_alert_image);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            ImageView ivAlertCancel = view.findViewById(R.id.iv_alert_cancel);
                            tvIntro.setText("使用该应用需要您登录");
                            ivAlertImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity,R.drawable.alert_sign));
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
                            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            // The window exists only after show(), so the width and content view
                            // are set after it.
                            alertDialog.show();
                            alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), LinearLayout.LayoutParams.WRAP_CONTENT);
                            alertDialog.setContentView(view);
                        }else{
                            // Calls the page's JS handler "getRightNavigationItemUrl"; the reply
                            // is a JSON array string and the loop keeps its last entry, e.g.
                            // ["/a","/b"] gives "/b".
                            mWebView.callHandler("getRightNavigationItemUrl", new Object[]{""}, new OnReturnValue<String>() {

                                private String itemUrl;

                                @Override
                                public void onValue(String retValue) {
                                    LogUtils.d("retValue",retValue);
                                    if(!TextUtils.isEmpty(retValue)){
                                        try {
                                            JSONArray jsonArray = new JSONArray(retValue);
                                            int length = jsonArray.length();
                                            for (int i=0; i < length; i++){
                                                itemUrl = jsonArray.getString(i);
                                                System.out.print(itemUrl + ",");
                                                LogUtils.d("string",itemUrl);
                                            }
                                        } catch (JSONException e) {

                                        }
                                        // Opens the chosen item in a new instance of this
                                        // activity, with BASE_URL prepended and the userId added
                                        // as a query parameter.
                                        Intent intent = new Intent(WebShowView2Activity.this, WebShowView2Activity.class);
                                        Map<String,String > map = new HashMap<>();
                                        map.put("userId",String.valueOf(userId));
                                        intent.putExtra("url",UrlConnetUtils.connetUrlParams(Constants.BASE_URL+itemUrl,map));
                                        startActivity(intent);
                                    }
                                }
                            });
                        }

                    }
                });
            }else{
                tvTitleBarRightImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toolbar up goes back in web history first and closes the screen only when there is none, the
     * same as the back key in onKeyDown.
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
     * Builds the web view in code, adds the JS bridge object, and then loads the start URL.
     */
    private void init() {
        mWebView = new ModelExtendDWebView(mBaseActivity);
        mJsAPiCallNative = new JsAPiCallNative(mBaseActivity,intentUrl);
        // The bridge object gets the start URL, so native calls from any page in this view know
        // the URL the screen opened with.
        mWebView.addJavascriptObject(mJsAPiCallNative,null);
        mFlWebView.addView(mWebView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        String refresh = Uri.parse(intentUrl).getQueryParameter("refresh");
        // A "refresh" query value that is present and not "true" (any case) turns pull-to-refresh
        // off, e.g. "?refresh=false"; absent or "true" allows it only while the page is scrolled
        // to the top.
        if(!TextUtils.isEmpty(refresh) && !Boolean.valueOf(refresh)){
            mSwipe.setEnabled(false);
        }else{
            mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int x, int y) {
                    // Swipe is enabled only at y == 0, so dragging down inside a scrolled page
                    // scrolls it and does not start a reload.
                    if(y==0){
                        mSwipe.setEnabled(true);
                    }else{
                        mSwipe.setEnabled(false);
                    }
                }
            });
        }
        // Both clients are set before loadUrl so the first load already gets its callbacks, titles
        // and error handling.
        setWebChrome();
        setWebView();
        long time = System.currentTimeMillis();
        mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    private int requestCodeFacedetect = 200;

    /**
     * Asks for CALL_PHONE and then opens the dialer with the tel: URI; a denial leads to a retry
     * dialog or to app settings, like requestCameraPermission.
     */
    public void checkPhonePermission(String telUri) {
        mCompositeDisposable.add(mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                //打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUri));
                // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK to
                // launch an activity.
                Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                mRxPermissions.shouldShowRequestPermissionRationale(mBaseActivity, Manifest.permission.CALL_PHONE).subscribe(b -> {
                    if (b) {
                        new androidx.appcompat.app.AlertDialog.Builder(mBaseActivity).setTitle("提示").setMessage("拨打电话需要授予电话权限").setNegativeButton("取消", (dialog, which) -> {

                        }).setPositiveButton("确认", (dialog, which) -> {
                            checkPhonePermission(telUri);
                        }).setCancelable(false).create().show();

                    } else {
                        new androidx.appcompat.app.AlertDialog.Builder(mBaseActivity).setTitle("提示").setMessage("拨打电话需要电话权限，前往权限设置界面授予").setNegativeButton("取消", (dialog, which) -> {

                        }).setPositiveButton("确认", (dialog, which) -> {
                            //如果已经拒绝并且勾选了不再提示，需要到权限设置中打开电话权限
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            try {
                                // Nothing in onActivityResult handles this code, so after settings
                                // the user taps the number again.
                                startActivityForResult(intent, REQUEST_CODE_PERMISSION_CALL_PHONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).setCancelable(false).create().show();
                    }
                });
            }
        }));
    }

    /**
     * Routes links: some hosts open a WeChat mini-program, tel: goes to the dialer, and every
     * other URL loads in the web view; it also drives the refresh spinner and the error state.
     */
    private void setWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("web点击拦截的url" + url);
                // A URL with this text never loads in the page; it sends a WXLaunchMiniProgram
                // request for the release build of the mini-program and returns true.
                if(url.contains("yunongtong")){
                    String appId = "YOUR_WECHAT_APP_ID";
                    String userID = "YOUR_MINI_PROGRAM_ID_1";
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(mBaseActivity, appId); //微信开放平台审核通过的应用APPID
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userID;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; //拉起小程序的类型
                    iwxapi.sendReq(req); //拉起微信后台界面
                    return true;
                }
                if(url.contains("chong.qq")){
                    String appId = "YOUR_WECHAT_APP_ID";
                    String userID = "YOUR_MINI_PROGRAM_ID_2";
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(mBaseActivity, appId); //微信开放平台审核通过的应用APPID
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userID;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; //拉起小程序的类型
                    iwxapi.sendReq(req); //拉起微信后台界面
                    return true;
                }
                if(url.startsWith("baiduMap")){
                }
                // Returning true keeps the web view from loading the tel: URL itself; the dialer
                // opens only after the permission flow.
                if(url.startsWith("tel:")){
                    checkPhonePermission(url);
                    return true;
                }

                // false lets the web view load the URL itself.
                return false;
            }

           @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // The spinner shows for every load, not only for swipe refreshes, and
                // onPageFinished stops it.
                mSwipe.setRefreshing(true);
               super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
               // shareUrlInWeb gets the page title that onReceivedTitle put in the left title
               // text.
               CommonThirdUtils.shareUrlInWeb(url,mTvTitleBarLeft.getText().toString(),mTvTitleBarRight);
                mSwipe.setRefreshing(false);
                if(!isError){showDataView();}

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The older callback marks any error it receives; the empty view with code 4001
                // shows only when the device has no network.
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
                LogUtils.d("onReceivedError" + description);
                LogUtils.d("onReceivedError" + failingUrl);


            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load for every certificate error; nothing here lets the
                // user go on.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Errors from images, scripts and other subresources are ignored, so only a
                // main-frame failure marks the page as failed.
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

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // Only main-frame HTTP errors set isError; the page stays as loaded, but
                // onPageFinished won't switch to the data view.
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
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // The page title goes in the left title text, shown bold and black; an empty title
                // clears it.
                mTvTitleBarLeft.setText(TextUtils.isEmpty(title) ? "" : title);
                mTvTitleBarLeft.setVisibility(View.VISIBLE);
                mTvTitleBarLeft.setTextColor(Color.BLACK);
                mTvTitleBarLeft.getPaint().setFakeBoldText(true);
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Page load progress, 0 to 100, drives the top progress bar.
                mPb.setProgress(newProgress);
                super.onProgressChanged(webView, newProgress);
            }

            // The older single-Uri picker entry always asks for images, whatever acceptType says,
            // and its result comes back in onActivityResult case 0.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                LogUtils.i("For Android 3.0+", "openFileChooser 1");
                uploadFile = uploadMsg;
                if (TextUtils.isEmpty(acceptType)) {
                } else {
                }

                if (TextUtils.isEmpty(acceptType)) {
                }
                //选择文件
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            //进入相册的的时候调用
            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                // Same image picker as the overload above, without an accept type.
                LogUtils.i("test", "openFileChooser 2");
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                uploadFile = uploadMsgs;
                //选择文件
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                //选择文件之后返回
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            //拍照、文件上传用到
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Unlike the other overloads, this one first offers a file, camera or cancel
                // choice through the single-Uri selectPic.
                LogUtils.i("test", "openFileChooser 3");
                selectPic(uploadMsg, acceptType, capture);
            }

            // Returning true means this class owns filePathCallback; each branch after it must
            // call onReceiveValue, with null on cancel or denial.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                selectPic(webView, filePathCallback, fileChooserParams);
                return true;
            }
        });
    }

    /**
     * Shows the file, camera or cancel dialog for an array callback; each button dismisses it and
     * passes the callback on, and cancel answers null at once so the page is not left waiting.
     */
    public void selectPic(WebView webView,final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.dialog_select_pic_type,null,false);
        builder.setView(view);
        TextView tvfile = view.findViewById(R.id.tv_file);
        TextView tvphon = view.findViewById(R.id.tv_photo);
        TextView tvcancle = view.findViewById(R.id.tv_cancle);
        tvfile.setOnClickListener(o ->{
            mSelectPicDialog.dismiss();
            checkStorePermission(webView,filePathCallback,fileChooserParams);
        });
        tvphon.setOnClickListener(o ->{
            mSelectPicDialog.dismiss();
            checkCammeraPermission(webView,filePathCallback,fileChooserParams);
        });
        tvcancle.setOnClickListener(o ->{
            mSelectPicDialog.dismiss();
            filePathCallback.onReceiveValue(null);
        });
        mSelectPicDialog = builder.create();
        mSelectPicDialog.setCancelable(false);
        mSelectPicDialog.show();
    }

    /**
     * Single-Uri form of the chooser dialog; the file button stores the callback and starts an
     * image picker without a permission check.
     */
    private void selectPic(ValueCallback<Uri> pUploadMsg, String pAcceptType, String pCapture) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.dialog_select_pic_type,null,false);
        builder.setView(view);
        TextView tvfile = view.findViewById(R.id.tv_file);
        TextView tvphon = view.findViewById(R.id.tv_photo);
        TextView tvcancle = view.findViewById(R.id.tv_cancle);
        tvfile.setOnClickListener(o ->{
            mSelectPicDialog.dismiss();
            uploadFile = pUploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            if (TextUtils.isEmpty(pAcceptType)) {
            }
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        });
        tvphon.setOnClickListener(o ->{
            mSelectPicDialog.dismiss();
            checkCammerPermission(pUploadMsg,pAcceptType,pCapture);
        });
        tvcancle.setOnClickListener(o ->{
            mSelectPicDialog.dismiss();
            pUploadMsg.onReceiveValue(null);
        });
        mSelectPicDialog = builder.create();
        mSelectPicDialog.setCancelable(false);
        mSelectPicDialog.show();
    }

    /**
     * requestEachCombined emits one Permission for both camera and storage: granted only if both
     * are granted, and a rationale flag if any was denied while the prompt is still allowed.
     */
    private void checkCammeraPermission(WebView webView,ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    //用户已经同意该权限
                    LogUtils.i("test", "openFileChooser 4:" + filePathCallback.toString());
                    uploadFiles = filePathCallback;
                    FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                    // Names the photo with the current time, e.g. "/1700000000000.jpg", so each
                    // capture gets a new file under FILE_PATH_PIC.
                    String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                    //启动拍照,并保存到临时文件
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(WebShowView2Activity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName));
                    } else {
                        uri = Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName));
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            uri);
                    // The path is cached before starting the camera, because the request code 1
                    // result carries no data.
                    setPachCache(Constants.FILE_PATH_PIC + fileName);
                    startActivityForResult(intent, 1);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.showShort("您拒绝了拍照权限，无法拍照");
                    filePathCallback.onReceiveValue(null);
                } else {
                    ToastUtils.showShort("请到设置界面打开相机权限");
                    filePathCallback.onReceiveValue(null);
                }
            }
        }));
    }

    /**
     * Single-Uri form of the camera flow; it stores uploadFile where the method above stores
     * uploadFiles, and otherwise runs the same steps.
     */
    private void checkCammerPermission(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).forEach(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    //用户已经同意该权限
                    //拍照
                    uploadFile = uploadMsg;
                    FileUtils.createOrExistsDir(Constants.FILE_PATH_PIC);
                    String fileName = File.separator + System.currentTimeMillis() + ".jpg";
                    //启动拍照,并保存到临时文件
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(WebShowView2Activity.this, "net.ixlerex.hj.sz", FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName));
                    } else {
                        uri = Uri.fromFile(FileUtils.getFileByPath(Constants.FILE_PATH_PIC + fileName));
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            uri);
                    setPachCache(Constants.FILE_PATH_PIC + fileName);
                    startActivityForResult(intent, 1);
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
     * The back key goes back in web history while there is any and then closes the activity; back
     * is always consumed, and other keys go to the default handling.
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
    private void checkStorePermission(WebView webView,ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mRxPermissions = new RxPermissions(mBaseActivity);
        mCompositeDisposable.add(mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    uploadFiles = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    String type ="*/*";
                    if(fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length>0){
                        type = (!TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) ? fileChooserParams.getAcceptTypes()[0] : "*/*";
                        i.setType(type);
                    }else{
                        i.setType("*/*");
                    }

                    //用户已经同意该权限
                    startActivityForResult(
                            Intent.createChooser(i, "File Chooser"),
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

    /**
     * Dispatches results by request code: 0 the file picker, 1 the camera, 200 face detection,
     * then the camera-settings and install-settings returns. A cancelled result answers any
     * pending upload callback with null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Uri result = null;
                    if (uploadFile != null) {
                        if (data != null && resultCode == RESULT_OK) {
                            result = data.getData();
                        }
                        String fileP = FileUtils.getPath(this, result);
                        Uri uri = Uri.fromFile(new File(fileP));
                        uploadFile.onReceiveValue(uri);
                        uploadFile = null;
                    }
                    if(uploadFiles != null){
                        if (data != null && resultCode == RESULT_OK) {
                            result = data.getData();
                        }
                        String fileP = FileUtils.getPath(this, result);
                        Uri uri = Uri.fromFile(new File(fileP));
                        uploadFiles.onReceiveValue(new Uri[]{uri});
                        uploadFiles = null;
                    }

                    break;
                case 1:
                    // Compresses the captured photo at quality 70 into FILE_PATH_PIC before its
                    // file URI is handed to the pending callback.
                    BitmapUtils.compressImage(picPathCache,Constants.FILE_PATH_PIC,70);
                    if(uploadFile != null){
                        Uri imageUri = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径"+picPathCache);
                        uploadFile.onReceiveValue(imageUri);
                        uploadFile = null;
                    }
                    if(uploadFiles != null){
                        Uri imageUri = Uri.fromFile(new File(picPathCache));
                        LogUtils.d("拍照路径s"+picPathCache);
                        uploadFiles.onReceiveValue(new Uri[]{imageUri});
                        uploadFiles = null;
                    }
                    break;
                case 200:
                    // The face screen's "face" extra completes the JS handler kept from the
                    // FaceHandlerEventBean.
                    String face = data.getStringExtra("face");
                    mHandlerFace.complete(face);
                    break;
                case REQUEST_CAMERA_SETTING_CODE:
                    requestCameraPermission();
                    break;
                case INSTALL_REQUEST_CODE:
                    toDownLoadFile(appUrl);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Both callbacks get null on cancel, so the page can open another chooser later.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if(uploadFiles !=null){
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Loads the new intent's data URI in the same web view; intentUrl is not changed, so
        // refresh and inject-id handling still use the original URL.
        if (intent != null && mWebView != null && intent.getData() != null) {
            mWebView.loadUrl(intent.getData().toString());
        }
    }

    private void registerInjectIdListener() {
        mCompositeDisposable.add(RxBus4.get().register(PagesEventBean.class, new Consumer<PagesEventBean>() {
            @Override
            public void accept(PagesEventBean pPagesEventBean) throws Exception {
                // Only a page whose start URL has an "injectId" query parameter reacts to these
                // events.
                String injectId = Uri.parse(intentUrl).getQueryParameter("injectId");
                if (injectId == null) {
                    return;
                }
                // pagesId lists ids separated by commas, e.g. "a,b" matches injectId "b";
                // eventType 0 closes the page, 1 reloads the start URL, 2 calls the page's JS
                // "refresh" handler, and the first match ends the loop.
                String[] split = pPagesEventBean.pagesId.split(",");
                for (String s : split) {
                    if (s.equals(injectId)) {
                        if (pPagesEventBean.eventType == 0) {
                            finish();
                        }
                        if (pPagesEventBean.eventType == 1) {
                            mSwipe.setRefreshing(true);
                            mWebView.loadUrl(UrlConnetUtils.connetUserIdUrl(intentUrl));

                        }
                        if(pPagesEventBean.eventType ==2){
                            mWebView.callHandler("refresh", new OnReturnValue<Integer>() {
                                @Override
                                public void onValue(Integer retValue) {
                                }
                            });
                        }
                        return;
                    }
                }
            }
        }));
    }

    /**
     * Sends every download the web view starts to checkPermissionToDownLoad; user agent, MIME type
     * and length are not used.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            LogUtils.d("网页下载文件链接"+url);
            checkPermissionToDownLoad(url);
        }
    }

}
