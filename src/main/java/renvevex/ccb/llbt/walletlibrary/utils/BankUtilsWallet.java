/*
 * Connects a host Activity and WebView to the CCBSDK H5 flow. The three-argument initSDK stores
 * the Activity and WebView, logs the app signature and starts SDK verification. When verification
 * succeeds, it configures the face extension from the FaceSDKInitDataWallet singleton and opens
 * either a custom or the default H5 activity. Events from the H5 page are dispatched by event id:
 * a face check runs facePurse, which starts liveness detection on the UI thread and replies with a
 * JSON status map. Account events and final results are passed to the page's dealWithRefresh
 * through informH5. Both use the stored Activity and WebView, so the three-argument initSDK must
 * run first.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import renvevex.ccb.llbt.walletlibrary.authv20.FaceAuthManageWallet;
import renvevex.ccb.llbt.walletlibrary.authv20.FaceResultCodeWallet;
import renvevex.ccb.llbt.walletlibrary.authv20.FaceResultListenerWallet;
import renvevex.ccb.llbt.walletlibrary.authv20.LivenessWallet;
import renvevex.ccb.llbt.walletlibrary.bean.FaceChangeBeanWallet;
import renvevex.ccb.llbt.walletlibrary.bean.FaceRecognitionDataWallet;
import renvevex.ccb.llbt.walletlibrary.bean.FaceSDKInitDataWallet;
import renvevex.ccb.llbt.walletlibrary.bean.OpenSDKInitDataWallet;

import com.ccbsdk.api.CCBSDK;
import com.ccbsdk.api.ResponseThirdSDKListener;
import com.ccbsdk.api.SDKInitListener;
import com.ccbsdk.entity.ExtensionConfig;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:银行公用Util
 */

public class BankUtilsWallet {
    /**
     * Lazily created single instance that getInstance returns.
     */
    private static BankUtilsWallet bankUtilsWallet;
    /**
     * Set only by the three-argument initSDK; facePurse posts to this Activity's UI thread and
     * informH5 hands it to switchingNetwork, so it stays null if only the two-argument initSDK was
     * called.
     */
    private Activity context;
    /**
     * WebView that informH5 runs dealWithRefresh in; set only by the three-argument initSDK.
     */
    private WebView webView;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * test inside the lock stops two threads that both saw null from creating two instances.
     */
    public static BankUtilsWallet getInstance() {
        if (bankUtilsWallet == null) {
            synchronized (BankUtilsWallet.class) {
                if (bankUtilsWallet == null) {
                    bankUtilsWallet = new BankUtilsWallet();
                }
            }
        }
        return bankUtilsWallet;
    }

    /**
     * Stores the Activity and WebView before starting the SDK, so the SDK callbacks that later
     * reach informH5 and facePurse find both fields set.
     */
    public void initSDK(Activity context, OpenSDKInitDataWallet openSDKInitDataWallet, WebView webView) {
        this.context = context;
        this.webView = webView;
        getSignature(context);
        initSDK(context,openSDKInitDataWallet);

    };

    /**
     * 初始化商户SDK
     * @param openSDKInitDataWallet 存储商户SDK初始化参数
     */
    public void initSDK(Activity context, OpenSDKInitDataWallet openSDKInitDataWallet) {

        // setSignRequestHTTPHeader is called only when a header was supplied.
        if (openSDKInitDataWallet.getSignRequestHTTPHeader() != null) {
            CCBSDK.setSignRequestHTTPHeader(openSDKInitDataWallet.getSignRequestHTTPHeader());
        }

        // Starts developer verification with the app key and the two URL/public-key pairs; the
        // listener below receives the outcome and the later events sent by the H5 page.
        CCBSDK.instance().initSDK(context, openSDKInitDataWallet.getAppKey(), openSDKInitDataWallet.getBpublic_url(),
                openSDKInitDataWallet.getBpublickey(), openSDKInitDataWallet.getSpublic_url(),
                openSDKInitDataWallet.getSpublickey(), new SDKInitListener() {
                    @Override
                    public void onSuccess(String result) {
                        RenveVexSdkLogWallet.getInstance().d("initSdkOnSuccess", "验证开发者成功回调结果: " + result);

                        /**扩展功能的配置*/
                        ExtensionConfig config = new ExtensionConfig();
                        // The face settings are read from the FaceSDKInitDataWallet singleton at
                        // the moment verification succeeds, so that object must be filled before
                        // initSDK is called.
                        config.setApplication(context.getApplication());
                        config.setFaceSDK_appSecretS(FaceSDKInitDataWallet.getInstance().getEsafe_key());
                        config.setFaceSDK_safeConsoleAddr(FaceSDKInitDataWallet.getInstance().getUrl());
                        config.setFaceSDK_chnlId(FaceSDKInitDataWallet.getInstance().getStm_Chnl_ID());
                        config.setFaceSDK_chnlTxnCd(FaceSDKInitDataWallet.getInstance().getStm_Chnl_Txn_CD());
                        config.setFaceSDK_isDeteExepInfo(true);
                        config.setFaceSDK_isDetectFailReg(true);
                        CCBSDK.configureExtendFuncParam(config);

                        //此处判断若有入参则走自定义H5Activity
                        if (!TextUtils.isEmpty(openSDKInitDataWallet.getCCBH5CustomActivityPack()) && !"".equals(openSDKInitDataWallet.getCCBH5CustomActivityPack())) {
                            CCBSDK.instance().intoCustomizedH5Activity(context, openSDKInitDataWallet.getProductId(), openSDKInitDataWallet.getSceneId(), openSDKInitDataWallet.getThirdParams(), openSDKInitDataWallet.getCCBH5CustomActivityPack());
                            // The thirdParams map is wrapped in a JSONObject only to log it as
                            // JSON.
                            RenveVexSdkLogWallet.getInstance().d("intoH5Activity", "参数: " + openSDKInitDataWallet.getProductId() + "，" + openSDKInitDataWallet.getSceneId() + "，" + new JSONObject(openSDKInitDataWallet.getThirdParams()).toString() + "，"+ openSDKInitDataWallet.getCCBH5CustomActivityPack());
                        }else {
                            RenveVexSdkLogWallet.getInstance().d("intoH5Activity", "参数: " + openSDKInitDataWallet.getProductId() + "，" + openSDKInitDataWallet.getSceneId() + "，" +  new JSONObject(openSDKInitDataWallet.getThirdParams()).toString() + "，"+ openSDKInitDataWallet.getCloseBtnColor());
                            // A null or empty close-button colour reaches intoH5Activity as an
                            // empty string.
                            CCBSDK.instance().intoH5Activity(context, openSDKInitDataWallet.getProductId(), openSDKInitDataWallet.getSceneId(), openSDKInitDataWallet.getThirdParams(), !TextUtils.isEmpty(openSDKInitDataWallet.getCloseBtnColor()) ? openSDKInitDataWallet.getCloseBtnColor() : "");
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        // The failure payload is parsed as JSON with a Head object holding trace
                        // id, response text and response code, which are logged and shown in a
                        // long Toast; if the string is not JSON or Head or a key is missing, the
                        // JSONException is only printed and no Toast appears.
                        RenveVexSdkLogWallet.getInstance().d("initSdkOnFailed", "验证开发者失败回调结果: " + result);
                        String Sys_Evt_Trace_Id = null;
                        String Txn_Rsp_Inf = null;
                        String Txn_Rsp_Cd_Dsc = null;
                        try {
                            JSONObject responseData = new JSONObject(result);
                            JSONObject objHead = responseData.getJSONObject("Head");
                            Sys_Evt_Trace_Id = (String) objHead.get("Sys_Evt_Trace_Id");
                            Txn_Rsp_Inf = (String) objHead.get("Txn_Rsp_Inf");
                            Txn_Rsp_Cd_Dsc = (String) objHead.get("Txn_Rsp_Cd_Dsc");
                            RenveVexSdkLogWallet.getInstance().d("initSdkOnFailed", "全局跟踪号:" + Sys_Evt_Trace_Id);
                            RenveVexSdkLogWallet.getInstance().d("initSdkOnFailed", "错误状态信息:" + Txn_Rsp_Inf);
                            RenveVexSdkLogWallet.getInstance().d("initSdkOnFailed", "错误状态码:" + Txn_Rsp_Cd_Dsc);
                            // Example: empty trace id, code X1 and text Fail give the Toast
                            // 全局跟踪号:无跟踪号,响应码:X1,响应信息:Fail.
                            String msg = "全局跟踪号:" + (TextUtils.isEmpty(Sys_Evt_Trace_Id) ? "无跟踪号" : Sys_Evt_Trace_Id) + ",响应码:" + Txn_Rsp_Cd_Dsc + ",响应信息:" + Txn_Rsp_Inf;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void invokeOtherSDKWithHandle(String eventId, String params, final ResponseThirdSDKListener responseThirdSDKListener) {
                        RenveVexSdkLogWallet.getInstance().d("收到h5传递过来数据：", eventId + ":" + params);
                        // faceIdentityCheck and openAccountRlt match case-insensitively,
                        // cancelAccount only with exact case, and any other id gets an immediate
                        // acknowledgement string.
                        if ("faceIdentityCheck".equalsIgnoreCase(eventId)) {
                            try {
                                //取出H5的入参（例：{"commAuthFields":"","CstId":"","Cst_Nm":"","Crdt_No":"","phone":""}），将其传入刷脸接口中
                                JSONObject jsonObject = new JSONObject(params);
                                // optString returns an empty string for an absent key, so missing
                                // H5 fields reach the face parameters as empty strings rather than
                                // null.
                                FaceRecognitionDataWallet faceBean = new FaceRecognitionDataWallet();
                                FaceRecognitionDataWallet.DataBean data = new FaceRecognitionDataWallet.DataBean();
                                data.setName(jsonObject.optString("Cst_Nm"));
                                data.setPhone(jsonObject.optString("phone"));
                                data.setIdentity(jsonObject.optString("Crdt_No"));
                                data.setCstId(jsonObject.optString("CstId"));
                                data.setComm_Auth_Fields(jsonObject.optString("commAuthFields"));
                                faceBean.setData(data);
                                // The H5 is answered later by facePurse's result listener; if
                                // parsing or setup throws here, the exception is only printed and
                                // the H5 receives no reply.
                                facePurse(responseThirdSDKListener, faceBean, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("openAccountRlt".equalsIgnoreCase(eventId)) {
                            String output = "开户成功回传---" + eventId;
                            // Acknowledges the H5 first, then asks the page to refresh through
                            // informH5 with type openAccountRlt.
                            responseThirdSDKListener.onRespSDKWithHandle(output);//通知H5开户结果
                            RenveVexSdkLogWallet.getInstance().d("invokeOtherSDKWithHandle", "{\"eventID\":\"refresh\",\"type\":\"openAccountRlt\"}");
                            informH5("{\"eventID\":\"refresh\",\"type\":\"openAccountRlt\"}");
                        } else if ("cancelAccount".equals(eventId)) {
                            // Same handling as openAccountRlt, with type cancelAccount.
                            String output = "销户成功回传---" + eventId;
                            responseThirdSDKListener.onRespSDKWithHandle(output);//通知H5销户结果
                            RenveVexSdkLogWallet.getInstance().d("invokeOtherSDKWithHandle", "{\"eventID\":\"refresh\",\"type\":\"cancelAccount\"}");
                            informH5("{\"eventID\":\"refresh\",\"type\":\"cancelAccount\"}");
                        } else {
                            String output = "其它情况回传---" + eventId;
                            responseThirdSDKListener.onRespSDKWithHandle(output);
                            RenveVexSdkLogWallet.getInstance().d("invokeOtherSDKWithHandle：", output);
                        }
                    }

                    /**
                     * 记录h5传递过来的参数
                     * @param eventId       事件ID
                     * @param params        H5参数
                     * @param string        未定义
                     * @param map           未定义
                     */
                    @Override
                    public void invokeOtherSDKWithHandle(String eventId, String params, String string, Map map) {
                        // Only logs the joined arguments; nothing is sent back to the H5.
                        RenveVexSdkLogWallet.getInstance().d("invokeOtherSDKWi", eventId + params + string + map.toString());
                    }

                    /**
                     * 接收最终交易结果
                     * @param result
                     */
                    @Override
                    public void onReceiveH5Result(String result) {
                        RenveVexSdkLogWallet.getInstance().d("onReceiveH5Result", result);
                        // The final result string is forwarded unchanged, so the page's
                        // dealWithRefresh receives it.
                        informH5(result);
                    }

                });
    }

    public void setHttpUtilsListener(ReceiveH5ResultListener receiveH5ResultListener) {
        this.receiveH5ResultListener = receiveH5ResultListener;
    }

    private ReceiveH5ResultListener receiveH5ResultListener;

    public interface ReceiveH5ResultListener {
        void onReceiveH5ResultSuccess(String result);
    }


    /**
     * Runs the page's dealWithRefresh with androidFlag, but only from switchingNetwork's callback.
     * That callback fires at once when debugging is off; otherwise it waits until the user
     * confirms a dialog.
     */
    public void informH5(final String androidFlag) {
        TestToolsWallet.getInstance().switchingNetwork(context, "切换网络", "是否已经切换内网环境", new TestToolsWallet.OnListener() {
            @Override
            public void ok(int type, Object data) {
                // Before JELLY_BEAN_MR2 the flag is spliced into a javascript: URL unquoted, so
                // the page gets the parsed JSON value. Otherwise the flag is quoted, so the page
                // gets it as a string. Example: {"eventID":"refresh","type":"cancelAccount"}
                // arrives as an object in the first case and as text in the second.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.loadUrl("javascript:dealWithRefresh(" + androidFlag + ")");
                } else {
                    //以转义后的字符串字面量传入，避免内容被当作脚本执行
                    webView.evaluateJavascript("javascript:dealWithRefresh(" + JSONObject.quote(androidFlag) + ")", new ValueCallback<String>() {
                        // The script's return value is logged at error level, regardless of the
                        // debug flag.
                        @Override
                        public void onReceiveValue(String value) {
                            //此处为 js 返回的结果
                            Log.e("result-js->", value);
                        }
                    });
                }
            }
        });

    }


    /**
     * Sets the face-check parameters from bean (auth fields and customer data) and from
     * FaceSDKInitDataWallet (channel id and transaction code). It then starts liveness detection
     * and replies to the H5 with a JSON string through responseThirdSDKListener. mContext must be
     * an Activity because it is cast for startDetect.
     */
    public void facePurse(final ResponseThirdSDKListener responseThirdSDKListener, FaceRecognitionDataWallet bean, Context mContext) {
        //设置刷脸参数
        FaceAuthManageWallet.instance().setParams(bean.getData().getComm_Auth_Fields(), FaceSDKInitDataWallet.getInstance().getStm_Chnl_ID(),
                FaceSDKInitDataWallet.getInstance().getStm_Chnl_Txn_CD(),
                bean.getData().getCstId(),
                bean.getData().getName(),
                bean.getData().getIdentity(),
                bean.getData().getPhone());

        // The UI-thread hop uses the stored context field, so the three-argument initSDK must have
        // run; startDetect itself receives mContext.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FaceAuthManageWallet.instance().startDetect((Activity) mContext, LivenessWallet.LIVENESS_HARD,
                        true, 3, new FaceResultListenerWallet() {
                            @Override
                            public void onSuccess(String faceResultCode, String result) {
                                // A reply is sent only for SUCCESS_CODE with a non-empty body that
                                // Gson parses to an object; otherwise the method returns without
                                // calling onRespSDKWithHandle.
                                if (FaceResultCodeWallet.SUCCESS_CODE.equals(faceResultCode)) {
                                    if (TextUtils.isEmpty(result)) {
                                        return;
                                    }
                                    FaceChangeBeanWallet faceChangeBean = new Gson().fromJson(result, FaceChangeBeanWallet.class);
                                    if (faceChangeBean != null) {
                                        // The success reply carries status succ, the result code,
                                        // the text 成功, and the trace id and auth fields taken from
                                        // the parsed body.
                                        Map payMap = new HashMap();
                                        payMap.put("status", "succ");
                                        payMap.put("Consult", faceResultCode);
                                        payMap.put("Content", "成功");
                                        payMap.put("SYS_EVT_TRACE_ID", faceChangeBean.getSYS_EVT_TRACE_ID());
                                        payMap.put("Comm_Auth_Fields", faceChangeBean.getComm_Auth_Fields());
                                        String output = new JSONObject(payMap).toString();
                                        RenveVexSdkLogWallet.getInstance().d("刷脸后检测结果------ ", output);
                                        responseThirdSDKListener.onRespSDKWithHandle(output);
                                    }
                                }

                            }

                            @Override
                            public boolean onFail(String code, String msg) {
                                String msgData = null;

                                if ("相机权限获取失败".equals(msg)) {
                                    return true;
                                }

                                if ("liveError|1100".equals(code)) {
                                    msgData = "取消认证";

                                } else if ("liveError|1113".equals(code)) {
                                    msgData = "动作幅度过大，请保持人脸在屏幕中央";

                                } else if ("ZCMTS10001XX".equals(code) || "ZCMTS100391B".equals(code)) {
                                    msgData = "请使用账户本人验证";
                                } else if ("ZCMTS100391C".equals(code)) {
                                    msgData = "今天次数已用尽，请明天再试或使用密码登录";
                                } else {
                                    msgData = "人脸认证失败";
                                }

                                RenveVexSdkLogWallet.getInstance().d("faceonFail", "刷脸失败: " + msgData);

                                // The H5 receives the original code and msg, not msgData, which is
                                // used only for the log and the Toast. Example: code
                                // liveError|1100 sends status fail with ErrCode liveError|1100,
                                // while the Toast says 取消认证.
                                Map payMap = new HashMap();
                                payMap.put("status", "fail");
                                payMap.put("ErrCode", code);
                                payMap.put("ErrMsg", msg);
                                String output = new JSONObject(payMap).toString();
                                responseThirdSDKListener.onRespSDKWithHandle(output);
                                Toast.makeText(mContext, msgData, Toast.LENGTH_LONG).show();

                                return true;
                            }
                });
            }
        });
    }

    /**
     * Pattern for a 17-character timestamp down to milliseconds, used by getCurrentTimeYMDHMSS.
     */
    public static String FORMAT_FULL_SN = "yyyyMMddHHmmssSSS";
    public static String FORMAT_YMD = "yyyyMMdd";

    /**
     * 获取当前手机的时间
     *
     * @return
     */
    public String getCurrentTimeYMDHMSS() {
        // A new SimpleDateFormat is built on each call, with the default locale and the device's
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_FULL_SN, Locale.getDefault());
        return format.format(new Date());

    }

    /**
     * 刷脸PIN需要用到的随机数
     *
     * @return
     */
    public String getFaceRandomCode() {

        // Joins the 17-character timestamp, 8 random letters or digits and the literal 01, giving
        // 27 characters.
        return getCurrentTimeYMDHMSS() + getRandomCode() + "01";
    }

    /**
     * 刷脸PIN需要用到的随机数
     *
     * @return
     */
    private String getRandomCode() {

        String codeStr = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        char[] charCode = codeStr.toCharArray();
        int charCodeLength = charCode.length;
        String code = "";
        //随机拼接8位字母和数字
        for (int i = 0; i < 8; i++) {
            // Math.random() is in [0,1), so scaling by the 62 characters and truncating gives an
            // index from 0 to 61; for example 0.5 gives 31, which picks V.
            code += charCode[(int) (Math.random() * charCodeLength)];
        }
        return code;
    }

    /**
     * 将json 格式的字符串转成Map对象
     *
     * @param jsonString
     * @return
     */
    private static HashMap<String, String> toHashMap(String jsonString) {
        HashMap<String, String> data = new HashMap<String, String>();
        // 将json字符串转换成jsonObject
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            Iterator it = jsonObject.keys();
            // 遍历jsonObject数据，添加到Map对象
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                String value = (String) jsonObject.get(key);
                data.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return data;
    }

    /**
     * Reads the package's signatures with GET_SIGNATURES and logs the first one as a hex string at
     * info level, regardless of the debug flag. Any exception, including a missing signature, is
     * caught and only logged.
     */
    public void getSignature(Context context) {
        try {
            //通过包管理器获得指定包名包含签名的包信息
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.i("get signature", packageInfo.signatures[0].toCharsString());

        } catch (Exception e) {
            Log.i("get signature Exception", "get signature Exception");
            e.printStackTrace();
        }
    }
}
