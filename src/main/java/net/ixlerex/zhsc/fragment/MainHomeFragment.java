/*
 * Shows the home screen's list of app groups from the homeResponse call. Pull-to-refresh reloads
 * it, and a tap on the search bar opens SearchServiceActivity. Each load first checks
 * connectivity, then shows any JSON cached in SPUtils under "home" before the request returns. On
 * success it stores the raw response body there and shows it. Cached and fresh data both go
 * through the same Gson parsing in showHomeData, which refills the one list the adapter was built
 * with.
 */
package net.ixlerex.zhsc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SearchServiceActivity;
import net.ixlerex.zhsc.adapter.HomeAdapter;
import net.ixlerex.zhsc.response.HomeDataResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * describe 首页
 */
public class MainHomeFragment extends BaseFragment {

    @BindView(R.id.rv_home_recycler)
    RecyclerView homeRecyclerView;
    @BindView(R.id.srl_main_home_layout)
    SmartRefreshLayout homeSmartRefreshLayout;
    @BindView(R.id.ll_main_home_layout)
    LinearLayout mHomeSearchLl;

    private HomeAdapter homeAdapter;
    /**
     * Shared with homeAdapter from construction; showHomeData clears and refills it in place.
     */
    private List<HomeDataResponse.DataBean.AppGroupsBean> appGroups = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.main_home_fragment,
                container, false);
    }

    public static MainHomeFragment newInstance() {

        return new MainHomeFragment();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // initAdapter runs first, so homeAdapter exists before any cached or network data is
        // shown.
        initAdapter();
        initData();
    }


    private void initAdapter() {

        homeAdapter = new HomeAdapter(appGroups);
        // 创建布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        homeRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置adapter
        homeRecyclerView.setAdapter(homeAdapter);

        // A refresh runs the same load as the first open, including showing the cached data.
        homeSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                initData();
            }
        });

        mHomeSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mBaseActivity,SearchServiceActivity.class);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initData() {
        // When offline, the refresh is ended and nothing is loaded, not even the cached data.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络异常！请检查网络设置");
            homeSmartRefreshLayout.finishRefresh();
            return;
        }
        showLoadDialog("加载中...");
        String home = SPUtils.getInstance().getString("home");
        // Cached JSON from the last successful load is shown at once, so the list is filled while
        // the request is in flight.
        if (!TextUtils.isEmpty(home)){
            showHomeData(home);
        }
        //发送请求
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .homeResponse(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    hideLoadDialog();
                    // The raw body text is both cached and parsed, so the next load shows exactly
                    // this response before its own request returns.
                    String data =responseBody.string();
                    SPUtils.getInstance().put("home",data);
                    showHomeData(data);
                    homeSmartRefreshLayout.finishRefresh();
                }, throwable -> {
                    hideLoadDialog();
                    homeSmartRefreshLayout.finishRefresh();
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }

    /**
     * Parses a full response JSON string. A null data object leaves the current list as it is;
     * otherwise the list is cleared and, when the response has groups, refilled with them and
     * handed to the adapter.
     */
    private void showHomeData(String json){
        HomeDataResponse homeDataResponse = new Gson().fromJson(json, HomeDataResponse.class);
        HomeDataResponse.DataBean dataBean = homeDataResponse.getData();

        if (dataBean != null) {
            appGroups.clear();
            if (dataBean.getAppGroups() != null && dataBean.getAppGroups().size() > 0) {
                appGroups.addAll(dataBean.getAppGroups());
                homeAdapter.setNewData(appGroups);
            }
        }
    }


}
