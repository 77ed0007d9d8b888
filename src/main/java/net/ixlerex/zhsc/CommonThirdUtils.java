/*
 * Static helpers that send a web link either to a WeChat mini program or to the ShareSDK one-key
 * share panel. startApplets picks the mini program from the link. Two fixed substrings map to
 * fixed program ids; otherwise the id and page path come from the reqUserName and reqPath query
 * parameters. The calling activity is finished only when a request is actually sent. shareUrlInWeb
 * turns a title-bar TextView into a share button when the link carries zityShare=1, then hands a
 * ContentResponse built from the link to showShare, which fills per-platform parameters and
 * reports the outcome with toasts.
 */
package net.ixlerex.zhsc;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Set;

import net.ixlerex.zhsc.response.ContentResponse;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class CommonThirdUtils {


    /**
     * 开启小程序打开指定链接
     * @param details 下一个界面的地址
     */
    public static void startApplets(String details, BaseActivity mBaseActivity){
        // The API object is created on every call and used only inside it.
        IWXAPI api = WXAPIFactory.createWXAPI(mBaseActivity, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        // userName starts empty so the last branch can tell whether the link supplied a program
        // id. path stays empty in the two fixed-id branches.
        req.userName = "";
        req.path = "";

        // Every request targets the released build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

            // These are substring matches on the whole link, tested in this order, so a link
            // containing both substrings goes to the first program. details must not be null, or
            // contains throws.
            if (details.contains("yunongtong")) {  // 云农通
                req.userName = "YOUR_YUNONGTONG_MINI_PROGRAM_ID";   // 云农通
                api.sendReq(req);
                mBaseActivity.finish();
            }else if (details.contains("chong.qq")) {   // 充电桩
                req.userName = "YOUR_CHARGING_MINI_PROGRAM_ID";   //充电桩
                api.sendReq(req);
                mBaseActivity.finish();
            }else {
                // Example: a link ending in ?reqUserName=abc&reqPath=pages/index sets userName to
                // abc and path to pages/index, and any other parameter is ignored. The loop only
                // checks which names are present; each value is then read with getQueryParameter,
                // which returns the first value when a name repeats.
                Uri url = Uri.parse(details);
                Set<String> strings = url.getQueryParameterNames();
                for(String key: strings){
                    if (key.equals("reqUserName")){
                        req.userName = url.getQueryParameter("reqUserName");
                    }
                    if (key.equals("reqPath")){
                        req.path = url.getQueryParameter("reqPath");
                    }
                }

                // Without a reqUserName value nothing is sent and the activity stays open.
                if (!TextUtils.isEmpty(req.userName)){
                    api.sendReq(req);
                    mBaseActivity.finish();
                }
            }

    }

    /**
     * 分享特殊的url(web里面搞的分享)
     *
     * @param url
     * @param title
     * @param mTvTitleBarRight
     */
    public static void shareUrlInWeb(String url, String title, TextView mTvTitleBarRight) {
        // The parsed Uri and the url string are captured by the click listener, so a later click
        // shares this link and not whatever page is shown by then.
        Uri uri = Uri.parse(url);
        String zityShare = uri.getQueryParameter("zityShare"); //分享标记

        // Only the exact value 1 shows the button. Any other value, or a missing parameter, hides
        // it, so calling this on each page load also resets the button.
        if (!TextUtils.isEmpty(zityShare) && zityShare.equals("1")) {
            mTvTitleBarRight.setText("分享");
            mTvTitleBarRight.setTextColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.app_bar_red));
            mTvTitleBarRight.setVisibility(View.VISIBLE);
            mTvTitleBarRight.setOnClickListener(v -> {
                ContentResponse contentResponse = new ContentResponse();
                contentResponse.setTitle(title);

                // Every query parameter except userId is copied. A HashMap keeps no order, so the
                // rebuilt link may list parameters in a different order than the original.
                Set<String> strings = uri.getQueryParameterNames();
                HashMap<String, String> map = new HashMap<>();
                for (String key : strings) {
                    if (key.equals("userId")) {
                        continue;
                    } else {
                        map.put(key, uri.getQueryParameter(key));
                    }
                }

                contentResponse.setUrl(UrlConnetUtils.connetUrlParams(url.split("\\?")[0], map));
                showShare(contentResponse);
            });
        } else {
            mTvTitleBarRight.setVisibility(View.GONE);
        }
    }

    /**
     * The customize callback reads title, text, url and images from the ContentResponse only when
     * the user picks a platform, not when the panel is built. The panel opens on whichever
     * activity ActivityUtils reports as top.
     */
    public static void showShare(ContentResponse contentResponse) {

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // 分别对各平台进行设置分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                // Weibo gets no separate link field: the url is appended straight after the title
                // in the text. The image list is joined into one string, so [a, b] becomes "a, b".
                if ("SinaWeibo".equals(platform.getName())) {
                    String imageUrl = TextUtils.join(", ", contentResponse.getImages());
                    String title = contentResponse.getTitle();
                    paramsToShare.setText(title + contentResponse.getUrl());
                    LogUtils.d("title", title);
                    paramsToShare.setImageUrl(imageUrl);
                }
                // The WeChat chat branch and the Moments branch set the same fields and share a
                // webpage card that points at the url.
                if ("Wechat".equals(platform.getName())) {
                    String imageUrl = TextUtils.join(", ", contentResponse.getImages());
                    LogUtils.d("image", imageUrl);
                    paramsToShare.setTitle(contentResponse.getTitle());
                    paramsToShare.setText(contentResponse.getText());
                    paramsToShare.setImageUrl(imageUrl);
                    paramsToShare.setUrl(contentResponse.getUrl());
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }

                if ("WechatMoments".equals(platform.getName())) {
                    String imageUrl = TextUtils.join(", ", contentResponse.getImages());
                    paramsToShare.setTitle(contentResponse.getTitle());
                    paramsToShare.setText(contentResponse.getText());
                    paramsToShare.setImageUrl(imageUrl);
                    paramsToShare.setUrl(contentResponse.getUrl());
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }
                // QQ receives the link through setTitleUrl instead of setUrl, and no share type is
                // set for it.
                if ("QQ".equals(platform.getName())) {
                    String imageUrl = TextUtils.join(", ", contentResponse.getImages());
                    paramsToShare.setTitle(contentResponse.getTitle());
                    paramsToShare.setText(contentResponse.getText());
                    paramsToShare.setImageUrl(imageUrl);
                    paramsToShare.setTitleUrl(contentResponse.getUrl());
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }
            }
        });

        // The outcome only produces toasts and log lines; nothing is passed back to the caller of
        // showShare.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShort("分享成功");
                platform.getName();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getStackTrace());
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getMessage());
                LogUtils.d("error", throwable.toString());
                ToastUtils.showShort("分享失败");
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showShort("分享取消");
                Log.d("ShareLogin", "onCancel ---->  分享取消");
            }
        });

        // 启动分享
        oks.show(ActivityUtils.getTopActivity());

    }
}
