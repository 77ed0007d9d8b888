/*
 * Collects photos of both sides of an ID card and submits them with the stored name, ID number and
 * user id for real-name verification. Tapping a card area opens IDCardCamera, and onActivityResult
 * stores the returned path for that side and shows a preview. confirm needs both paths, wraps each
 * image as a multipart part and calls identityCardAuthentication behind a loading dialog. On
 * success the server's flag, name and ID number replace the stored values, a
 * RefreshAuthenEventBean is posted, and both real-name screens are finished.
 */
package net.ixlerex.zhsc.activity.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wildma.idcardcamera.camera.IDCardCamera;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.RefreshAuthenEventBean;
import net.ixlerex.zhsc.response.UserMessageResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class RealNameAuthentication2Activity extends BaseActivity {
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.iv_real_name_id_card_front)
    ImageView mIdCardFront;//身份证正面照
    @BindView(R.id.tv_real_name_text)
    TextView mText;
    @BindView(R.id.iv_uploading)
    ImageView mImgLoading;//正面照点击上传按钮
    @BindView(R.id.iv_real_name_id_card_reverse_side)
    ImageView mIdCardReverseSide;//身份证反面照
    @BindView(R.id.iv_uploading2)
    ImageView mImgLoading2;//背面照点击上传按钮
    @BindView(R.id.tv_real_name_text2)
    TextView mText2;

    /**
     * realName, userIdcard and userId are read from preferences in doViewLogic and sent unchanged;
     * this screen only adds the images.
     */
    private String realName;//真实姓名
    private String userIdcard;//身份证号
    /**
     * Both paths are null until the camera returns, and confirm sends nothing while either is
     * null.
     */
    private String frontImagePath;//正面照的图片路径
    private String backImagePath;//身份证背面的图片路径
    private int userId;//用户id
    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_authentication2;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        initTitle();
        // Both upload hints start visible; each is hidden only after a non-empty path for its side
        // arrives.
        mImgLoading.setVisibility(View.VISIBLE);
        mImgLoading2.setVisibility(View.VISIBLE);
        // Html.fromHtml interprets the font tag, so only the side name is drawn in the given color
        // after the plain prompt.
        mText.setText(Html.fromHtml("请上传身份证<font color='#DA4D4D'>" + "正面照" + "</font>"));
        mText2.setText(Html.fromHtml("请上传身份证<font color='#DA4D4D'>" + "背面照" + "</font>"));
        //用户姓名
        realName = SPUtils.getInstance().getString("realName");
        LogUtils.d("realName",realName);
        //身份证号
        userIdcard = SPUtils.getInstance().getString("userIdcard");
        LogUtils.d("userIdcard",userIdcard);
        //用户id
        userId = SPUtils.getInstance().getInt("userId");
    }

    private void initTitle(){
        titleBarMiddle.setText("实名认证");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * One handler serves all four ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.rl_real_name_layout,
            R.id.rl_real_name_layout2,R.id.bt_real_name_affirm,
            R.id.tv_real_name_agreement})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_real_name_layout:
                //正面照
                toFront();
                break;
            case R.id.rl_real_name_layout2:
                //背面照
                toBack();
                break;
            case R.id.bt_real_name_affirm:
                //提交
                confirm();
                break;
            // Opens the agreement page through WebShowViewActivity using a site-relative path.
            case R.id.tv_real_name_agreement:
                //协议
                WebShowViewActivity.start(mBaseActivity, "/agreement.html");
                break;
        }
    }
    /**
     * The 1 passed here is the value onActivityResult compares requestCode with before showing the
     * front preview, so the two must stay equal.
     */
    private void toFront(){
        //身份证正面
        IDCardCamera.create(this).openCamera(1);
    }

    /**
     * Likewise, 2 must match the requestCode check for the back preview.
     */
    private void toBack(){
        //身份证反面
        IDCardCamera.create(this).openCamera(2);
    }

    private void confirm(){
        // With one side missing only a toast is shown. Otherwise each image becomes a form part
        // named front or back, whose filename is the full local path. Each part goes in its own
        // list because identityCardAuthentication takes them as separate arguments.
        if (frontImagePath != null && backImagePath != null){
            //创建版面对象，传送过来的源文件路径参数封装到里面
            File file = new File(frontImagePath);
            //创建多版面对象的集合容器
            List<MultipartBody.Part> partList = new ArrayList<>();
            //将发送过来的源文件文件半封装到流中
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"),file);
            //存入后台需要的类型集合中
            partList.add(MultipartBody.Part.createFormData("front",frontImagePath,requestFile));

            //创建版面对象，传送过来的源文件路径参数封装到里面
            File imageFile = new File(backImagePath);
            //创建多版面对象的集合容器
            List<MultipartBody.Part> partList2 = new ArrayList<>();
            //将发送过来的源文件文件半封装到流中
            RequestBody requestFile2 = RequestBody.create(MediaType.parse("application/otcet-stream"),imageFile);
            //存入后台需要的类型集合中
            partList2.add(MultipartBody.Part.createFormData("back",backImagePath,requestFile2));
            // The dialog is hidden first in both the success and the failure callback, so each
            // outcome of the request closes it.
            showLoadDialog("上传中...");
            //用户认证
            mCompositeDisposable.add(
                    RxManager.getService(ApiService.class)
                            .identityCardAuthentication(userId,realName,userIdcard,partList,partList2)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(userAuthenticationResponse -> {
                                        //请求接口成功
                                        hideLoadDialog();
                                        ToastUtils.showShort(userAuthenticationResponse.getUser_msg()+"");
                                        // The response's record overwrites isRealName, realName
                                        // and userIdcard in preferences, so the stored values
                                        // become the server's copy rather than what was sent.
                                        UserMessageResponse.DataBean dataBean = userAuthenticationResponse.getData();
                                        //是否实名认证
                                        int isRealName = dataBean.getIsRealname();
                                        //真实姓名
                                        String verifiedName = dataBean.getRealName();
                                        //保存
                                        SPUtils.getInstance().put("isRealName", isRealName);
                                        SPUtils.getInstance().put("realName", verifiedName);
                                        //身份证号
                                        String card = dataBean.getUserIdcard();
                                        LogUtils.d("card",card);
                                        SPUtils.getInstance().put("userIdcard",card);

                                        //刷新实名认证界面
                                        RxBus4.get().post(new RefreshAuthenEventBean());
                                        // Closes RealNameAuthenticationActivity as well as this
                                        // screen, both by class, after the refresh event has been
                                        // posted.
                                        ActivityUtils.finishActivity(RealNameAuthenticationActivity.class);
                                        ActivityUtils.finishActivity(RealNameAuthentication2Activity.class);
                                    }
                                    , throwable -> {
                                        //请求接口失败
                                        hideLoadDialog();
                                        // On failure the chosen photos and paths are kept, so
                                        // confirm can be tapped again without retaking them.
                                        ToastUtils.showShort(throwable.getMessage());
                                    }
                            )
            );

        }else {
            ToastUtils.showShort("请上传身份证正反面");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is picked by resultCode: 17 reads the front path with getImagePath, 16 reads
        // the back path with getBackImagePath, and any other resultCode changes nothing.
        if (resultCode == 17) {
            //获取图片路径，显示图片
            frontImagePath = IDCardCamera.getImagePath(data);
            LogUtils.d("path",frontImagePath);
            if (!TextUtils.isEmpty(frontImagePath) && requestCode == 1) {
                //如果为身份证正面,隐藏点击上传按钮
                mImgLoading.setVisibility(View.GONE);
                mText.setText("");
                //显示照片
                mIdCardFront.setImageBitmap(BitmapFactory.decodeFile(frontImagePath));
            }
        } else if (resultCode == 16) {
            //获取图片路径，显示图片
            backImagePath = IDCardCamera.getBackImagePath(data);
            // As with the front, the preview updates only for a non-empty path with requestCode 2.
            LogUtils.d("imagePath",backImagePath);
            if (!TextUtils.isEmpty(backImagePath) && requestCode == 2) {
                // 如果为身份证反面
                mImgLoading2.setVisibility(View.GONE);
                mText2.setText( "");
                // decodeFile reads the saved image straight from its path for the preview.
                mIdCardReverseSide.setImageBitmap(BitmapFactory.decodeFile(backImagePath));
            }
        }
    }
}
