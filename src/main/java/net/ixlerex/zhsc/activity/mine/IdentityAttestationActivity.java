/*
 * Shows the user's identity verification state in four rows (party membership, real name, bank
 * card and face), built from SPUtils flags, and links each unverified row to its next step.
 * initListener reads the flags on each call. It runs again on a RefreshAuthenEventBean from RxBus4
 * and after a successful face upload, so the rows follow the stored values. The party, bank-card
 * and face rows require isRealName to be something other than 0. Face verification goes through
 * the camera permission, then FacedetectResultActivity, then onActivityResult with a Base64 image,
 * and finally uploadFaceImage, which posts the image with userId and sets isFaced to 1.
 */
package net.ixlerex.zhsc.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.BindView;

import com.baidu.idl.face.platform.utils.BitmapUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.facedetect.FacedetectResultActivity;
import net.ixlerex.zhsc.bean.RefreshAuthenEventBean;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.Base64Utils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * 身份认证 界面
 */

public class IdentityAttestationActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.toolbar_include)
    RelativeLayout toolbarInclude;
    @BindView(R.id.iv_title_bar_img)
    ImageView ivTitleBarImg;

    @BindView(R.id.iv_real_name_authentication)
    ImageView ivRealNameAuthentication;
    @BindView(R.id.iv_real_name_authentication_right)
    ImageView mImage;


    @BindView(R.id.rl_back_card_certification_layout)
    RelativeLayout rlBackCardCertificationLayout;

    @BindView(R.id.iv_back_card_certification_right)
    ImageView ivBackCardCertificationRight;

    @BindView(R.id.tv_back_card_authenticated)
    TextView tvBackCardAuthenticated;

    @BindView(R.id.iv_party_certification)
    ImageView ivPartyCertification;


    @BindView(R.id.iv_face_authentication)
    ImageView ivFaceAuthentication;

    @BindView(R.id.iv_face_authentication_right)
    ImageView ivFaceAuthenticationRight;

    @BindView(R.id.rl_face_authentication_layout)
    RelativeLayout rlFaceAuthenticationLayout;

    @BindView(R.id.tv_have_face)
    TextView tvHaveFace;

    @BindView(R.id.tv_have_real_name)
    TextView mRealName;
    /**
     * Request code for the app settings screen; onActivityResult asks for the permission again
     * when this code returns RESULT_OK.
     */
    private int REQUEST_CAMERA_SETTING_CODE = 0x65;
    //人脸识别请求码
    private static final int REQUEST_FACE_DETECT_CODE = 100;
    @BindView(R.id.iv_back_card_certification)
    ImageView ivBackCardCertification;

    @BindView(R.id.tv_face_authentication_name)
    TextView tvFaceAuthenticationName;

    @BindView(R.id.tv_authenticated)
    TextView mAuthenticated;//认证

    @BindView(R.id.rl_party_certification_layout)//党员
            RelativeLayout mPartyCertification;
    @BindView(R.id.iv_party_certification_right)
    ImageView mPartyImage;
    @BindView(R.id.tv_real_name_authentication_name)//姓名
            TextView mTvName;
    @BindView(R.id.rl_real_name_authentication_layout)//实名认证
            RelativeLayout mRealNameLayout;
    /**
     * Text for the bank-card notice dialog. The span code expects it to contain 《 markers.
     */
    @BindString(R.string.policy_back_card_content)
    String policyBackCardContent;
    /**
     * Created when the field is initialised and bound to this activity; every permission request
     * goes through it.
     */
    RxPermissions mRxPermissions = new RxPermissions(this);

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {

        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        initTitle();
        initListener();

        // Each refresh event runs initListener again, so the flags are re-read and the row states
        // and listeners are rebuilt.
        mCompositeDisposable.add(RxBus4.get().register(RefreshAuthenEventBean.class, event -> {
            initListener();
        }));
    }

    private void initTitle() {
        titleBarMiddle.setText("身份认证");
        //返回
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_attestation;
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour; the title back arrow also calls this.
        super.onBackPressed();
    }

    /**
     * The flags are read into locals that the click listeners capture, so a click uses the values
     * from the most recent run. isMember and isRealName act only on 0 or 1; any other value leaves
     * that row as it was. The bank and face rows treat every value except 1 as unverified.
     */
    private void initListener() {
        //党员
        int isMember = SPUtils.getInstance().getInt("isPartyMember");
        int isRealName = SPUtils.getInstance().getInt("isRealName");//实名
        int isFace = SPUtils.getInstance().getInt("isFaced");//人脸识别
        int isCard = SPUtils.getInstance().getInt("isBankcard");//银行卡

        // A party member sees the verified label in place of the arrow, and the row's listener is
        // removed.
        if (isMember == 1) {
            //已是党员，不可点击
            mPartyImage.setVisibility(View.GONE);
            mAuthenticated.setVisibility(View.VISIBLE);
            mPartyCertification.setOnClickListener(null);
        } else if (isMember == 0) {
            mPartyCertification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This checks the isRealName captured when initListener last ran, not the
                    // value stored at click time.
                    if (isRealName == 0) {
                        ToastUtils.showShort("您还未实名认证,请先去实名认证!");
                    } else {
                        ActivityUtils.startActivity(mBaseActivity, PartyCertificationActivity.class);
                    }
                }
            });

        }

        if (isRealName == 1) {
            //显示姓名
            mImage.setVisibility(View.GONE);
            // The shown name comes from the realName key.
            String realName = SPUtils.getInstance().getString("realName");
            mTvName.setText(realName);
            mRealName.setVisibility(View.VISIBLE);

            mRealNameLayout.setOnClickListener(null);
        } else if (isRealName == 0) {
            // Clearing the name matters when initListener runs again after the state has gone back
            // to unverified.
            mImage.setVisibility(View.VISIBLE);
            mTvName.setText("");
            mRealName.setVisibility(View.GONE);

            //去实名认证
            mRealNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                }
            });
        }

        if (isCard == 1) {
            //显示银行卡已认证
            ivBackCardCertificationRight.setVisibility(View.GONE);
            tvBackCardAuthenticated.setVisibility(View.VISIBLE);
            tvBackCardAuthenticated.setText("已认证");

            // A verified card row gets no listener, so tapping it does nothing.
            rlBackCardCertificationLayout.setOnClickListener(null);
        } else {
            //隐藏银行卡已认证
            tvBackCardAuthenticated.setVisibility(View.INVISIBLE);
            ivBackCardCertificationRight.setVisibility(View.VISIBLE);
            //去银行卡认证
            rlBackCardCertificationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isRealName == 0) {
                        ToastUtils.showShort("您还未实名认证,请先去实名认证!");
                    } else {
                        // A user with a verified real name sees the notice dialog first; only
                        // agreeing there opens BackCardAuthenticationActivity.
                        showServiceProtocolAndPrivatePolicy();//未认证
                    }

                }
            });
        }

        if (isFace == 1) {
            ivFaceAuthenticationRight.setVisibility(View.GONE);
            tvHaveFace.setVisibility(View.VISIBLE);
            tvHaveFace.setText("已认证");
            // A verified face row gets no listener.
            rlFaceAuthenticationLayout.setOnClickListener(null);
        } else {

            tvHaveFace.setVisibility(View.INVISIBLE);
            ivFaceAuthenticationRight.setVisibility(View.VISIBLE);
            rlFaceAuthenticationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isRealName == 0) {
                        ToastUtils.showShort("您还未实名认证,请先去实名认证!");
                    } else {
                        // Face detection starts only after the camera permission flow.
                        requestCameraPermission();
                    }

                }
            });
        }

    }

    /**
     * 动态申请摄像头权限
     */
    private void requestCameraPermission() {
        // request emits whether the permission was granted. defaultIfEmpty(true) treats an empty
        // result as granted and goes straight to face detection.
        mCompositeDisposable.add(mRxPermissions.request(Manifest.permission.CAMERA).defaultIfEmpty(true)
                .subscribe(granted -> {
                    if (granted) {
                        //申请成功，跳入人脸识别
                        startActivityForResult(new Intent(mBaseActivity, FacedetectResultActivity.class), REQUEST_FACE_DETECT_CODE);
                    } else {
                        // On denial, the rationale check chooses the dialog. true gives an
                        // explanation dialog whose confirm button asks again. false gives a dialog
                        // that offers the app settings screen.
                        mRxPermissions.shouldShowRequestPermissionRationale(mBaseActivity, Manifest.permission.CAMERA)
                                .subscribe(shouldShow -> {
                                    if (shouldShow) {
                                        new AlertDialog.Builder(mBaseActivity)
                                                .setTitle("提示")
                                                .setMessage("申请的相机权限将用于人脸识别，请授予")
                                                .setNegativeButton("取消", (dialog, which) -> {
                                                })
                                                .setPositiveButton("确认", (dialog, which) -> {
                                                    // Asking again adds a new subscription to
                                                    // mCompositeDisposable.
                                                    requestCameraPermission();
                                                }).setCancelable(false)
                                                .create()
                                                .show();
                                    } else {
                                        new AlertDialog.Builder(mBaseActivity)
                                                .setTitle("提示")
                                                .setMessage("需要获取相机权限进行人脸识别，前往权限设置界面")
                                                .setNegativeButton("取消", (dialog, which) -> {
                                                    // Cancelling this dialog still starts face
                                                    // detection.
                                                    startActivityForResult(new Intent(mBaseActivity, FacedetectResultActivity.class), REQUEST_FACE_DETECT_CODE);
                                                })
                                                .setPositiveButton("确认", (dialog, which) -> {
                                                    // Opens this app's details page in system settings
                                                    // through a package URI. Coming back with RESULT_OK
                                                    // re-runs the permission request.
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                    intent.setData(uri);
                                                    // Any exception from starting the settings screen is
                                                    // only printed.
                                                    try {
                                                        startActivityForResult(intent, REQUEST_CAMERA_SETTING_CODE);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }).setCancelable(false)
                                                .create()
                                                .show();
                                    }
                                });
                    }
                }));
    }

    /**
     * 银行卡认证用户须知弹窗
     */
    private void showServiceProtocolAndPrivatePolicy() {
        // The dialog uses a custom layout with a title, a linked body text and two buttons.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
        final View dialogView = LayoutInflater.from(mBaseActivity)
                .inflate(R.layout.dialog_protocol_policy_show2, null, false);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title_policy);
        TextView tvContent = dialogView.findViewById(R.id.tv_content_policy);
        TextView tvReject = dialogView.findViewById(R.id.tv_reject);
        TextView tvAgree = dialogView.findViewById(R.id.tv_agree);
        tvTitle.setText("用户须知");

        ClickableSpan clickServiceProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The agreement link passes a relative path, while the privacy link below adds
                // Constants.BASE_URL.
                WebShowViewActivity.start(mBaseActivity, "/agreement.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The span draws onto a new white paint and leaves ds unchanged, so no default
                // link color or underline is applied. The blue comes from the ForegroundColorSpan.
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.WHITE);
                super.updateDrawState(textPaint);
            }
        };
        ClickableSpan clickPrivatePolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + "/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(Color.WHITE);
                super.updateDrawState(textPaint);
            }
        };

        SpannableString spannableString = new SpannableString(policyBackCardContent);
        ForegroundColorSpan serviceProtocolForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0066D5"));
        ForegroundColorSpan privatePolicyForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0066D5"));

        // The first 《 starts a 10-character span and the last 《 starts a 6-character span. With
        // only one 《, both spans start at the same index. The text must contain 《 with enough
        // characters after it, or setSpan rejects the range.
        int serviceProtocolStartIndex = policyBackCardContent.indexOf("《");
        int privateProtocolStartIndex = policyBackCardContent.lastIndexOf("《");

        spannableString.setSpan(clickServiceProtocol, serviceProtocolStartIndex, serviceProtocolStartIndex + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(serviceProtocolForegroundColorSpan, serviceProtocolStartIndex, serviceProtocolStartIndex + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickPrivatePolicy, privateProtocolStartIndex, privateProtocolStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privatePolicyForegroundColorSpan, privateProtocolStartIndex, privateProtocolStartIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // ClickableSpan taps are delivered only when LinkMovementMethod is set.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(dialogView);
        // The dialog cannot be cancelled from outside, so only the two buttons close it.
        final AlertDialog dialog = builder.setCancelable(false).create();
        // A transparent window background lets the inflated layout's own shape show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the next screen is started.
                dialog.cancel();

                ActivityUtils.startActivity(mBaseActivity, BackCardAuthenticationActivity.class);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result is ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_FACE_DETECT_CODE) {
                // FacedetectResultActivity returns the image as a Base64 string under the "face"
                // extra.
                String imageBase64 = data.getStringExtra("face");
                uploadFaceImage(imageBase64);
            }
            if (requestCode == REQUEST_CAMERA_SETTING_CODE) {
                requestCameraPermission();
            }
        }
    }

    /**
     * 上传人脸
     *
     * @param imageBase64 Base64 编码的人脸图片
     */
    private void uploadFaceImage(String imageBase64) {
        showLoadDialog("请稍等...");
        // The user id, which defaults to 0, names the temporary file: userId 42 gives
        // FILE_PATH_TEMP + "42.jpg".
        int userId = SPUtils.getInstance().getInt("userId", 0);
        BitmapUtils.saveTakePictureImage(Base64Utils.decode(imageBase64, Base64.DEFAULT), Constants.FILE_PATH_TEMP, userId + ".jpg");
        // The path is built by joining FILE_PATH_TEMP directly to the name, so it points to the
        // saved image only if FILE_PATH_TEMP ends with a separator.
        File file = new File(Constants.FILE_PATH_TEMP + userId + ".jpg");
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // Sends the image as multipart part "face" and the user id as a plain-text part.
        MultipartBody.Part part = MultipartBody.Part.createFormData("face", file.getName(), requestBody);
        RequestBody idBody = RequestBody.create(MediaType.parse("text/plain"), "" + userId);
        // The upload runs on the io scheduler, and its result is handled on the main thread.
        mCompositeDisposable.add(RxManager.getService(ApiService.class).upLoadeDetectedFace(part, idBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pBaseResponse -> {
                    hideLoadDialog();
                    ToastUtils.showShort("识别成功");
                    // Setting isFaced before calling initListener makes the face row show as
                    // verified with no listener.
                    SPUtils.getInstance().put("isFaced", 1);
                    initListener();
                }, pThrowable -> {
                    hideLoadDialog();
                    // A failure only shows the error; isFaced and the row stay unchanged.
                    ToastUtils.showShort(pThrowable.getMessage());
                }));
    }
}
