/*
 * Exposes native Android actions to JavaScript in a WebView through @JavascriptInterface methods:
 * location lookup, logout, page close, refresh and page-view events, a payment hand-off, an image
 * browser, a share menu, face authentication, native page navigation and image or video downloads.
 * Each method turns its JS argument into a String via toString() or Gson. It then answers through
 * a dsbridge CompletionHandler or a return value, posts an event on RxBus4 or EventBus for other
 * screens to act on, or starts an activity. All dialogs and activities use the activity held in
 * mWeakReference, so calls only work until clearCache empties that reference. Long-running
 * subscriptions are gathered in compositeDisposable so clearCache can cancel them together.
 */
package net.ixlerex.zhsc.jsapi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import renvevex.ccb.llbt.walletlibrary.WalletMainActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.PersonMessageActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.facedetect.FaceHandlerEventBean;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.bean.ImagesOnJsBean;
import net.ixlerex.zhsc.bean.JHPayParamBean;
import net.ixlerex.zhsc.bean.WebActionBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.response.ContentResponse;
import net.ixlerex.zhsc.service.ApiService;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.AlbumUtils;
import zity.net.basecommonmodule.utils.FileIOUtils;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.GPSUtils;
import zity.net.basecommonmodule.utils.LocationUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.TimeUtils;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.widgets.CustomProgressBar;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

/**
 * description:供js调用的native方法
 */
public class JsAPiCallNative   {

    /**
     * Holds the host activity weakly so this bridge does not keep it alive. Every use calls get(),
     * which returns null once the activity is collected or clearCache has run.
     */
    WeakReference<AppCompatActivity> mWeakReference;

    /**
     * Collects the location-permission and download subscriptions so clearCache can dispose them
     * in one call. The payment request in jumpToRenveVex is not added here, so clearCache does not
     * cancel it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Built once in the constructor from the activity and reused by getCurrentLocation for both
     * the request and the rationale check.
     */
    private final RxPermissions mRxPermissions;

    /**
     * Last share payload parsed by showShareMenu. It is kept between calls, so a later call with a
     * null or empty argument shares this previous content, or null if none was ever parsed.
     */
    private ContentResponse contentResponse;

    /**
     * The tag argument is accepted but not stored. The activity must be non-null here because
     * RxPermissions is built from it straight away.
     */
    public JsAPiCallNative(AppCompatActivity activity, String tag) {
        mWeakReference = new WeakReference<>(activity);
        mRxPermissions = new RxPermissions(mWeakReference.get());

    }


    /**
     * 清空资源
     */
    public void  clearCache(){
        // clear() disposes the current subscriptions but keeps the container usable, so later JS
        // calls can still add new ones.
        compositeDisposable.clear();
        if (mWeakReference != null) {
            mWeakReference.clear();
        }

    }

    /**
     * 退出登录
     * @param obj
     */
    @JavascriptInterface
    public void quit(Object obj) {
        //清除数据
        SPUtils.getInstance().clear();
        //clear stack activity
        ActivityUtils.finishAllActivities();
        //通知更新
        EventBus.getDefault().post(true);
    }


    /**
     * Completes the handler with no value in every path that ends in a dialog or a denial, so the
     * JS side is never left waiting. In the granted path the handler is given to GPSUtils, and
     * this method does not complete it itself.
     */
    @JavascriptInterface
    public  void getCurrentLocation(Object obj, final CompletionHandler<String> handler) {
        /**
         * 定位时检测gps是否打开
         */
        boolean locationEnabled = LocationUtils.isLocationEnabled();
        if (!locationEnabled) {
            // Location services are off, so permissions are not requested at all. The user must
            // confirm the dialog, since setCancelable(false) blocks dismissing it.
            new android.app.AlertDialog.Builder(mWeakReference.get()).setMessage("地理位置服务未打开,无法确定你的位置,请打开位置服务").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //跳转到手机的设置
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 1 is used for the settings screen. The result is not awaited
                    // here, because the handler is completed straight after, so JS has to ask
                    // again once location is on.
                    mWeakReference.get().startActivityForResult(intent, 1);
                    handler.complete();
                }
            }).setCancelable(false).create().show();
        } else {
            // request() emits a single Boolean that is true only if both coarse and fine location
            // are granted.
            compositeDisposable.add(mRxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            // All requested permissions are granted
                            GPSUtils.getInstance(mWeakReference.get()).setHandler(handler);
                            ToastUtils.showLong("请稍等，正在获取位置...");
                        } else {
                            // At least one permission is denied
                            mRxPermissions.shouldShowRequestPermissionRationale(mWeakReference.get(), Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION).subscribe(isShow -> {
                                        if (isShow) {
                                            new AlertDialog.Builder(mWeakReference.get())
                                                    .setTitle("提示")
                                                    .setMessage("导航功能需要定位权限，请到权限管理界面打开")
                                                    .setNegativeButton("取消", (dialog, which) -> {
                                                        handler.complete();
                                                    })
                                                    .setPositiveButton("确认", (dialog, which) -> {
                                                        handler.complete();
                                                    })
                                                    .setCancelable(false).create().show();
                                        } else {
                                            handler.complete();
                                        }
                                    });
                        }
                    }));

        }
    }


    /**
     * Answers the handler only from the last-known-location callback, as "lon,lat" such as
     * "1.5,2.5". Live updates and provider status changes are only appended to Log.txt under
     * Constants.FILE_PATH_TEMP and shown as toasts.
     */
    private void getLocationNumber(final CompletionHandler<String> handler) {
        //注册位置监听
        LocationUtils.register(1, 0, new LocationUtils.OnLocationChangeListener() {
            @Override
            public void getLastKnownLocation(Location location) {
                double lon = location.getLongitude();
                double lat = location.getLatitude();
                String msg = TimeUtils.getNowString() + ":" + "返回上一次经纬度" + lon + "," + lat + "\n";
                // The true flag appends, so Log.txt keeps growing across calls instead of being
                // overwritten.
                FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), msg.getBytes(), true);
                // Longitude comes first, then latitude, joined by a comma with no space.
                handler.complete(lon + "," + lat);
            }

            @Override
            public void onLocationChanged(Location location) {
                double lon = location.getLongitude();
                double lat = location.getLatitude();
                String msg = TimeUtils.getNowString() + ":" + "经纬度所在地变更为" + lon + "," + lat + "\n";
                FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), msg.getBytes(), true);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Each known provider status shows a toast and appends the same text to Log.txt.
                // Unknown status values fall through with no effect.
                switch (status) {
                    case LocationProvider.OUT_OF_SERVICE:
                        ToastUtils.showShort("当前GPS状态为服务区外状态");
                        String msg1 = TimeUtils.getNowString() + ":" + "当前GPS状态为服务区外状态" + "\n";
                        FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), msg1.getBytes(), true);
                        break;
                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                        ToastUtils.showShort("当前GPS状态为暂停服务状态");
                        String msg2 = TimeUtils.getNowString() + ":" + "当前GPS状态为暂停服务状态" + "\n";
                        FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), msg2.getBytes(), true);
                        break;
                    case LocationProvider.AVAILABLE:
                        ToastUtils.showShort("当前GPS状态为可见状态");
                        String msg3 = TimeUtils.getNowString() + ":" + "当前GPS状态为可见状态" + "\n";
                        FileIOUtils.writeFileFromBytesByStream(new File(Constants.FILE_PATH_TEMP, "Log.txt"), msg3.getBytes(), true);
                        break;

                }
            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            // Called when location cannot be obtained. The handler is never completed on this
            // path. After the settings screen is opened, the listener is unregistered and the host
            // activity is finished.
            @Override
            public void onLoctioinUnEable() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mWeakReference.get());
                builder.setMessage("无法定位，请打开定位服务")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                mWeakReference.get().startActivity(intent);
                                //移除监听器
                                LocationUtils.unregister();
                                // Finishes the WebView's host activity, so the JS page that called
                                // this is closed too.
                                mWeakReference.get().finish();
                            }
                        });
                android.app.AlertDialog loctionDialog = builder.create();
                loctionDialog.show();
            }

        });

    }


    /**
     * Delegates to the LocationUtils listener path, unlike getCurrentLocation, which goes through
     * the permission flow and GPSUtils.
     */
    @JavascriptInterface
    public void getUploadPicLocation(Object obj, final CompletionHandler<String> handler){
        getLocationNumber(handler);
    }



    /**
     * 通知web关闭页面
     * @param obj
     */
    @JavascriptInterface
    public void noticePagesClose(Object obj) {
        // Type 0 marks a close request. The JS argument string is passed on to the RxBus4
        // subscribers.
        RxBus4.get().post(new PagesEventBean(0, obj.toString()));
    }

    /**
     * 通知web刷新数据
     * @param obj
     */
    @JavascriptInterface
    public void noticePagesRefresh(Object obj) {

        // Type 1 marks a refresh request, posted the same way as the close event.
        RxBus4.get().post(new PagesEventBean(1, obj.toString()));

    }




    /**
     * 跳转到建行政务支付
     */
    @JavascriptInterface
    public void jumpToRenveVex(Object obj) {
        // Expects a JSON object with payCode, payType, areaCode and mobile, all required by
        // getString.
        String jsonStr= obj.toString();
        String payParam = "";
        try {
            JSONObject json = new JSONObject(jsonStr);
            // 费种编码
            String payCode = json.getString("payCode");
            // 缴费类型
            String payType = json.getString("payType");
            // 地区编码
            String areaCode = json.getString("areaCode");
            // 手机号码
            String mobile = json.getString("mobile");

            // Each value is percent-encoded on its own, so "a b&c" becomes "a%20b%26c" and cannot
            // break the query string.
            payParam = "payCode=" + Uri.encode(payCode)
                    + "&payType=" + Uri.encode(payType)
                    + "&areaCode=" + Uri.encode(areaCode)
                    + "&mobile=" + Uri.encode(mobile);

        } catch (JSONException e) {
            // On malformed or incomplete JSON, payParam stays empty and the request still goes out
            // with only userId, ending in a trailing "&".
            e.printStackTrace();

        }
        // userId comes from SPUtils. A logged-out value is sent as it is; it is not checked here.
        int userId = SPUtils.getInstance().getInt("userId");
        String payUrl = Constants.BASE_URL + "/szhj/app/pay/sign?userId=" + userId + "&"+ payParam;
        // The sign request runs on the io scheduler, and the result is handled on the main thread
        // because it starts an activity.
        RxManager.getService(ApiService.class).getJHPayParam(payUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // The body is read as a raw string and parsed with Gson. A missing data
                        // object makes getData() null, and the NullPointerException in this
                        // Consumer is not caught by the error Consumer below.
                        String bodyS = responseBody.string();
                        JHPayParamBean jhPayParam = new Gson().fromJson(bodyS ,JHPayParamBean.class);
                        // Uses the top activity rather than mWeakReference, so the wallet screen
                        // opens over whatever screen is showing when the response arrives.
                        Intent intent = new Intent(ActivityUtils.getTopActivity(), WalletMainActivity.class);
                        String tprt_Parm = jhPayParam.getData().getTprt_Parm();
                        String bsn_Data = jhPayParam.getData().getBsn_Data();
                        intent.putExtra("versionflag", "2");    //版本标识
                        intent.putExtra("url", "https://hesz.govpay.ccb.com/online/bmjf/MainPlatSec");
                        intent.putExtra("Tprt_Mode", "1");//插件类型
                        intent.putExtra("Tprt_Parm", tprt_Parm);// 插件参数
                        intent.putExtra("Bsn_Data", bsn_Data);// 业务数据
                        ActivityUtils.startActivity(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and HTTP errors only show the throwable's message as a toast,
                        // and JS gets no answer.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
    }


    /**
     * 查看图片
     * @param obj
     */
    @JavascriptInterface
    public void showImageBrowser(Object obj) {

          // Expects JSON with images (a list of URL strings) and currentIndex (a numeric string).
          // A non-numeric index makes Integer.parseInt below throw.
          ImagesOnJsBean imagesOnJsBean = new Gson().fromJson(obj.toString(),ImagesOnJsBean.class);
          String currentPosition = imagesOnJsBean.getCurrentIndex();

        // The cast requires Gson to have produced an ArrayList, which is its default for List
        // fields, so the list can be edited in place.
        ArrayList<String> images = (ArrayList<String>) imagesOnJsBean.getImages();
        int listSize = images.size();
        // Replaces each entry at the same index, since remove then add at i keeps the order.
        // Entries containing "http" are kept unchanged; others get Constants.BASE_URL prepended,
        // so "/up/a.jpg" becomes BASE_URL + "/up/a.jpg".
        for (int i = 0 ; i < listSize ; i++){
            String newImagesItem;
            String oldImageItem ;

            if (images.get(i).contains("http")){
                oldImageItem =  images.get(i);
                images.remove(i);
                newImagesItem = oldImageItem;
                images.add(i, newImagesItem);
            }else {
                oldImageItem =  images.get(i);
                images.remove(i);
                newImagesItem = Constants.BASE_URL + oldImageItem;
                images.add(i, newImagesItem);
            }

        }

        // Images saved from the preview screen go to Constants.FILE_PATH_PIC.
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mWeakReference.get())
                .saveImgDir(new File(Constants.FILE_PATH_PIC)); // 保存图片的目录
        LogUtils.d("img",images.toString());
        // 设置预览的图片
        photoPreviewIntentBuilder.previewPhotos(images)
                .currentPosition(Integer.parseInt(currentPosition)); // 当前预览图片的索引

        ActivityUtils.startActivity(photoPreviewIntentBuilder.build());
    }


    /**
     * checkloginauth获取用户登录状态
     */
    @JavascriptInterface
    public void getLoginStatus(Object obj,  CompletionHandler<String> handler) {
        // A stored userId of -1 means logged out. The answer is the string "true" or "false", not
        // a boolean.
        if (SPUtils.getInstance().getInt("userId") == -1) {
            handler.complete("false");
        } else {
            handler.complete("true");
        }
    }

    /**
     * 跳转指定的原生页面
     * @param msg
     -loginAuth登录认证
     -realNameAuth 实名认证
     -partyMemberAuth党员认证
     -infoImprovement信息完善
     */
    @JavascriptInterface
    public void toJumpNativePageWithParame(Object msg) {
        // Matches exact, case-sensitive names. Any other string starts nothing and is silently
        // ignored.
        String pageName = msg.toString();
        if (pageName.equals("loginAuth")) {
            Intent intent = new Intent(mWeakReference.get(), LoginActivity.class);
            mWeakReference.get().startActivity(intent);
        } else if (pageName.equals("realNameAuth")) {
            Intent intent = new Intent(mWeakReference.get(), RealNameAuthenticationActivity.class);
            mWeakReference.get().startActivity(intent);
        } else if (pageName.equals("partyMemberAuth")) {
            Intent intent = new Intent(mWeakReference.get(), PartyCertificationActivity.class);
            mWeakReference.get().startActivity(intent);
        } else if (pageName.equals("infoImprovement")) {
            // Both preference values are written before startActivity, so they are already stored
            // when PersonMessageActivity starts.
            SPUtils.getInstance().put("tag",2);
            Intent intent = new Intent(mWeakReference.get(), PersonMessageActivity.class);
            SPUtils.getInstance().put("isClose",3);
            mWeakReference.get().startActivity(intent);
        }
    }


    /**
     * 获取登录用户userId
     * @param obj
     * @return
     */
    @JavascriptInterface
    public String getUserId(Object obj){
        // Converts the int to text, so the logged-out value -1 becomes "-1". That value is
        // returned to JS as an empty string.
        String userId = SPUtils.getInstance().getInt("userId") + "";
        if (userId.equals("-1")) {
            return "";
        }
        return userId;
    }

    /**
     * webTrend页面统计进入埋点
     * @param obj
     */
    @JavascriptInterface
    public void beginLogPageView(Object obj){

        // Type 2 marks the page-view start event. The middle argument is always null here, and the
        // JS string is carried in the third.
        RxBus4.get().post(new WebActionBean(2,null,obj.toString()));
    }

    /**
     * webTrend页面统计结束埋点
     * @param obj
     */
    @JavascriptInterface
    public void endLogPageView(Object obj){
        // Type 3 marks the matching page-view end event. It is built the same way as the start
        // event.
        RxBus4.get().post(new WebActionBean(3,null,obj.toString()));
    }



    /**
     * 分享
     * @param obj  json字符串
     */
    @JavascriptInterface
    public void showShareMenu(Object obj) {

        // Only a non-empty argument replaces contentResponse. Otherwise the previously stored
        // payload, possibly null, is shared.
        if (obj != null &&!TextUtils.isEmpty(obj.toString())){
            contentResponse = new Gson().fromJson(obj.toString(), ContentResponse.class);
            Log.i("as",""+contentResponse);
        }
        showShare(contentResponse);
    }

    /**
     * 进入原生人脸识别
     * @param obj
     * @param handler
     */
    @JavascriptInterface
    public void getFaceAuthen(Object obj ,final CompletionHandler<String> handler){
        // The handler travels in the event, so whichever subscriber runs face authentication is
        // the one that must complete it. This method returns without answering.
        RxBus4.get().post(new FaceHandlerEventBean(handler));
    }


    /**
     * showshareMenu分享方法
     * @param contentResponse 分享内容
     */
    private void showShare(ContentResponse contentResponse) {

        // Builds the share menu. The customize callback rewrites the parameters per target
        // platform just before sharing, and the action listener reports the result as toasts.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform,Platform.ShareParams paramsToShare) {
                //微博将标题和链接一起写入文本
                if ("SinaWeibo".equals(platform.getName())) {
                    // Every branch joins the image list into one string with ", ", so
                    // ["a.png","b.png"] becomes "a.png, b.png", and passes that single string as
                    // the image URL. For this branch the URL is appended to the title as the text.
                    String images = TextUtils.join(", ", contentResponse.getImages());
                    String title = contentResponse.getTitle();
                    paramsToShare.setText(title+ contentResponse.getUrl());
                    LogUtils.d("title",title);
                    paramsToShare.setImageUrl(images);

                }
                //判断指定平台
                if ("Wechat".equals(platform.getName())) {
                    // This branch and the next share as a web page, with title, text, image and
                    // link set separately.
                    String images = TextUtils.join(", ", contentResponse.getImages());
                    LogUtils.d("image",images);
                    paramsToShare.setTitle(contentResponse.getTitle());
                    paramsToShare.setText(contentResponse.getText());
                    paramsToShare.setImageUrl(images);
                    paramsToShare.setUrl(contentResponse.getUrl());
                    // 分享类型：网页
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }
                //判断指定平台
                if ("WechatMoments".equals(platform.getName())) {
                    String images = TextUtils.join(", ", contentResponse.getImages());
                    paramsToShare.setTitle(contentResponse.getTitle());
                    paramsToShare.setText(contentResponse.getText());
                    paramsToShare.setImageUrl(images);
                    paramsToShare.setUrl(contentResponse.getUrl());
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }
                //判断指定平台
                if ("QQ".equals(platform.getName())) {
                    // The link goes to setTitleUrl rather than setUrl, and no share type is set
                    // for this branch.
                    String images = TextUtils.join(", ", contentResponse.getImages());
                    paramsToShare.setTitle(contentResponse.getTitle());
                    paramsToShare.setText(contentResponse.getText());
                    paramsToShare.setImageUrl(images);
                    paramsToShare.setTitleUrl(contentResponse.getUrl());
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }
            }
        });
        //监听授权和分享回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Success is reported only as a toast. Nothing is sent back to the web page.
                ToastUtils.showShort("分享成功");
                platform.getName();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // getStackTrace() is an array, so this line logs only the array reference. The
                // message line below carries the readable text.
                Log.d("ShareLogin", "onError ---->  失败"+ throwable.getStackTrace());
                Log.d("ShareLogin", "onError ---->  失败"+ throwable.getMessage());
                LogUtils.d("error",throwable.toString());
                ToastUtils.showShort("分享失败");
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancellation is also reported only by toast and log.
                ToastUtils.showShort("分享取消");
                Log.d("ShareLogin", "onCancel ---->  分享取消");
            }
        });
        // 启动分享
        oks.show(mWeakReference.get());
    }




    private void checkPermission( String url) {
        RxPermissions rxPermissions = new RxPermissions(mWeakReference.get());
        compositeDisposable.add(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            // 用户拒绝了该权限
                            boolean shouldShowRequestPermissionRationale = permission.shouldShowRequestPermissionRationale;
                        }
                    }
                }));

    }



    /**
     * Shows a modal progress dialog and subscribes to RxDownload status on the main thread so the
     * bar and dialog can be updated directly. On success the file path is inserted into the media
     * store and a scan is triggered, then the dialog closes.
     */
    private void toDownLoadeFile(final String url ,final File file) {
        LogUtils.d("下载文本地址"+url);
        View loadingView = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.model_item_loading_file, null, false);
        final androidx.appcompat.app.AlertDialog loadingDialog = new androidx.appcompat.app.AlertDialog.Builder(mWeakReference.get()).create();
        loadingDialog.setView(loadingView);
        CustomProgressBar pb = loadingView.findViewById(R.id.pb_file_load);
        // Starts the bar at 0 so a reused layout never shows an old value before the first status
        // arrives.
        pb.setDrawShadePercent(0.0f);
        //默认弹出式样
        loadingDialog.show();
        LogUtils.d("web下载文件路径"+url);
        // The subscription is added to compositeDisposable at the end, so clearCache stops
        // progress updates. The dialog is only cancelled on Failed or Succeed.
        Disposable disposable = RxDownload.INSTANCE.create(url, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        LogUtils.d("线程" + Thread.currentThread().getName());
                        LogUtils.d("文件下载" + status.percent());
                        String processString = status.percent();
                        // Assumes percent() ends with exactly one suffix character: "42.50%"
                        // becomes "42.50", which sets the bar to 0.425. Text that does not parse
                        // as a float makes Float.valueOf throw.
                        String process = processString.substring(0, processString.length() - 1);
                        LogUtils.d("文件下载进度" + Float.valueOf(process));
                        pb.setDrawShadePercent(Float.valueOf(process) / 100);
                        if (status instanceof Normal) {
                        } else if (status instanceof Suspend) {
                        } else if (status instanceof Waiting) {
                        } else if (status instanceof Downloading) {
                        } else if (status instanceof Failed) {
                            loadingDialog.cancel();
                            // The failed task record is deleted, so the next attempt starts fresh
                            // instead of resuming.
                            RxDownload.INSTANCE.delete(url, true).subscribe();
                            ToastUtils.showShort("下载失败");
                        } else if (status instanceof Succeed) {
                            LogUtils.d("获取后缀名字：" + FileUtils.getFileExtension(file));
                            // Only "mp4" and "3gp" extensions are treated as video. Every other
                            // extension is inserted as an image.
                            if (FileUtils.getFileExtension(file).equals("mp4") || FileUtils.getFileExtension(file).equals("3gp")) {
                                AlbumUtils.insertVideoMediaStore(mWeakReference.get(), file.getAbsolutePath(), TimeUtils.getNowMills(), 0);
                            } else {
                                AlbumUtils.insertImageToMediaStore(mWeakReference.get(), file.getAbsolutePath(), TimeUtils.getNowMills());
                            }
                            // The scan request comes after the media store insert, so gallery apps
                            // pick up the new file.
                            AlbumUtils.notifyScanDcim(mWeakReference.get(), file.getAbsolutePath());
                            loadingDialog.cancel();
                            ToastUtils.showShort("已保存至" + file.getAbsolutePath());
                        }

                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * 下载图片按钮的回调
     * @param obj
     */
    @JavascriptInterface
    public void downloadImg(Object obj) {
        // The argument is a server-relative path, and BASE_URL is always prepended, so a full
        // "http" URL here would be doubled.
        String currentUrl = obj.toString();
        String realUrl = Constants.BASE_URL + currentUrl ;
        int index = realUrl.lastIndexOf("/");
        // The file name is the text after the last "/": BASE_URL + "/files/a/b.jpg" gives "b.jpg".
        // Different paths ending in the same name share one local file.
        String fileName = realUrl.substring(index + 1);

        File sdFile = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + fileName);
        LogUtils.d("下载文件路径" + sdFile.getPath());
        // A non-empty file with that name counts as already downloaded, so only the saved path is
        // shown. A zero-length file is fetched again.
        if (FileUtils.isFileExists(sdFile) ) {
            if (sdFile.length() != 0){
                ToastUtils.showShort("已保存至" + sdFile.getAbsolutePath());
                return;
            }
        }
        // Stops, deletes and clears any earlier task for this URL, so the new download starts from
        // scratch rather than reusing a partial or failed record.
        RxDownload.INSTANCE.stop(realUrl).subscribe();
        RxDownload.INSTANCE.delete(realUrl, true).subscribe();
        RxDownload.INSTANCE.clear(realUrl).subscribe();
        toDownLoadeFile(realUrl, sdFile);

    }

    /**
     * 下载视频按钮的回调
     * @param obj
     */
    @JavascriptInterface
    public void downloadVideo(Object obj) {
        String currentUrl = obj.toString();
        String realUrl = Constants.BASE_URL + currentUrl ;
        int index = realUrl.lastIndexOf("/");
        String fileName = realUrl.substring(index + 1);
        File sdFile = new File(Constants.FILE_PATH_DOWNLOAD + File.separator + fileName);
        LogUtils.d("下载文件路径" + sdFile.getPath());

        // An existing non-empty file skips the download. An empty one counts as missing.
        if (FileUtils.isFileExists(sdFile) ) {
            if (sdFile.length() != 0){
                ToastUtils.showShort("已保存至" + sdFile.getAbsolutePath());
                return;
            }
        }
        // Resets any earlier task for this URL in the same order as downloadImg before starting a
        // new download.
        RxDownload.INSTANCE.stop(realUrl).subscribe();
        RxDownload.INSTANCE.delete(realUrl, true).subscribe();
        RxDownload.INSTANCE.clear(realUrl).subscribe();
        toDownLoadeFile(realUrl, sdFile);

    }

}
