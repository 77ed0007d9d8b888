/*
 * Hosts a wallet web page in a WebView and bridges it to native face verification and SDK set-up.
 * onCreate reads the launch parameters from the Intent, configures the WebView and POSTs them as
 * the first page load, then installs the clients and button listener. The page calls back through
 * the "android" JavaScript object: one call starts the SDK flow (open), one starts face
 * verification (FaceVerify → facePurse → informH5, which calls the page's faceVerifyResult), and
 * one closes the screen. A second bridge object drives the secure keyboard, whose open and close
 * callbacks land on this activity. Every path that closes the activity first reports "finsh"
 * through the listener held by ListenerUtilWallet.
 */
package renvevex.ccb.llbt.walletlibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import renvevex.ccb.llbt.walletlibrary.authv20.FaceAuthManageWallet;
import renvevex.ccb.llbt.walletlibrary.authv20.FaceResultCodeWallet;
import renvevex.ccb.llbt.walletlibrary.authv20.FaceResultListenerWallet;
import renvevex.ccb.llbt.walletlibrary.authv20.LivenessWallet;
import renvevex.ccb.llbt.walletlibrary.bean.ActivateFaceRecognitionDataWallet;
import renvevex.ccb.llbt.walletlibrary.bean.FaceChangeBeanWallet;
import renvevex.ccb.llbt.walletlibrary.bean.FaceSDKInitDataWallet;
import renvevex.ccb.llbt.walletlibrary.bean.OpenSDKInitDataWallet;
import renvevex.ccb.llbt.walletlibrary.utils.BankUtilsWallet;
import renvevex.ccb.llbt.walletlibrary.utils.RenveVexSdkLogWallet;
import renvevex.ccb.llbt.walletlibrary.utils.CcbPaySdkDialog2Wallet;
import renvevex.ccb.llbt.walletlibrary.utils.CommosUtilsWallet;
import renvevex.ccb.llbt.walletlibrary.utils.DragFloatActionButtonWallet;
import renvevex.ccb.llbt.walletlibrary.utils.JsonUtilWallet;
import renvevex.ccb.llbt.walletlibrary.utils.ListenerUtilWallet;
import renvevex.ccb.llbt.walletlibrary.utils.TestToolsWallet;
import renvevex.ccb.llbt.walletlibrary.utils.TimeUtilsWallet;

import com.ccb.js.CcbAndroidJsInterface;
import com.ccb.keyboard.SafeInterface.OpenAndCloseKeyboard;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字钱包界面
 */
public class WalletMainActivity extends AppCompatActivity implements OpenAndCloseKeyboard {

    private WebView myWebView;
    private DragFloatActionButtonWallet dragFloatActionButtonWallet;
    /**
     * Filled from the Intent in initData and used as the POST target in initview; stays "" only
     * until initData runs.
     */
    private String url = "";
    /**
     * The "1" default is always overwritten in initData, even by null when the extra is absent.
     */
    private String Tprt_Mode = "1";
    private String Bsn_Data;
    private String tprt_parm;
    private String appMark;
    private String Tprt_Parm;
    private String Ctfn_TpCd;

    private String TAG = "MoneyBagActivity";
    /**
     * Passed to the secure-keyboard bridge in initview as the view it works with.
     */
    private LinearLayout ll_main;//安全键盘的主要视图

    private CcbAndroidJsInterface ccbAndroidJsInterface;
    private ProgressBar progressBar;
    private boolean showBtn = false;
    /**
     * Location value taken from the Intent; open copies it into the SDK parameters only for the
     * account-opening scenes.
     */
    private String UQPSGPS_Lo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_money_bag);

        ll_main = findViewById(R.id.ll_main);
        myWebView = findViewById(R.id.my_Webview1);
        progressBar = findViewById(R.id.progressBar);
        //悬浮关闭按钮
        dragFloatActionButtonWallet = findViewById(R.id.btn);
        // initData must run first because initview reads showBtn, url and the POST fields that it
        // fills.
        initData();
        initview();
        initListener();

    }

    /**
     * 控件设置监听
     */
    private void initListener() {
        // The floating close button reports "finsh" to the host listener before finishing, the
        // same as the other exit paths.
        dragFloatActionButtonWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWalletResultCallBack("finsh");
                finish();
            }
        });

        myWebView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onConsoleMessage(
                            String message, int lineNumber, String sourceID) {
                        // Older two-string console callback; it logs the message with source and
                        // line in the same format as the ConsoleMessage overload below.
                        RenveVexSdkLogWallet.getInstance().d(TAG + ":console:", message + "(" + sourceID + ":" + lineNumber + ")");
                        super.onConsoleMessage(message, lineNumber, sourceID);
                    }

                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        RenveVexSdkLogWallet.getInstance().d(TAG + ":console:",
                                "[" + consoleMessage.messageLevel() + "] "
                                        + consoleMessage.message() + "("
                                        + consoleMessage.sourceId() + ""
                                        + ":" + consoleMessage.lineNumber() + ")");
                        return super.onConsoleMessage(consoleMessage);
                    }

                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                        // Returning true tells the WebView the app shows the alert itself, so the
                        // page's script stays paused until result.confirm() is called.
                        AlertDialog.Builder builder = new AlertDialog.Builder(WalletMainActivity.this);
                        builder.setTitle("Alert");
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });
                        // With cancelling disabled the OK button is the only way out, which
                        // guarantees result.confirm() runs and the page's script resumes.
                        builder.setCancelable(false);
                        builder.create().show();
                        return true;
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // At 100 the load is complete and the bar is hidden; any lower value shows
                        // it again, so a new navigation brings it back.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);//加载完网页进度条消失

                        } else {
                            progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                            progressBar.setProgress(newProgress);//设置进度值
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                }
        );
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading
                    (WebView view, String url) {
                // Custom schemes act as commands from the page: returning true stops the WebView
                // from trying to load them as addresses.
                Uri uri = Uri.parse(url);
                // "js" links are swallowed with no action.
                if (uri.getScheme().equals("js")) {
                    return true;
                } else if (uri.getScheme().equals("ja")) {
                    // "ja" acts like a back key: it walks the WebView history and only closes the
                    // activity once there is no page left to go back to.
                    if (myWebView.canGoBack()) {
                        myWebView.goBack();
                    } else {
                        setWalletResultCallBack("finsh");
                        finish();
                    }
                    return true;
                }  else if (uri.getScheme().equals("fs")) {
                        // "fs" closes the activity outright; any other scheme returns false and
                        // the WebView loads it itself.
                        setWalletResultCallBack("finsh");
                        finish();
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    /**
     * 返回给外部的信息
     *
     * @param sta
     */
    private void setWalletResultCallBack(String sta) {
        // The listener is optional; when the host app registered none, the status is dropped
        // silently.
        if (ListenerUtilWallet.getInstance().getListener() != null) {
            ListenerUtilWallet.getInstance().getListener().walletResultCallBack(sta);
        }
    }


    /**
     * 获取数据
     */
    private void initData() {

        url = getIntent().getStringExtra("url");
        Tprt_Mode = getIntent().getStringExtra("Tprt_Mode");
        Tprt_Parm = getIntent().getStringExtra("Tprt_Parm");
        Bsn_Data = getIntent().getStringExtra("Bsn_Data");
        appMark = getIntent().getStringExtra("appMark");
        UQPSGPS_Lo = getIntent().getStringExtra("UQPSGPS_Lo");
        Ctfn_TpCd = getIntent().getStringExtra("Ctfn_TpCd");
        // Boolean.parseBoolean gives true only for "true" in any letter case; a missing extra
        // (null) or any other text hides the button.
        showBtn = Boolean.parseBoolean(getIntent().getStringExtra("showBtn"));
        // Returning here ends only initData; onCreate still goes on to initview and initListener
        // with whatever values were read.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Tprt_Mode) || TextUtils.isEmpty(Bsn_Data)) {
            Toast.makeText(this, "参数不能为空", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * 初始化 页面
     */
    @SuppressLint("JavascriptInterface")
    private void initview() {
        // Only the showBtn extra decides whether the draggable close button appears.
        dragFloatActionButtonWallet.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        WebSettings webSettings = myWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);


        // 设置不允许本地文件系统的权限，若是项目中的页面中没有关联到本地文件系统，请务必将其关闭
        webSettings.setAllowFileAccess(false);
        // Together with disabled file access, this keeps the page from reaching local files and
        // stops the WebView from storing form passwords.
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        // 设置自动开启窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置添加JS接口
        myWebView.addJavascriptInterface(new JsInteration(), "android");
        // The secure-keyboard bridge gets this activity as its OpenAndCloseKeyboard, so
        // keyboardOpenCallback and keyboardFinishCallback below are its callbacks.
        myWebView.addJavascriptInterface(new CcbAndroidJsInterface(WalletMainActivity.this, "appkey", ll_main, myWebView, this),
                "ccb_android_js_object");
        // Form-encoded body in the order Tprt_Mode, Tprt_Parm, Bsn_Data, appMark; a missing extra
        // appears as the text "null".
        String postParm = "Tprt_Mode=" + Tprt_Mode + "&Tprt_Parm=" + Tprt_Parm + "&Bsn_Data=" + Bsn_Data + "&appMark=" + appMark;
        // A literal "+" in form data is read as a space by the receiver, so it is escaped first:
        // Bsn_Data "a+b" is sent as "a%2Bb".
        String postData = postParm.replace("+", "%2B");
        try {
            // getBytes with a charset name declares a checked encoding exception, which is why the
            // load sits in a try block.
            myWebView.postUrl(url, postData.getBytes("utf-8"));//加载Post格式外部链接
            RenveVexSdkLogWallet.getInstance().d(TAG + ":postParm:", postParm);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 安全键盘
     * 安全键盘关闭时回调
     */
    @Override
    public void keyboardFinishCallback() {
        // Only logs; the keyboard bridge needs no further action from this activity.
        Log.e("guanbi", "安全键盘关闭");
    }

    /**
     * 安全键盘
     * 安全键盘打开时回调
     */
    @Override
    public void keyboardOpenCallback() {
        Log.e("dakai", "安全键盘打开");

    }

    /**
     * 自动生成刷脸识别码（包含时间戳信息）
     *
     * @return
     */
    private String getFaceRandomCode() {
        // The code is the timestamp from TimeUtilsWallet, then 8 random characters, then the fixed
        // suffix "01".
        return TimeUtilsWallet.getCurrentTimeYMDHMSS() + getRandomCode() + "01";
    }

    private String getRandomCode() {
        String val = "";
        char[] chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
        int codeLength = 8;//随机数的位数
        for (int i = 0; i < codeLength; i++) {
            // Math.random() is below 1.0, so the index runs 0 to 61, matching the 62 characters;
            // for example 0.5 gives index 31, which is 'V'.
            val += chars[(int) (Math.random() * 62.0)];
        }
        return val;
    }

    /**
     * 打开SDK
     *
     * @param toH5 H5 ====>Android的参数
     */
    private void open(String toH5) {
        // Called from the page through EnterDigitalAccountWallet with a JSON object string.
        RenveVexSdkLogWallet.getInstance().d(TAG + "to", toH5);
        Map<String, Object> params = new HashMap<String, Object>();
        // If the JSON cannot be parsed the map stays empty, so product and scene ids become null
        // and only the added fields are passed on.
        try {
            params = JsonUtilWallet.jsonToMap(toH5);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OpenSDKInitDataWallet openSDKInitDataWallet = OpenSDKInitDataWallet.getInstance();
        FaceSDKInitDataWallet faceSDKInitDataWallet = FaceSDKInitDataWallet.getInstance();
        openSDKInitDataWallet.setProductId((String) params.get("PdId"));
        openSDKInitDataWallet.setSceneId((String) params.get("ScnId"));
        // The three account-opening scenes need the app version, location, device model, a fixed
        // land type and the certificate type on top of the page's fields.
        if ("OpenAcc".equals(params.get("ScnId")) || "OpenAccFJGov".equals(params.get("ScnId")) || "OpenAccGov".equals(params.get("ScnId"))) {
            ///开通场景要增加以下参数
            params.put("APP_VNo", CommosUtilsWallet.getInstance().appVersionCode(this));
            params.put("UQPSGPS_Lo", UQPSGPS_Lo);
            params.put("UQPS_Eqmt_Modl", openSDKInitDataWallet.getUQPS_Eqmt_Modl());
            params.put("Land_TpCd", "DL001");
            params.put("Ctfn_TpCd", FaceSDKInitDataWallet.getInstance().getCtfn_TpCd());


        }

        // Set again for every scene, so the certificate type always comes from
        // FaceSDKInitDataWallet rather than from the page.
        params.put("Ctfn_TpCd", faceSDKInitDataWallet.getCtfn_TpCd());
        // PdId and ScnId already went to their own setters, so they are removed to leave only
        // third-party fields in the map.
        params.remove("PdId");
        params.remove("ScnId");
        openSDKInitDataWallet.setThirdParams(params);
        // 开始初始化SDK

        BankUtilsWallet.getInstance().initSDK(this, openSDKInitDataWallet, myWebView);

    }

    /**
     * 公共的刷脸
     *
     * @param data    请求刷脸识别激活服务返回的对象
     * @param context context
     */
    public void facePurse(final ActivateFaceRecognitionDataWallet data, final Context context) {

        // 第一步：设置认证要素以及参数等
        FaceAuthManageWallet.instance().setParams(data.getData().getComm_Auth_Fields(), FaceSDKInitDataWallet.getInstance().getStm_Chnl_ID(),
                FaceSDKInitDataWallet.getInstance().getStm_Chnl_Txn_CD(), data.getData().getCstId(), data.getData().getName(),
                data.getData().getIdentity(), data.getData().getPhone());

        // 第二步：启动刷脸界面，需要在主线程(UI)调用
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // @JavascriptInterface methods run on a WebView background thread, which is why
                // the face screen is started through runOnUiThread.
                FaceAuthManageWallet.instance().startDetect((Activity) context, LivenessWallet.LIVENESS_HARD, true, 3, new FaceResultListenerWallet() {

                    // 第三步：获取刷脸结果回调接口
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onSuccess(String code, String msg) {
                        // Only a success code with a non-empty message is handled; any other
                        // success callback is ignored and the page hears nothing.
                        if (FaceResultCodeWallet.SUCCESS_CODE.equals(code) && !TextUtils.isEmpty(msg)) {
                            FaceChangeBeanWallet changeBean = new Gson().fromJson(msg, FaceChangeBeanWallet.class);
                            if (changeBean == null) {
                                return;
                            }
                            Map<String, Object> result = new HashMap<String, Object>();
                            result.put("status", "success");
                            result.put("Consult", code);
                            result.put("Content", msg);
                            // The trace id and auth fields come from the parsed message, while
                            // Content still carries the whole raw message.
                            result.put("SYS_EVT_TRACE_ID", changeBean.getSYS_EVT_TRACE_ID());
                            result.put("Comm_Auth_Fields", changeBean.getComm_Auth_Fields());
                            String resultJson = new JSONObject(result).toString();
                            RenveVexSdkLogWallet.getInstance().d("刷脸后检测结果------ ", resultJson);

                            informH5(resultJson);

                        }
                    }

                    // 第四步：获取刷脸出错回调接口
                    @Override
                    public boolean onFail(String code, String msg) {
                        // A camera-permission failure is swallowed: the page is not told and no
                        // toast is shown.
                        if ("相机权限获取失败".equals(msg)) {
                            return true;
                        }
                        Map<String, Object> result = new HashMap<String, Object>();
                        result.put("status", "fail");
                        result.put("Consult", code);
                        result.put("Content", msg);
                        String resultJson = new JSONObject(result).toString();


                        informH5(resultJson);
                        if (context != null) {
                            // The toast shows the same raw JSON that was sent to the page.
                            Toast.makeText(context, resultJson, Toast.LENGTH_LONG).show();
                        }
                        return true;
                    }
                });
            }
        });
    }

    public void informH5(String resultJson) {
        // The result reaches the page only when TestToolsWallet calls ok on this listener.
        TestToolsWallet.getInstance().switchingNetwork(this, "切换网络",
                "是否已经切换内网环境", new TestToolsWallet.OnListener() {
                    @Override
                    public void ok(int resultCode, Object object) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            // On older releases the JSON is spliced in as an object literal, so
                            // the page receives an object here.
                            myWebView.loadUrl("javascript:faceVerifyResult(" + resultJson + ")");
                        } else {
                            // 以转义后的字符串字面量传给H5
                            myWebView.evaluateJavascript("javascript:faceVerifyResult(" + JSONObject.quote(resultJson) + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.e("result-js->", value);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key never closes the activity or
        // navigates the WebView; only "是" in this dialog closes it.
        CcbPaySdkDialog2Wallet myDialog = new CcbPaySdkDialog2Wallet(this);
        myDialog.setMessage("是否确定关闭？");
        myDialog.show();
        myDialog.setYesOnclickListener("是", new CcbPaySdkDialog2Wallet.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Same exit order as the other paths: report "finsh", dismiss the dialog, then
                // finish.
                setWalletResultCallBack("finsh");
                myDialog.dismiss();
                WalletMainActivity.this.finish();

            }
        });
        myDialog.setNoOnclickListener("否", new CcbPaySdkDialog2Wallet.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Exposed to the page as window.android; its methods run on a WebView background thread, not
     * the UI thread.
     */
    private class JsInteration {
        /**
         * H5调起数字钱包SDK
         *
         * @param fromH5 (String) 从H5传送过来的参数
         */
        @JavascriptInterface
        public void EnterDigitalAccountWallet(final String fromH5) {
            // open runs only when TestToolsWallet calls ok on this listener.
            TestToolsWallet.getInstance().switchingNetwork(WalletMainActivity.this, "切换网络",
                    "是否已经切换网络", new TestToolsWallet.OnListener() {
                        @Override
                        public void ok(int resultCode, Object object) {
                            open(fromH5);

                        }
                    });


        }

        /**
         * H5返回App
         * fromH5  无
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void GoBackToApp(String fromH5) {
            // The argument is ignored; the call always reports "finsh" and closes the activity.
            setWalletResultCallBack("finsh");
            finish();
        }

        /**
         * H5呼起人脸识别接口
         *
         * @param result 包括姓名、手机号、身份证号、钱包账号。该参数用于呼起刷脸识别激活的时候
         */
        @JavascriptInterface
        public void FaceVerify(final String result) {

            // Parsing and the face flow run only when TestToolsWallet calls ok on this listener.
            TestToolsWallet.getInstance().switchingNetwork(WalletMainActivity.this, "切换网络",
                    "是否已经切换互联网", new TestToolsWallet.OnListener() {
                        @Override
                        public void ok(int resultCode, Object object) {
                            JSONObject jsonData = null;
                            try {
                                jsonData = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Malformed JSON from the page ends the request here with no reply to
                            // the page.
                            if (jsonData == null) {
                                return;
                            }
                            // 有回调方式的活体请求对象
                            ActivateFaceRecognitionDataWallet activateFaceRecognitionData = new ActivateFaceRecognitionDataWallet();
                            ActivateFaceRecognitionDataWallet.DataBean dataBean = new ActivateFaceRecognitionDataWallet.DataBean();
                            // Missing keys give empty strings through optString rather than null.
                            dataBean.setName(jsonData.optString("CrdHldr_Nm"));
                            dataBean.setPhone(jsonData.optString("MblPh_No"));
                            dataBean.setIdentity(jsonData.optString("CrdHldr_Crdt_No"));
                            dataBean.setCstId(jsonData.optString("Wlt_Idr_TDCD"));
                            dataBean.setCtfn_TpCd(FaceSDKInitDataWallet.getInstance().getCtfn_TpCd());

                            // A fresh code is made for every request, so two verifications never
                            // share Comm_Auth_Fields unless the timestamps and random parts
                            // collide.
                            dataBean.setComm_Auth_Fields(getFaceRandomCode());

                            activateFaceRecognitionData.setData(dataBean);
                            // 启动人脸识别
                            facePurse(activateFaceRecognitionData, WalletMainActivity.this);


                        }
                    });
        }


    }
}
