/*
 * Drives a screen with a banner image, a four-column grid of modules and a paged message list, all
 * loaded through ApiService on an IO thread with results handled on the main thread. doViewLogic
 * wires up the adapters first, then loads the module data and page 1 of the messages.
 * Pull-to-refresh reloads both and restarts paging at page 1, and pull-up loads the next page
 * while the collected count differs from the server total. Tapping a module first checks the
 * login, real-name and party-member flags stored in SPUtils and shows a prompt dialog for the
 * first one that fails; if all pass, it opens the module link in a web page.
 */
package net.ixlerex.zhsc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.PartyAdapter;
import net.ixlerex.zhsc.adapter.PartyMessageAdapter;
import net.ixlerex.zhsc.response.PartyMessageResponse;
import net.ixlerex.zhsc.response.PartyResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * describe 党建
 */
public class MainFourFragment extends BaseFragment {

    /**
     * Filled by MainFourFragment_ViewBinding from the layout inflated in initView, and set back to
     * null by its unbind.
     */
    @BindView(R.id.toolbar_include)
    Toolbar toolbarInclude;
    @BindView(R.id.tv_title_bar_title)
    TextView mTitleBar;

    @BindView(R.id.rv_main_four_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_main_four_img)
    ImageView mImage;
    @BindView(R.id.rcv_main_four_party_message)
    RecyclerView partyMessageRecyclerView;
    @BindView(R.id.smart_main_four_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private PartyAdapter partyAdapter;
    /**
     * Replaced as a whole by the list from each module response rather than appended to.
     */
    private List<PartyResponse.DataBean.PartyModuleListBean> partyModuleList = new ArrayList<>();
    private PartyMessageAdapter partyMessageAdapter;

    /**
     * One-based page number sent with each message request; reset to 1 on refresh and raised by
     * one for each load-more.
     */
    private int page = 1;
    /**
     * Page size sent as rows; a response holding any other count ends paging.
     */
    private int rows = 10;
    /**
     * Server-reported message total from the latest response; load-more compares the collected
     * count against it.
     */
    private int total;
    /**
     * Read from SPUtils in doViewLogic and read again inside the module click, so a login made
     * after the screen opened is seen.
     */
    private int userId;
    /**
     * Holds only the latest page as returned, and is null when a response carries no data.
     */
    private List<PartyMessageResponse.DataBean> partyMessageList = new ArrayList<>();
    /**
     * Gathers every page loaded since the last refresh and is the list handed to the message
     * adapter.
     */
    private List<PartyMessageResponse.DataBean> partyMessageListAll = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view comes back unattached and the caller attaches it.
        return inflater.inflate(R.layout.main_four_fragment,
                container, false);
    }

    public static MainFourFragment newInstance() {

        return new MainFourFragment();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        userId = SPUtils.getInstance().getInt("userId");
        initTitle();
        // The adapters must exist before the two requests start, because both success callbacks
        // call setList on them.
        initAdapter();
        initData();
        initMoreData();
    }


    /**
     * Sets up both lists, the module click rules and the refresh and load-more listeners; called
     * once from doViewLogic.
     */
    private void initAdapter() {

        partyAdapter = new PartyAdapter(mBaseActivity);
        // 创建布局管理器
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 设置adapter
        mRecyclerView.setAdapter(partyAdapter);
        partyAdapter.setOnClick(new PartyAdapter.OnClickPartyListener() {
            @Override
            public void clickCallBack(int position, PartyResponse.DataBean.PartyModuleListBean party) {

                String moduleLink = party.getModuleLink();
                party.getModuleId();
                // Both flags come from the server for each module, and only the value 1 turns a
                // check on.
                int isLogin = party.getIsLogin();
                int isAuthentication = party.getIsAuthentication();

                // The checks run in a fixed order: login, then real name, then party membership.
                // Each failure shows its own dialog and returns, so at most one dialog appears per
                // tap.
                if (isLogin == 1) {
                    userId = SPUtils.getInstance().getInt("userId");
                    // A stored userId of -1 counts as not logged in and blocks the tap.
                    if (userId == -1) {
                        // The three dialogs share one layout and differ only in text, image and
                        // the activity the action button opens; the cancel icon only dismisses.
                        AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        // Touching outside the dialog does not dismiss it.
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tvIntro = view.findViewById(R.id.tv_intro);
                        ImageView ivImage = view.findViewById(R.id.iv_alert_image);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        ImageView ivCancel = view.findViewById(R.id.iv_alert_cancel);
                        tvIntro.setText("使用该应用需要您登录");
                        ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                        tvName.setText("立即登录");
                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        // The window background is made transparent, and after show() the window
                        // is sized to 244 dp wide (converted to pixels by DensityUtils) with
                        // wrapped height, before the custom view is set.
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(view);
                        return;
                    }
                }

                // Only modules flagged for authentication go through the real-name and
                // party-member checks, and both flags are read fresh from SPUtils at tap time.
                if (isAuthentication == 1) {
                    int isRealName = SPUtils.getInstance().getInt("isRealName");
                    LogUtils.d("isRealName", isRealName);
                    // A value of 0 blocks the tap; any other value passes to the party-member
                    // check.
                    if (isRealName == 0) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                        final View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tvIntro = view.findViewById(R.id.tv_intro);
                        ImageView ivImage = view.findViewById(R.id.iv_alert_image);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        ImageView ivCancel = view.findViewById(R.id.iv_alert_cancel);

                        tvIntro.setText("使用该应用需要您实名认证");
                        ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                        tvName.setText("立即认证");
                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(view);
                        return;
                    }
                    // Reached only once the real-name check passes; a value of 0 again blocks the
                    // tap.
                    int isPartyMember = SPUtils.getInstance().getInt("isPartyMember");
                    if (isPartyMember == 0){
                        AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tvIntro = view.findViewById(R.id.tv_intro);
                        ImageView ivImage = view.findViewById(R.id.iv_alert_image);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        ImageView ivCancel = view.findViewById(R.id.iv_alert_cancel);
                        tvIntro.setText("使用该应用需要您党员认证");
                        ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_party));
                        tvName.setText("立即认证");
                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityUtils.startActivity(mBaseActivity, PartyCertificationActivity.class);
                                alertDialog.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(view);
                        return;
                    }

                 }
                // All checks have passed. The current userId is appended as a query parameter to
                // the module link, the link is prefixed with Constants.BASE_URL, and it is passed
                // on with the module name.
                int currentUserId = SPUtils.getInstance().getInt("userId");
                Map<String, String> map = new HashMap<>();
                map.put("userId", String.valueOf(currentUserId));
                WebShowView2Activity.start(mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(moduleLink, map), party.getModuleName());
            }
        });

        partyMessageAdapter = new PartyMessageAdapter(mBaseActivity);
        // 创建布局管理器
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        partyMessageRecyclerView.setLayoutManager(linearLayoutManager1);
        // 设置adapter
        partyMessageRecyclerView.setAdapter(partyMessageAdapter);
        // Opens a news details page for the tapped item, sending its newsId and the current userId
        // as query parameters; the two-argument start passes no name.
        partyMessageAdapter.setOnPartyMessageClick(new PartyMessageAdapter.PartyMessageClickInterFace() {
            @Override
            public void onItemClick(int position, int newsId) {
                int currentUserId = SPUtils.getInstance().getInt("userId");
                Map<String, String> map = new HashMap<>();
                map.put("newsId", String.valueOf(newsId));
                map.put("userId", currentUserId + "");
                String newsDetailsUrl = "/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails";
                WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(newsDetailsUrl, map));
            }
        });
        // Load-more fires only on a deliberate pull-up. It does not load automatically when a
        // fling reaches the bottom, or while the list does not fill the screen.
        mSmartRefreshLayout.setEnableNestedScroll(true);//开启嵌套滚动功能
        mSmartRefreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);//加载更多完成时，Footer是否跟随内容偏移
        // Reloads the banner and modules, clears the no-more-data state, empties the collected
        // messages and restarts paging. page must be reset before initMoreData, which reads it
        // when it builds the request.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                mSmartRefreshLayout.setNoMoreData(false);
                partyMessageListAll.clear();
                partyMessageAdapter.notifyDataSetChanged();

                page = 1;
                initMoreData();

            }
        });
        // Example with total 23 and rows 10: after pages 1 and 2 the list holds 20, which differs
        // from 23, so page 3 is requested. Once 23 are collected, the next pull shows no more data
        // without a request.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (partyMessageListAll.size() != total) {
                    page++;
                    initMoreData();
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initData() {
        // The loading dialog is hidden on both success and failure.
        showLoadDialog("加载中...");

        Map<String, String> param = new HashMap<>();
        param.put("userId", "");

        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .partyResponse(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(partyResponse -> {
                    hideLoadDialog();
                    PartyResponse.DataBean data = partyResponse.getData();
                    PartyResponse.DataBean.TopBannerBean topBanner = data.getTopBanner();
                    // The banner image path is relative, so Glide loads it with Constants.BASE_URL
                    // in front.
                    Glide.with(mBaseActivity).load(Constants.BASE_URL + topBanner.getImgPath()).into(mImage);
                    partyModuleList = data.getPartyModuleList();
                    partyAdapter.setList(partyModuleList);
                    // Ends the pull-to-refresh animation when this load came from a refresh.
                    mSmartRefreshLayout.finishRefresh();
                }, throwable -> {
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }


    @SuppressLint("CheckResult")
    private void initMoreData() {
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        param.put("rows", String.valueOf(rows));
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .getPartyMessage(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageResponse -> {
                    // Every response overwrites total, so it always reflects the server's latest
                    // count.
                    total = messageResponse.getTotal();
                    partyMessageList = messageResponse.getData();

                    // A null or empty page leaves the collected list and the adapter untouched.
                    if (partyMessageList != null && partyMessageList.size() > 0) {
                        partyMessageListAll.addAll(partyMessageList);
                        partyMessageAdapter.setList(partyMessageListAll);
                    }

                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                    // A short page is the last one.
                    if (partyMessageList == null || partyMessageList.size() != rows) {
                        // Example: with rows 10, a page of 7 items or no data at all marks the
                        // end. A page of exactly 10 leaves load-more on, and the total check in
                        // onLoadMore then handles that case.
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
                    }
                }, throwable -> {
                    // On failure both animations stop and the error message is shown; data already
                    // collected is kept.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }



    /**
     * Installs the bound toolbar as the activity's action bar and shows the custom title view only
     * when that action bar is available.
     */
    private void initTitle() {
        mBaseActivity.setSupportActionBar(toolbarInclude);
        ActionBar supportActionBar = mBaseActivity.getSupportActionBar();

        if (supportActionBar != null) {
            //使用自定义title
            mTitleBar.setText("党建");
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }
}
