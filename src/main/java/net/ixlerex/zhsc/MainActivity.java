/*
 * Hosts the app's five bottom tabs, each backed by a fragment in one FrameLayout, and sets up
 * startup state. doViewLogic resets the login flag, stores the device id, restores the selected
 * tab and existing fragments after recreation, then selects a tab by simulating a click on its
 * label, so onClick is the one place that adds or shows fragments. onClick and hideAllFragment
 * share one transaction held in a field: hide everything, add or show the chosen fragment, commit.
 * It also initialises the face SDK and its detection config, warns about low SD space on start,
 * and exits on a second back press within two seconds.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import net.ixlerex.zhsc.activity.facedetect.Config;
import com.baidu.mobstat.StatService;

import net.ixlerex.zhsc.base.App;
import net.ixlerex.zhsc.fragment.MainFourFragment;
import net.ixlerex.zhsc.fragment.MainMineFragment;
import net.ixlerex.zhsc.fragment.MainNewHomeFragment;
import net.ixlerex.zhsc.fragment.MainNewMessageFragment;
import net.ixlerex.zhsc.fragment.MainThreeFragment;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.GPSUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class MainActivity extends BaseActivity {

    @BindView(R.id.fl_main_layout)
    FrameLayout mFlMainLayout;
    @BindView(R.id.tv_main_home)
    TextView mTvMainHome;
    @BindView(R.id.tv_main_message)
    TextView mTvMainMessage;
    @BindView(R.id.tv_main_service)
    TextView mTvMainService;
    @BindView(R.id.tv_main_party)
    TextView mTvMainParty;
    @BindView(R.id.tv_main_mine)
    TextView mTvMainMine;

    /**
     * Each tab fragment stays null until its tab is first selected or it is found by tag after
     * recreation; a null here makes onClick add a new instance instead of showing an existing one.
     */
    private Fragment mMainMineFragment; //我的
    private Fragment mMainFourFragment;
    private Fragment mMainThreeFragment;
    private Fragment mMainTwoFragment;
    private Fragment mMainNewHomeFragment; //首页
    private Fragment mMainNewMessageFragment; //消息
    /**
     * Set fresh in every onClick and filled by hideAllFragment during that same call; it has no
     * meaning between clicks.
     */
    private FragmentTransaction mFragmentTransaction;
    /**
     * Starts at 0, so the first back press shows the prompt.
     */
    private long mExitTime;//上次按下返回键的时刻
    /**
     * Index 0 to 4 of the selected tab, in the order home, message, service, party, mine; saved in
     * onSaveInstanceState and read back in doViewLogic.
     */
    private int indexPosition = 0; //默认首页

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatService.start(this);
        //设置状态栏颜色
        StatusBarUtils.setColor(mBaseActivity, getResources().getColor(R.color.white));

        // The login flag is reset to false on every run of doViewLogic, including after
        // recreation.
        SPUtils.getInstance().put("isLogin", false);
        // Null when READ_PHONE_STATE has not been granted, and that null is what gets logged and
        // stored as deviceId.
        String imei = getIMEI(mBaseActivity);
        LogUtils.d("imei", imei);
        SPUtils.getInstance().put("deviceId", imei);
        // getInt falls back to 0, the home tab, if the key is missing. Fragments are looked up by
        // the same simple-class-name tags onClick uses when adding them; this must come before the
        // performClick below, or onClick would see null fields and add second copies over the
        // restored ones.
        if (savedInstanceState != null) {
            indexPosition = savedInstanceState.getInt("indexPosition");
            mMainNewHomeFragment = getSupportFragmentManager().findFragmentByTag(MainNewHomeFragment.class.getSimpleName());
            mMainNewMessageFragment = getSupportFragmentManager().findFragmentByTag(MainNewMessageFragment.class.getSimpleName());
            mMainThreeFragment = getSupportFragmentManager().findFragmentByTag(MainThreeFragment.class.getSimpleName());
            mMainFourFragment = getSupportFragmentManager().findFragmentByTag(MainFourFragment.class.getSimpleName());
            mMainMineFragment = getSupportFragmentManager().findFragmentByTag(MainMineFragment.class.getSimpleName());
        }
        // performClick goes through the bound click listener into onClick, so the tab opens as if
        // tapped; a value outside 0 to 4 selects nothing.
        switch (indexPosition) {
            case 0:
                mTvMainHome.performClick();
                break;
            case 1:
                mTvMainMessage.performClick();
                break;
            case 2:
                mTvMainService.performClick();
                break;
            case 3:
                mTvMainParty.performClick();
                break;
            case 4:
                mTvMainMine.performClick();
                break;
        }

        //(百度人脸识别)获取授权方式
        FaceSDKManager.getInstance().initialize(this, Config.licenseID,
                Config.licenseFileName);
        // livenessList is a static list on App, so it is cleared before adding to avoid repeated
        // entries when this activity is created again; the result is Eye then HeadLeftOrRight.
        App.livenessList.clear();
        App.livenessList.add(LivenessTypeEnum.Eye);
        App.livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
        // Runs after initialize and after the liveness list is filled, since setFaceConfig passes
        // that list into the config.
        setFaceConfig();
    }

    /**
     * 设置人脸识别配置
     */
    private void setFaceConfig() {
        // Reads the manager's current config, overwrites the detection settings below and hands it
        // back; the liveness actions and the random flag come from App.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        config.setLivenessTypeList(App.livenessList);
        // 设置动作活体是否随机
        config.setLivenessRandom(App.isLivenessRandom);
        // 模糊度阈值
        config.setBlurnessValue(0.5f);
        // 亮度阈值
        config.setBrightnessValue(40);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        // 人脸pitch角度阈值
        config.setHeadPitchValue(10);
        // 人脸roll角度阈值
        config.setHeadRollValue(10);
        // 人脸yaw角度阈值
        config.setHeadYawValue(10);
        // 最小检测人脸
        config.setMinFaceSize(200);
        // 设置非人脸阈值
        config.setNotFaceValue(0.6f);
        // 设置遮挡阈值
        config.setOcclusionValue(0.5f);
        // 设置是否进行质量检测
        config.setCheckFaceQuality(true);
        // 解码线程数
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    @Override
    protected void onStart() {
        long space = FileUtils.gainSDFreeSize();
        // The warning fires only when an SD card is mounted and the free-size figure from
        // FileUtils is below 10240, and it repeats on every onStart while that holds.
        if (FileUtils.isMountedSDCard() && space < 10240) {
            ToastUtils.showLong("手机SD卡剩余空间不足10M,请及时清理,否则影响使用");
        }
        super.onStart();
    }

    @OnClick({R.id.tv_main_home, R.id.tv_main_message, R.id.tv_main_service,
            R.id.tv_main_party, R.id.tv_main_mine})
    public void onClick(View v) {
        // A new transaction per click; hideAllFragment must run after this line because it adds
        // its hide operations to this field.
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        //显示之前隐藏所有Fragment对象
        hideAllFragment();
        // Only one branch runs: it adds the fragment with its class-name tag on first use or shows
        // the existing one, then records the index and marks its label selected. Example: a first
        // tap on message while home is showing gives hide(home) plus add(message), then commit.
        switch (v.getId()) {
            case R.id.tv_main_home:
                if (mMainNewHomeFragment == null) {
                    mMainNewHomeFragment = MainNewHomeFragment.newInstance();
                    mFragmentTransaction.add(R.id.fl_main_layout, mMainNewHomeFragment, MainNewHomeFragment.class.getSimpleName());
                } else {
                    mFragmentTransaction.show(mMainNewHomeFragment);
                }
                indexPosition = 0;
                mTvMainHome.setSelected(true);
                break;
            case R.id.tv_main_message:
                if (mMainNewMessageFragment == null) {
                    mMainNewMessageFragment = MainNewMessageFragment.newInstance();
                    mFragmentTransaction.add(R.id.fl_main_layout, mMainNewMessageFragment, MainNewMessageFragment.class.getSimpleName());
                } else {
                    mFragmentTransaction.show(mMainNewMessageFragment);
                }
                indexPosition = 1;
                mTvMainMessage.setSelected(true);
                break;
            case R.id.tv_main_service:
                if (mMainThreeFragment == null) {
                    mMainThreeFragment = MainThreeFragment.newInstance();
                    mFragmentTransaction.add(R.id.fl_main_layout, mMainThreeFragment, MainThreeFragment.class.getSimpleName());
                } else {
                    mFragmentTransaction.show(mMainThreeFragment);
                }
                indexPosition = 2;
                mTvMainService.setSelected(true);
                break;
            case R.id.tv_main_party:
                if (mMainFourFragment == null) {
                    mMainFourFragment = MainFourFragment.newInstance();
                    mFragmentTransaction.add(R.id.fl_main_layout, mMainFourFragment, MainFourFragment.class.getSimpleName());
                } else {
                    mFragmentTransaction.show(mMainFourFragment);
                }
                indexPosition = 3;
                mTvMainParty.setSelected(true);
                break;
            case R.id.tv_main_mine:
                if (mMainMineFragment == null) {
                    mMainMineFragment = MainMineFragment.newInstance();
                    mFragmentTransaction.add(R.id.fl_main_layout, mMainMineFragment, MainMineFragment.class.getSimpleName());
                } else {
                    mFragmentTransaction.show(mMainMineFragment);
                }
                indexPosition = 4;
                mTvMainMine.setSelected(true);
                break;
        }
        //提交事务
        mFragmentTransaction.commit();
    }

    /**
     * 隐藏所有Fragment对象
     */
    private void hideAllFragment() {
        // Hides only fragments that exist and clears every label's selected state, so after
        // onClick only the tapped label is selected.
        if (mMainNewHomeFragment != null)
            mFragmentTransaction.hide(mMainNewHomeFragment);
        if (mMainNewMessageFragment != null)
            mFragmentTransaction.hide(mMainNewMessageFragment);
        if (mMainThreeFragment != null)
            mFragmentTransaction.hide(mMainThreeFragment);
        if (mMainFourFragment != null)
            mFragmentTransaction.hide(mMainFourFragment);
        if (mMainMineFragment != null)
            mFragmentTransaction.hide(mMainMineFragment);
        mTvMainMine.setSelected(false);
        mTvMainParty.setSelected(false);
        mTvMainService.setSelected(false);
        mTvMainMessage.setSelected(false);
        mTvMainHome.setSelected(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in doViewLogic to reopen the same tab after recreation.
        outState.putInt("indexPosition", indexPosition);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Example: with mExitTime at 0, a press at the current clock time is far more than 2000 ms
        // later, so the prompt shows and mExitTime is set; a second press 1500 ms later takes the
        // else branch and calls ActivityUtils.appExit, while a press 2500 ms later would show the
        // prompt again.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            //与上次点击返回键时刻作差
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                //大于2000ms则使用Toast进行提示
                ToastUtils.showShort("再按一次退出");
                //并记录下本次点击“返回键”的时刻，以便下次进行判断
                mExitTime = System.currentTimeMillis();
            } else {
                //小于2000ms则退出程序
                ActivityUtils.appExit();
            }
        }
        // Returns false for every key, including back.
        return false;
    }

    /**
     * Static so it needs only a Context. Returns null without READ_PHONE_STATE permission;
     * otherwise returns TelephonyManager.getDeviceId.
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return tm.getDeviceId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the location-updates listener from the GPSUtils instance obtained for this
        // activity.
        GPSUtils.getInstance(mBaseActivity).removeLocationUpdatesListener();
    }

    private void checkUpdate() {
    }
}
