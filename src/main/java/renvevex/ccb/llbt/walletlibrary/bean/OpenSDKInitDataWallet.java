/*
 * Keeps one process-wide set of open-SDK settings behind a lazily created singleton: public URLs
 * and keys, appKey, productId, sceneId, device model, location text, a custom H5 activity package,
 * extra request headers, third-party parameters and a close-button colour. Every string except
 * CCBH5CustomActivityPack starts empty, and both maps start empty, so their getters return
 * non-null until a setter stores null. Setters store the references they are given without any
 * checks.
 */
package renvevex.ccb.llbt.walletlibrary.bean;

import java.util.HashMap;
import java.util.Map;

public class OpenSDKInitDataWallet {

    String spublic_url = "";
    String spublickey = "";
    String appKey = "";
    String bpublickey = "";
    String bpublic_url = "";
    String productId = "";
    String sceneId = "";
    String UQPS_Eqmt_Modl=""; //机型
    String UQPSGPS_Lo = ""; //经纬度


    public String getUQPS_Eqmt_Modl() {
        return UQPS_Eqmt_Modl;
    }

    public void setUQPS_Eqmt_Modl(String UQPS_Eqmt_Modl) {
        this.UQPS_Eqmt_Modl = UQPS_Eqmt_Modl;
    }

    public String getUQPSGPS_Lo() {
        return UQPSGPS_Lo;
    }

    public void setUQPSGPS_Lo(String UQPSGPS_Lo) {
        this.UQPSGPS_Lo = UQPSGPS_Lo;
    }

    /**
     * Same double-checked creation as the face setup singleton: the lock is taken only while no
     * instance exists.
     */
    public static OpenSDKInitDataWallet getInstance() {
        if (openSDKInitDataWallet == null) {
            synchronized (OpenSDKInitDataWallet.class) {
                if (openSDKInitDataWallet == null) {
                    openSDKInitDataWallet = new OpenSDKInitDataWallet();
                    return openSDKInitDataWallet;
                }
            }
        }
        return openSDKInitDataWallet;
    }

    public String getCCBH5CustomActivityPack() {
        return CCBH5CustomActivityPack;
    }

    public void setCCBH5CustomActivityPack(String CCBH5CustomActivityPack) {
        this.CCBH5CustomActivityPack = CCBH5CustomActivityPack;
    }

    /**
     * The one field with no initialiser, so it stays null until set.
     */
    String CCBH5CustomActivityPack;//自定义h5界面包名

    /**
     * Returns the live map, so callers can add headers in place; the setter swaps in the caller's
     * own map, and later changes to that map show through.
     */
    public HashMap<String, String> getSignRequestHTTPHeader() {
        return signRequestHTTPHeader;
    }

    public void setSignRequestHTTPHeader(HashMap<String, String> signRequestHTTPHeader) {
        this.signRequestHTTPHeader = signRequestHTTPHeader;
    }

    HashMap<String, String> signRequestHTTPHeader = new HashMap<>();//服务端请求头部任意参数

    private static OpenSDKInitDataWallet openSDKInitDataWallet;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Raw Map type, so keys and values are not type-checked; the getter also hands out the live
     * map.
     */
    public Map getThirdParams() {
        return thirdParams;
    }

    public void setThirdParams(Map thirdParams) {
        this.thirdParams = thirdParams;
    }

    Map thirdParams = new HashMap();//third业务参数

    /**
     * 关闭按钮主题色
     */
    public String getCloseBtnColor() {
        return closeBtnColor;
    }

    public void setCloseBtnColor(String closeBtnColor) {
        this.closeBtnColor = closeBtnColor;
    }

    /**
     * Stored as plain text; nothing here checks that it is a colour.
     */
    String closeBtnColor = "";


    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSpublic_url() {
        return spublic_url;
    }

    public void setSpublic_url(String spublic_url) {
        this.spublic_url = spublic_url;
    }

    public String getBpublickey() {
        return bpublickey;
    }

    public void setBpublickey(String bpublickey) {
        this.bpublickey = bpublickey;
    }

    public String getSpublickey() {
        return spublickey;
    }

    public void setSpublickey(String spublickey) {
        this.spublickey = spublickey;
    }

    public String getBpublic_url() {
        return bpublic_url;
    }

    public void setBpublic_url(String bpublic_url) {
        this.bpublic_url = bpublic_url;
    }


}
