/*
 * Shows a home screen whose vertical list is filled with app groups loaded through ApiService,
 * with pull-to-refresh, a search entry and a message button. doViewLogic sets up the adapter and
 * refresh handler, then the click listeners, then makes the first load, and subscribes to two bus
 * events that each trigger a reload. initData checks connectivity, shows a loading dialog and
 * requests the home data for the stored userId on an io thread. The JSON reply is handled on the
 * main thread, parsed in showHomeData and handed to the adapter. All subscriptions go into
 * mCompositeDisposable, so they share its lifetime.
 */
package net.ixlerex.zhsc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SearchServiceActivity;
import net.ixlerex.zhsc.adapter.MainNewHomeAdapter;
import net.ixlerex.zhsc.bean.HomeWeatherBean;
import net.ixlerex.zhsc.bean.NoticeRefreshBean;
import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

/**
 * @description 首页界面
 */
public class MainNewHomeFragment extends BaseFragment {
    /**
     * These four fields are assigned by MainNewHomeFragment_ViewBinding through their ids. They
     * are null before binding and again after unbind.
     */
    @BindView(R.id.srl_main_home_refresh)
    SmartRefreshLayout mHomeRefreshSrl;
    @BindView(R.id.ll_home_search)
    RelativeLayout mainHomeSearchLl;
    @BindView(R.id.rv_main_home_list)
    RecyclerView mHomeListRv;
    @BindView(R.id.biv_home_message)
    BGAImageView mBgaMessageIv;
    private MainNewHomeAdapter mMainNewHomeAdapter;
    /**
     * Starts as an empty list given to the adapter. showHomeData replaces this reference with the
     * parsed list instead of filling the old one, and passes the new list to the adapter through
     * setNewData.
     */
    private List<MainNewHomeResponse.DataBean.AppGroupsBean> appGroups = new ArrayList<>();
    private List<HomeWeatherBean.ResultsBean.WeatherDataBean> weather_data = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_home, container, false);
    }

    public static MainNewHomeFragment newInstance() {
        return new MainNewHomeFragment();
    }

    /**
     * initAdapter must run before initData, because the response handler calls setNewData on
     * mMainNewHomeAdapter.
     */
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        initAdapter();
        initListener();
        initData();
        // Both bus subscriptions simply rerun initData, so each NoticeRefreshBean or ServiceIdBean
        // event starts a new request and shows the loading dialog again.
        mCompositeDisposable.add(RxBus4.get().register(NoticeRefreshBean.class, noticeRefreshBean -> initData()));
        mCompositeDisposable.add(RxBus4.get().register(ServiceIdBean.class, serviceIdBean -> initData()));
    }

    private void initListener() {
        mBgaMessageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int userId = SPUtils.getInstance().getInt("userId");
                // A stored userId of -1 is taken as no logged-in user. That user gets a login
                // prompt instead of the message page.
                if (userId == -1) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                    final View alertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    // With outside touches disabled, the prompt closes only through the login text
                    // or the cancel image. Both of them dismiss it.
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView tvIntro = alertView.findViewById(R.id.tv_intro);
                    ImageView ivAlertImage = alertView.findViewById(R.id.iv_alert_image);
                    TextView tvName = alertView.findViewById(R.id.tv_name);
                    ImageView ivAlertCancel = alertView.findViewById(R.id.iv_alert_cancel);
                    tvIntro.setText("使用该应用需要您登录");
                    ivAlertImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                    tvName.setText("立即登录");
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    ivAlertCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // The transparent window background lets the custom layout draw its own shape.
                    // The width is set after show(), to 244 dp converted to pixels, with height
                    // wrapping the content. setContentView runs last so alertView replaces the
                    // dialog's default content.
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(alertView);
                } else {
                    // The logged-in id is passed as the userId parameter of the message page URL,
                    // e.g. id 42 goes in as the string "42".
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/message/index", map));
                }

            }
        });
        mainHomeSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseActivity.startActivity(new Intent(mBaseActivity, SearchServiceActivity.class));
            }
        });
    }

    private void initAdapter() {
        mMainNewHomeAdapter = new MainNewHomeAdapter(appGroups);
        LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mHomeListRv.setLayoutManager(manager);
        ((DefaultItemAnimator) mHomeListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mHomeListRv.setAdapter(mMainNewHomeAdapter);
        mHomeRefreshSrl.setEnableNestedScroll(true);
        mHomeRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // initData returns as soon as the request is subscribed, so finishRefresh closes
                // the pull indicator at once and the loading dialog shows progress instead.
                initData();
                refreshLayout.finishRefresh();
            }
        });
    }

    //数据请求
    private void initData() {
        if (!NetworkUtils.isConnected()) {
            // When offline, only a toast appears. No request is made and the list keeps what it
            // already showed.
            ToastUtils.showLong("网络异常！请检查网络设置");
        } else {
            showLoadDialog("加载中...");
            // The same stored value that the message button checks against -1 is sent as text, so
            // a user who is not logged in sends "-1".
            String stringUserId = String.valueOf(SPUtils.getInstance().getInt("userId"));
            LogUtils.d("stringUserId", stringUserId);
            // The request is subscribed on the io scheduler and observed on the main thread, so
            // the dialog and the adapter are only touched there. Both the success and error paths
            // hide the dialog.
            mCompositeDisposable.add(RxManager.getService(ApiService.class)
                    .getHomeData(stringUserId, "3")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseBody -> {
                        hideLoadDialog();
                        // The response body is read as a string once here and passed on as a
                        // String for parsing.
                        showHomeData(responseBody.string());
                    }, throwable -> {
                        hideLoadDialog();
                        ToastUtilsCustom.showLong(throwable.getMessage());
                    }));
        }
    }

    /**
     * Returns without change when data is null. An absent or empty group list also leaves the
     * current list in place, so a reply with no groups keeps the last groups on screen instead of
     * clearing them.
     */
    private void showHomeData(String json) {
        MainNewHomeResponse homeResponse = new Gson().fromJson(json, MainNewHomeResponse.class);
        MainNewHomeResponse.DataBean data = homeResponse.getData();
        if (data == null) return;
        if (data.getAppGroups() != null && data.getAppGroups().size() > 0) {
            appGroups = data.getAppGroups();
            mMainNewHomeAdapter.setNewData(appGroups);
        }
    }
}
