/*
 * Drives the "mine" tab: it shows the user's avatar, nickname, signature and points, and sends
 * each tappable row to the login screen, a native activity, an in-app web page or the wallet SDK.
 * Login state is read again from SPUtils under "userId" on each use, and -1 is taken to mean
 * nobody is logged in. Profile data moves in one direction: initData fetches it from ApiService
 * and writes it into SPUtils, and onResume reads those keys back into the views. Every network
 * subscription is added to mCompositeDisposable, which comes from BaseFragment along with
 * mBaseActivity.
 */
package net.ixlerex.zhsc.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import renvevex.ccb.llbt.walletlibrary.WalletController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.PersonMessageActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.activity.mine.IdentityAttestationActivity;
import net.ixlerex.zhsc.response.UserMessageResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * Views are bound by ButterKnife from the layout that initView inflates, so they are only usable
 * once that view exists; doViewLogic and onResume assume this.
 */
public class MainMineFragment extends BaseFragment {
    @BindView(R.id.iv_mine_photo)
    ImageView minePhoto;
    @BindView(R.id.tv_mine_integral)
    TextView mineIntegral;
    @BindView(R.id.tv_mine_user_name)
    TextView mUserName;
    @BindView(R.id.tv_mine_signature)
    TextView mineSignture;
    @BindView(R.id.tv_title_bar_title)
    TextView mTitleBar;
    @BindView(R.id.toolbar_include)
    Toolbar toolbarInclude;
    @BindView(R.id.ll_mine_comment)
    LinearLayout mineComment;
    @BindView(R.id.ll_mine_favorite)
    LinearLayout mineFavorite;
    @BindView(R.id.ll_mine_likes)
    LinearLayout mineLikes;
    @BindView(R.id.tv_mine_history_message)
    TextView historyMessage;
    @BindView(R.id.tv_mine_identity_attestation)
    TextView identityAttestation;
    @BindView(R.id.iv_mine_setting)
    ImageView mineSetting;
    @BindView(R.id.tv_mine_system_setup)
    TextView systemSetup;
    /*每日签到*/
    @BindView(R.id.ll_mine_sign_in)
    LinearLayout mEveryDaySingin;
    /*签到按钮*/
    @BindView(R.id.iv_sign_in)
    ImageView mNoSignin;
    /*已签到按钮*/
    @BindView(R.id.iv_signed_in)
    ImageView mSignedin;
    /**
     * headSculpture and nickName hold the SPUtils values as they were at the last onResume; the
     * avatar and user-name click branches read these copies rather than SPUtils itself.
     */
    private String headSculpture;
    private String nickName;
    private String personalSignature;
    /**
     * userId is overwritten from SPUtils before almost every use, so a login or logout made
     * elsewhere shows up on the next click; the user-name branch is the only one that does not
     * read it.
     */
    private int userId;
    /**
     * Set only in onResume from SPUtils; the lambda in initData declares a local of the same name,
     * so the fetched value never reaches this field.
     */
    private int integrals;
    /**
     * Built once when the fragment is constructed; for example, an external storage root of
     * /storage/emulated/0 gives /storage/emulated/0/szhj/icon.png. Here it is only written to the
     * log in doViewLogic.
     */
    private String share_icon = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "szhj" + File.separator + "icon.png";
    @BindView(R.id.tv_mine_declare)
    TextView mMineWorkTv;
    @BindView(R.id.tv_mine_suggest)
    TextView mMineSuggestTv;
    @BindView(R.id.tv_mine_complain)
    TextView mMineComplainTv;
    @BindView(R.id.tv_mine_consult)
    TextView mMineConsultTv;
    @BindView(R.id.tv_mine_pay)
    TextView mMinePayTv;

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself; attaching it here as well would give it a parent twice.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.main_mine_fragment, container, false);
    }

    /**
     * Takes no arguments, so the fragment's state comes entirely from SPUtils and the network, not
     * from a Bundle.
     */
    public static MainMineFragment newInstance() {
        return new MainMineFragment();
    }

    /**
     * One handler for every listed ID; tv_integral and tv_mine_wallet have no bound field in this
     * class but are still wired as click targets by ButterKnife.
     */
    @OnClick({R.id.iv_mine_photo,
            R.id.ll_mine_favorite,
            R.id.ll_mine_comment,
            R.id.ll_mine_likes,
            R.id.ll_mine_sign_in,
            R.id.tv_integral,
            R.id.tv_mine_history_message,
            R.id.tv_mine_identity_attestation,
            R.id.tv_mine_system_setup,
            R.id.iv_mine_setting,
            R.id.tv_mine_user_name,
            R.id.iv_sign_in,
            R.id.tv_mine_declare,
            R.id.tv_mine_wallet,
            R.id.tv_mine_pay,
            R.id.tv_mine_suggest,
            R.id.tv_mine_consult,
            R.id.tv_mine_complain})
    public void onClick(View view) {
        // Most branches follow one pattern: read userId again, open LoginActivity when it is -1,
        // otherwise open the destination. Web destinations are built by handing a path and a query
        // map to UrlConnetUtils.connetUrlParams, then opened with WebShowViewActivity.start.
        switch (view.getId()) {
            // Complain, consult and suggest share one feedback path and differ only by type 1, 2
            // and 3; for example, user 42 tapping consult sends userId=42 and type=2.
            case R.id.tv_mine_complain:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(1));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/feedback/mySingle", map));
                }
                break;
            // The pay page receives userId only, with no type.
            case R.id.tv_mine_pay:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/pay/index", map));
                }
                break;
            case R.id.tv_mine_consult:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(2));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/feedback/mySingle", map));
                }
                break;
            case R.id.tv_mine_suggest:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(3));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/feedback/mySingle", map));
                }
                break;
            // The only web branch that passes a full address instead of a relative path, and the
            // only one that adds a phone parameter, taken from the SPUtils key "userPhone".
            case R.id.tv_mine_declare:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("phone", SPUtils.getInstance().getString("userPhone"));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("http://203.0.113.10:8736/gportal/views/szhj/myMatter/matter.jsp", map));
                }
                break;
            // Works in two steps: it fetches face parameters for the user (userId turned into a
            // String by concatenation) on the io scheduler, then on the main thread builds the map
            // for WalletController.toWallet.
            case R.id.tv_mine_wallet:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {

                    mCompositeDisposable.add(RxManager.getService(ApiService.class).getFaceParam(userId + "")
                            .subscribeOn(Schedulers.io())//在子线程中执行网络请求
                            .observeOn(AndroidSchedulers.mainThread())//在主线程中显示结果
                            .subscribe(response -> {
                                // Tprt_Parm and Bsn_Data are copied unchanged from the response.
                                // If getData() returns null, the exception thrown inside this
                                // lambda is passed by RxJava's lambda subscriber to the error
                                // callback, so the user gets a toast and not a crash.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("url", "https://hesz.govpay.ccb.com/online/nwlt");
                                params.put("Tprt_Mode", "1");
                                params.put("Tprt_Parm", response.getData().getTprt_Parm());
                                params.put("Bsn_Data", response.getData().getBsn_Data());
                                params.put("UQPSGPS_Lo", "");
                                params.put("showBtn", "true");
                                WalletController.getInstance().toWallet(mBaseActivity, params, null);
                            }, throwable -> {
                                ToastUtils.showShort(throwable.getMessage());
                            }));
                }
                break;
            // Comment, favorite and likes each use their own path and also send a type: 1, 0 and 2
            // respectively.
            case R.id.ll_mine_comment:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(1));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/myComment", map));
                }
                break;
            case R.id.ll_mine_favorite:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(0));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/myCollection", map));
                }
                break;
            case R.id.ll_mine_likes:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(2));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/mySupport", map));
                }
                break;
            // The points and sign-in pages receive userId only.
            case R.id.tv_integral:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/myIntegral", map));
                }
                break;
            case R.id.tv_mine_history_message:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/historicalNews.jsp", map));
                }
                break;
            // Identity attestation and system setup open native activities with no extras, guarded
            // by the same login check.
            case R.id.tv_mine_identity_attestation:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(mBaseActivity, IdentityAttestationActivity.class);
                }
                break;
            case R.id.tv_mine_system_setup:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(mBaseActivity, SystemStepActivity.class);
                }
                break;
            // Before leaving, it reloads the avatar into the circle-cropped ImageView: the
            // headSculpture from the last onResume, prefixed with Constants.BASE_URL, when logged
            // in, otherwise the bundled default drawable. Like the settings icon and the user
            // name, it writes 2 under "tag" before opening PersonMessageActivity.
            case R.id.iv_mine_photo:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId != -1) {
                    Glide.with(this).load(Constants.BASE_URL + headSculpture).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(minePhoto);
                    SPUtils.getInstance().put("tag", 2);
                    ActivityUtils.startActivity(mBaseActivity, PersonMessageActivity.class);
                } else {
                    Glide.with(this).load(R.drawable.mine_photo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(minePhoto);
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                }


                break;
            // Goes to the same profile screen as the avatar and writes the same "tag" value, but
            // does not reload the image.
            case R.id.iv_mine_setting:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    SPUtils.getInstance().put("tag", 2);
                    ActivityUtils.startActivity(mBaseActivity, PersonMessageActivity.class);
                }
                break;
            case R.id.iv_sign_in:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/sign", map));
                }
                break;
            // Login is decided from the cached nickName, not from userId, so a logged-in user with
            // an empty nickname is still sent to LoginActivity. Before that, the label is reset to
            // the login prompt text.
            case R.id.tv_mine_user_name:
                if (!TextUtils.isEmpty(nickName)) {
                    SPUtils.getInstance().put("tag", 2);
                    ActivityUtils.startActivity(mBaseActivity, PersonMessageActivity.class);
                } else {
                    mUserName.setText("立即登录");
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * userId must be read before initData, because initData passes it to getUserMessage.
     */
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        userId = SPUtils.getInstance().getInt("userId");
        initTitle();
        initListener();
        initSign();
        initData();
        LogUtils.d("share_icon", share_icon);
    }

    private void initSign() {


    }

    /**
     * The title text is set only when the activity reports a support action bar after the toolbar
     * has been installed as one.
     */
    private void initTitle() {
        mBaseActivity.setSupportActionBar(toolbarInclude);
        if (mBaseActivity.getSupportActionBar() != null) {
            mTitleBar.setText("我的");
            mTitleBar.setVisibility(View.VISIBLE);

        }
    }

    private void initListener() {
    }

    private void checkImage(int imageRes) {
        File file = new File(share_icon);
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageRes);
            saveBitmap(share_icon, bitmap);
        }
    }

    private void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        try {
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the profile request and, without waiting for it, fills the avatar, name and signature
     * from the values already in SPUtils. When the response arrives, the lambda refreshes SPUtils
     * but updates only the points view; the other views show the new values at the next onResume.
     */
    private void initData() {
        mCompositeDisposable.add(RxManager.getService(ApiService.class).getUserMessage(userId)
                .subscribeOn(Schedulers.io())//在子线程中执行网络请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程中显示结果
                .subscribe(userMessageResponse -> {
                    UserMessageResponse.DataBean data = userMessageResponse.getData();
                    // These are the keys onResume reads back. The sign, real-name and party-member
                    // flags are stored but not read anywhere in this class.
                    SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                    SPUtils.getInstance().put("nickName", data.getNickName());
                    SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                    // This local shadows the integrals field, so the displayed points come from
                    // the response and not from the field.
                    int integrals = data.getIntegrals();
                    SPUtils.getInstance().put("integrals", data.getIntegrals());
                    SPUtils.getInstance().put("userEmail", data.getUserEmail());
                    SPUtils.getInstance().put("isSign", data.getIsSign());
                    SPUtils.getInstance().put("isRealName", data.getIsRealname());
                    SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());

                    mineIntegral.setText(integrals + "");
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                }));
        // Runs right after subscribing and before the response arrives, so it shows the values
        // stored by an earlier fetch.
        Glide.with(this).load(Constants.BASE_URL + SPUtils.getInstance().getString("headSculpture")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(minePhoto);
        mUserName.setText(SPUtils.getInstance().getString("nickName"));
        mineSignture.setText(SPUtils.getInstance().getString("personalSignature"));

    }

    /**
     * Refreshes each view from SPUtils and falls back to defaults when a value is empty: the
     * bundled avatar, the login prompt text for the name and fixed placeholder text for the
     * signature.
     */
    @Override
    public void onResume() {
        super.onResume();
        headSculpture = SPUtils.getInstance().getString("headSculpture");
        LogUtils.d("headSculpture", headSculpture);
        if (!TextUtils.isEmpty(headSculpture)) {
            Glide.with(MainMineFragment.this).load(Constants.BASE_URL + headSculpture).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(minePhoto);
        } else {
            Glide.with(MainMineFragment.this).load(R.drawable.mine_photo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(minePhoto);
        }
        nickName = SPUtils.getInstance().getString("nickName");
        LogUtils.d("nickName", nickName);
        if (!TextUtils.isEmpty(nickName)) {
            mUserName.setText(nickName);
        } else {
            mUserName.setText("立即登录");
        }
        personalSignature = SPUtils.getInstance().getString("personalSignature");
        LogUtils.d("personalSignature", personalSignature);
        if (!TextUtils.isEmpty(personalSignature)) {
            mineSignture.setText(personalSignature);
        } else {
            mineSignture.setText("个性签名");
        }
        // userId is read again here because onResume can follow a login or logout done in another
        // activity.
        userId = SPUtils.getInstance().getInt("userId");
        integrals = SPUtils.getInstance().getInt("integrals");
        LogUtils.d("integrals", integrals );
        // When logged out, the points show 0 and no request is made. When logged in, initData runs
        // again and its direct setText calls replace the fallbacks set above with the raw stored
        // strings; the cached points are shown next, and the response callback posted through
        // observeOn overwrites them later on the main thread.
        if (userId == -1) {
            mineIntegral.setText(String.valueOf(0));
        } else {
            initData();
            mineIntegral.setText(integrals + "");
        }


    }
}
