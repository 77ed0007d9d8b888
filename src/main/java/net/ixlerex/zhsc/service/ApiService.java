/*
 * Declares the app's HTTP endpoints for a Retrofit client, so each method becomes a request whose
 * reply arrives through an RxJava Observable. Paths starting with "/" resolve against the host
 * root of the client's base URL. getWeather and updateVersion carry absolute URLs that bypass the
 * base URL entirely, and getJHPayParam takes its whole URL at call time. Methods returning
 * ResponseBody hand back the raw reply for the caller to parse, while the typed ones rely on the
 * client's converter. Null @Query values are left out of the request, and primitive int parameters
 * are always sent.
 */
package net.ixlerex.zhsc.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.response.FaceParamResponse;
import net.ixlerex.zhsc.response.GetCodeResponse;
import net.ixlerex.zhsc.response.IdCardResponse;
import net.ixlerex.zhsc.response.LoginResponse;
import net.ixlerex.zhsc.response.MessageAdvertisingResponse;
import net.ixlerex.zhsc.response.MessageBannerResponse;
import net.ixlerex.zhsc.response.MessageNavigationResponse;
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.response.MessageResponse;
import net.ixlerex.zhsc.response.MessageSearchResponse;
import net.ixlerex.zhsc.response.PartyAuthenticationResponse;
import net.ixlerex.zhsc.response.PartyMessageResponse;
import net.ixlerex.zhsc.response.PartyOrganizationResponse;
import net.ixlerex.zhsc.response.PartyResponse;
import net.ixlerex.zhsc.response.RegisterResponse;
import net.ixlerex.zhsc.response.SearchServiceResponse;
import net.ixlerex.zhsc.response.SigninResponse;
import net.ixlerex.zhsc.response.ThreeServiceResponse;
import net.ixlerex.zhsc.response.UpdateUserResponse;
import net.ixlerex.zhsc.response.UpdateVersionResponse;
import net.ixlerex.zhsc.response.UserMessageResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import zity.net.basecommonmodule.commonbase.BaseResponse;

public interface ApiService {
    // 登录接口
    @FormUrlEncoded
    @POST("/zhscapp/appLogin/login")
    Observable<LoginResponse> toLogin(
            @Field("username") String username,
            @Field("loginType") String loginType,
            @Field("password") String password,
            @Field("code") String code
    );

    // 注册界面的获取验证码
    @FormUrlEncoded
    @POST("/zhscapp/register/registerSendSms")
    Observable<GetCodeResponse> registerPhone(
            @Field("phone") String phone,
            @Field("type") String type
    );

    //校验验证码
    @FormUrlEncoded
    @POST("/zhscapp/register/registerCodeIsTrue")
    Observable<RegisterResponse> toRegister(
            @Field("phone") String phone,
            @Field("code") String code
    );

    //获取FaceToken
    @FormUrlEncoded
    @POST("/szhj/app/sign/sign")
    Observable<FaceParamResponse> getFaceParam(
            @Field("userId") String userId
    );

    //上传检测到的人脸，生成intentToken，用作比对
    @Multipart
    @POST("/zhscapp/appMySetting/appFaceAuthen")
    Observable<BaseResponse> upLoadeDetectedFace(
            @Part MultipartBody.Part file,
            @Part("userId") RequestBody userId
    );

    //获取用户信息
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/getAppUserById")
    Observable<UserMessageResponse> getUserMessage(
            @Field("userId") int userId
    );

    // 身份证实名认证
    @Multipart
    @POST("/zhscapp/appMySetting/appIdCardAuthen")
    Observable<IdCardResponse> identityCardAuthentication(
            @Query("userId") int userId,
            @Query("realName") String realName,
            @Query("userIdcard") String userIdcard,
            @Part List<MultipartBody.Part> file1,
            @Part List<MultipartBody.Part> file2
    );

    //银行卡实名认证
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/appBankCardAuthen")
    Observable<BaseResponse> backCardAuthentication(
            @Field("userId") String userId,
            @Field("bankCard") String bankCard,
            @Field("bankCardPhone") String bankCardPhone,
            @Field("realName") String realName
    );

    //修改姓名、身份证
    @Multipart
    @POST("/zhscapp/appMySetting/updateAppUserById")
    Observable<UpdateUserResponse> updateUserMessage(@Part List<MultipartBody.Part> file);

    //修改手机号码（获取验证码）
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/getPhoneCodeForFoChangePhone")
    Observable<GetCodeResponse> updateGetCode(@Field("phone") String phone);

    //修改手机号码
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/changePhone")
    Observable<BaseResponse> updatePhoneNumber(
            @Field("userId") int userId,
            @Field("phone") String phone,
            @Field("phoneCode") String phoneCode
    );

    //修改密码
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/updatePassword")
    Observable<BaseResponse> updatePassword(
            @Field("userId") int userId,
            @Field("password") String password,
            @Field("password2") String password2
    );

    //获取首页图片数据
    @POST("/zhscapp/appHome/getAppHome")
    Observable<ResponseBody> homeResponse(@Query("userId") int userId);

    /**
     * GET version of the home data request: userId is a String here, unlike the int in
     * homeResponse, so passing null drops it from the query instead of sending a value. The reply
     * comes back raw.
     */
    @GET("/zhscapp/appHome/getAppHome2")
    Observable<ResponseBody> getHomeData(@Query("userId") String userId,@Query("v") String v);

    /**
     * Takes no parameters, so the POST is sent with an empty body and the party organization list
     * is decoded straight into PartyOrganizationResponse.
     */
    @POST("/zhscapp/appMySetting/partyOrgList")
    Observable<PartyOrganizationResponse> getPartyList();


    //是否签到过
    @POST("/zhscapp/appMySetting/sign")
    Observable<SigninResponse> isSignin(@Query("userId") int userId);

    //获取首页天气预报数据
    @GET("http://api.map.baidu.com/telematics/v3/weather")
    Observable<ResponseBody> getWeather(
            @Query("location") String location,
            @Query("output") String output,
            @Query("ak") String ak
    );

    //党建文化轮播图
    @POST("/zhscapp/appParty/getAppParty")
    Observable<PartyResponse> partyResponse(@QueryMap Map<String,String> map);
    //党建文化轮播图的接口
    @POST("/zhscapp/appParty/getPartyInformation")
    Observable<PartyMessageResponse> getPartyMessage(@QueryMap Map<String,String> map);


    //验证短信验证码
    @POST("/zhscapp/appLogin/checkCodePhone")
    Observable<BaseResponse> checkCode(
            @Query("phone") String phone,
            @Query("sms_stats") String sms_stats,
            @Query("code") String code
    );

    //更换党组织
    @FormUrlEncoded
    @POST("/zhscapp/appMySetting/orgList")
    Observable<ResponseBody> getAddress(
            @Field("timeStamp") Long timeStamp,
            @Field("sign") String sign
    );

    //党员认证
    @POST("/zhscapp/appMySetting/appPartyAuthen")
    Observable<PartyAuthenticationResponse> partyAuthentication(
            @Query("userId") int userId,
            @Query("partyOrgId") int partyOrgId,
            @Query("partyName") String partyName,
            @Query("partyIdcard") String partyIdcard
    );


    //获取首页列表数据
    @POST("/zhscapp/appHome/getService")
    Observable<ThreeServiceResponse> threeService(@Query("userId") int userId);

    /**
     * Hits the same getService endpoint as threeService, but returns the unparsed body; use this
     * one when the caller needs to read or edit the raw list, and threeService when the typed
     * ThreeServiceResponse is enough.
     */
    @POST("/zhscapp/appHome/getService")
    Observable<ResponseBody> serviceRedact(@Query("userId") int userId);

    //修改列表的状态、顺序、选择
    @POST("/zhscapp/appHome/updateServiceFavorites")
    Observable<BaseResponse> updateServiceList(@Body RequestBody body);

    /**
     * GET counterpart of updateServiceList, sending the ids as one query string instead of a
     * request body. The caller must build serviceIds in the format the server expects; nothing
     * here joins or checks the ids.
     */
    @GET("/zhscapp/appHome/updateServiceFavorites")
    Observable<BaseResponse> updateServiceList2(@Query("userId") String userId,@Query("serviceIds") String serviceIds);


    //首页搜索框搜索接口
    @POST("/zhscapp/appHome/getServiceByName")
    Observable<SearchServiceResponse> searchService(
            @Query("serviceName") String serviceName,
            @Query("userId") int userId
    );

    //网站首页轮播信息
    @POST("/zhscapp/appInformation/getAppConsultation")
    Observable<MessageResponse> messageResponse();

    /**
     * Fetches the news category list for the given user; the categories it returns are what
     * getMessageBanner and getMessageContent are then asked about through their maps.
     */
    @GET("/zhscapp/appInformation/newsCatalogList")
    Observable<MessageNavigationResponse> getNavigationData(@Query("userId") int userId);

    //获取指定设备在某一个banner的广告数据
    @GET("/szhj/app/newscategoryList/advertisement")
    Observable<MessageAdvertisingResponse> getMessageAdvertising(@Query("newscategoryListId") int newscategoryListId,
                                                                 @Query("machineId") String machineId);

    //资讯 banner
    @GET("/zhscapp/appInformation/bannerList")
    Observable<MessageBannerResponse> getMessageBanner(@QueryMap Map<String, String> map);
    //资讯 内容
    @GET("/zhscapp/appInformation/listNewsByCategoryId")
    Observable<MessageNewsResponse> getMessageContent(@QueryMap Map<String, String> map);
    //主页面资讯新闻接口
    @POST("/zhscapp/appInformation/getDailyNews")
    Observable<MessageNewsResponse> getNews(@QueryMap Map<String, String> map);
    //资讯搜索框搜索接口
    @GET("/zhscapp/appHome/listNewsByName")
    Observable<MessageSearchResponse> getMessageSearch(@Query("name") String name, @Query("userId") int userId);

    //获取app端答题和经济困难人群和缴费人群
    @GET
    Observable<ResponseBody> getJHPayParam(@Url String url);

    /**
     * Absolute URL on its own host, so the base URL does not apply here. The sign and timestamp
     * are computed by the caller before the call, and the timestamp is a boxed Long, so passing
     * null omits it.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:8088/manage/version/getVersion")
    Observable<UpdateVersionResponse> updateVersion(
            @Field("os") String os,
            @Field("projectId") int projectId,
            @Field("sign") String sign,
            @Field("timestamp") Long timestamp
    );


}
