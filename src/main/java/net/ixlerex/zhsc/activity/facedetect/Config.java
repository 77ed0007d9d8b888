/*
 * Holds the face-detection settings (license file name, license ID, API key, secret key and group
 * ID) as public static non-final strings that any code can read or reassign.
 */
package net.ixlerex.zhsc.activity.facedetect;

public class Config {
    /**
     * "aip.license"的证书名称常量
     */
    public static String licenseFileName = "idl-license.face-android";
    /**
     * "License ID"的参数常量
     */
    public static String licenseID = "ShuZiHeJian-face-android";
    /**
     * 控制台上"API Key"的参数常量
     */
    public static String apiKey = "替换为你的apiKey(ak)";
    /**
     * 控制台上"Secret Key"的参数常量
     */
    public static String secretKey = "替换为你的secretKey(sk)";
    /**
     * "组ID"的参数常量
     */
    public static String groupID = "替换为你的人脸组groupID";
}
