/*
 * Builds a home screen from one home-data JSON: a four-column grid of services, a vertically
 * scrolling notice bar, a header image and a list of service groups. doViewLogic creates the
 * adapters first, then loads data, then sets the click listeners. initData shows any JSON cached
 * under "homedata" at once, then fetches fresh JSON off the main thread, caches it and draws it
 * again; pull-to-refresh runs the same path. showHomeData parses with Gson and sorts groups by
 * style into the shared lists behind the adapters. Grid and group item clicks pass a login check
 * and a real-name check before opening a web page with userId attached.
 */
package net.ixlerex.zhsc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SearchServiceActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.MainTabJiuAdapter;
import net.ixlerex.zhsc.adapter.ServiceAdapter;
import net.ixlerex.zhsc.response.HomeResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.NoticeItem;
import net.ixlerex.zhsc.weight.VerticalAdapter;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ANestedScrollView;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * 主界面First模块的Fragment
 */
public class MainTabFragment extends BaseFragment {


    /**
     * Views filled by MainTabFragment_ViewBinding from the inflated layout; they are set to null
     * again when the binding is unbound.
     */
    @BindView(R.id.rv_main_tab_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.marqueeView_main_head)
    VerticalLayout mMarqueeView;
    @BindView(R.id.nsv_main_tab_scrollview)
    ANestedScrollView mNestedScrollView;
    @BindView(R.id.ll_main_tab_layout)
    LinearLayout mLinearLayout;
    @BindView(R.id.iv_main_tab_img)
    ImageView mImageView;
    @BindView(R.id.rv_main_tab_service)
    RecyclerView mServiceRecyclerView;
    @BindView(R.id.ll_main_tab_inform) LinearLayout mInform;
    @BindView(R.id.srl_main_tab_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Adapter for the four-column grid; it is handed groupChidrens, which showHomeData fills from
     * style 1001 groups.
     */
    private MainTabJiuAdapter mainTabJiuAdapter;
    /**
     * Holds every group of the latest parsed response; showHomeData clears it on each call before
     * refilling it.
     */
    private List<HomeResponse.DataBean.AppGroupsBean> appGroups=new ArrayList<>();//总分组
    /**
     * Collects the service lists of all style 1001 groups, concatenated in response order.
     */
    private List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> groupChidrens=new ArrayList<>();//第一块中间子模块
    /**
     * Raw notices from style 1002 groups, converted into NoticeItem objects for verticalAdapter.
     */
    private List<HomeResponse.DataBean.AppGroupsBean.NoticeListBean> noticeList=new ArrayList<>();//第一块公示栏数据模型
    private List<HomeResponse.DataBean.AppGroupsBean.BannerListBean> bannerListBeans=new ArrayList<>();//第二块广告马头数据模型
    /**
     * Whole groups whose style is 1004, passed as one list to mServiceAdapter after the parse
     * loop.
     */
    private List<HomeResponse.DataBean.AppGroupsBean> serviceGroups=new ArrayList<>();//第二块服务模块集合
    private MarqueeView marqueeView;//跑马灯
    /**
     * Feeds mMarqueeView; a tap on a notice opens its detail page by noticeId.
     */
    private VerticalAdapter verticalAdapter;
    private ServiceAdapter mServiceAdapter;


    /**
     * Inflates with attachToRoot false, so the fragment machinery attaches the returned view
     * itself.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.main_tab_fragment, container, false);
    }


    public static MainTabFragment newInstance() {
        return new MainTabFragment();
    }
    /**
     * initAdapter must run before initData, because initData can call showHomeData straight from
     * the cache, and that calls setList on the adapters created here.
     */
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        initAdapter();
        initData();
        initListener();

        // Logs the current time in milliseconds under tag "abc" once view setup has finished.
        LogUtils.d("abc",System.currentTimeMillis());
    }

    private void initListener() {

        // The notice header opens the full notice list page by its relative path.
        mInform.setOnClickListener(v -> {
            //公告列表
             WebShowViewActivity.start(mBaseActivity,"/admin/src/views/zhihui/app/noticeList.jsp");
        });
        mLinearLayout.setOnClickListener(v -> ActivityUtils.startActivity(mBaseActivity, SearchServiceActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Creates the grid, notice and service-group adapters with their click handlers, and sets up
     * pull-to-refresh.
     */
    private void initAdapter() {
        mainTabJiuAdapter = new MainTabJiuAdapter(mBaseActivity);
        // Four spans per row, laid out vertically; for example, 10 services fill rows of 4, 4 and
        // 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mainTabJiuAdapter);
        mainTabJiuAdapter.setClickListener(new MainTabJiuAdapter.OnRecommendClickListener() {
            @Override
            public void clickCallBack(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean service) {
                int serviceId = service.getServiceId();
                String serviceLink = service.getServiceLink();
                // A service whose id is 51 returns here, so tapping it does nothing.
                if (serviceId == 51) {
                    return;
                }
                int isLogin = service.getIsLogin();//是否登录
                LogUtils.d("isLogin", isLogin);
                int isIdentify = service.getIsIdentify();//是否认证
                LogUtils.d("isIdentify", isIdentify);
                //先判断是否登录
                if (isLogin == 1 && SPUtils.getInstance().getInt("userId") == -1) {
                    AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                    View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    // Taps outside the dialog do not close it; only the confirm text and the
                    // cancel icon dismiss it.
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView tv_intro = view.findViewById(R.id.tv_intro);
                    ImageView iv_alert_image = view.findViewById(R.id.iv_alert_image);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    ImageView iv_alert_cancel = view.findViewById(R.id.iv_alert_cancel);
                    tv_intro.setText("使用该应用需要您登录");
                    iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                    tv_name.setText("立即登录");
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    // A transparent window background lets the custom layout's own shape show
                    // instead of the default dialog frame.
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    // The window size is set after show() so the width takes effect on the
                    // displayed window; 244 dp is converted to pixels for the current screen, and
                    // setContentView then swaps in the custom view.
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), WindowManager.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(view);
                } else {

                    //判断是否需要实名验证
                    if (isIdentify == 1) {
                        int isRealName = SPUtils.getInstance().getInt("isRealName");
                        LogUtils.d("isRealName", isRealName);
                        if (isRealName == 0) {
                            AlertDialog.Builder builderRealName = new AlertDialog.Builder(mBaseActivity);
                            View viewRealName = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                            AlertDialog alertDialogRealName = builderRealName.create();
                            alertDialogRealName.setCanceledOnTouchOutside(false);
                            TextView tv_intro = viewRealName.findViewById(R.id.tv_intro);
                            ImageView iv_alert_image = viewRealName.findViewById(R.id.iv_alert_image);
                            TextView tv_name = viewRealName.findViewById(R.id.tv_name);
                            ImageView iv_alert_cancel = viewRealName.findViewById(R.id.iv_alert_cancel);
                            tv_intro.setText("使用该应用需要您实名认证");
                            iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                            tv_name.setText("立即认证");
                            tv_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                                    alertDialogRealName.dismiss();
                                }
                            });
                            iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialogRealName.dismiss();
                                }
                            });
                            alertDialogRealName.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            alertDialogRealName.show();
                            alertDialogRealName.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), WindowManager.LayoutParams.WRAP_CONTENT);
                            alertDialogRealName.setContentView(viewRealName);
                            return;
                        }

                    }
                    //为网址 链接
                    if (serviceLink.contains("http")) {
                        //网址链接
                        int userId = SPUtils.getInstance().getInt("userId");
                        String userPhone = SPUtils.getInstance().getString("userPhone");
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", String.valueOf(userId));
                        // Full links on the app's own server get the userId parameter and open in
                        // WebShowViewActivity; other full links open unchanged in
                        // WebShowView2Activity.
                        if (serviceLink.startsWith(Constants.BASE_URL)) {
                            WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, map));
                        } else {
                            WebShowView2Activity.start(mBaseActivity, serviceLink);
                        }
                    } else {
                        int userId = SPUtils.getInstance().getInt("userId");
                        String userPhone = SPUtils.getInstance().getString("userPhone");
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", String.valueOf(userId));
                        // Service 121 also gets userPhone in the parameters; every relative link
                        // is joined to BASE_URL after connetUrlParams adds the pairs, for example
                        // a userId of 7 travels as the string "7".
                        if (serviceId == 121) {
                            map.put("userPhone", userPhone);
                            WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, map));
                        } else {
                            WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, map));
                        }
                    }
                }
            }
        });
        // The notice bar's adapter; a tap builds a detail-page URL carrying the noticeId as a
        // string parameter.
        verticalAdapter = new VerticalAdapter(mBaseActivity);
        mMarqueeView.setAdapter(verticalAdapter);
        verticalAdapter.setMyOnclick(new VerticalAdapter.MyBtnClickInterFace() {
            @Override
            public void setClick(int noticeId) {
                Map<String, String> map = new HashMap<>();
                map.put("noticeId", noticeId + "");
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/detailsNoctice.jsp", map));
            }
        });
        // A vertical list of service groups, one row per style 1004 group.
        mServiceAdapter = new ServiceAdapter(mBaseActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mServiceRecyclerView.setLayoutManager(linearLayoutManager);
        // The header layout is inflated against the list's parent only for layout parameters and
        // is not attached; just its marquee view is kept in marqueeView.
        View inflate = getLayoutInflater().inflate(R.layout.main_service_top_layout, (ViewGroup) (mServiceRecyclerView.getParent()), false);
        marqueeView = inflate.findViewById(R.id.mqv_home_view);
        mServiceRecyclerView.setAdapter(mServiceAdapter);
        // Group-list clicks pass the same login and real-name gates as the grid but skip the id 51
        // check, and here external full links also receive the userId parameter.
        mServiceAdapter.setServiceOnClick(new ServiceAdapter.ServiceClickInterFace() {
            @Override
            public void itemClick(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean) {
                String serviceLink = serviceListBean.getServiceLink();
                int isLogin = serviceListBean.getIsLogin();//是否登录
                int isIdentify = serviceListBean.getIsIdentify();//是否认证
                //先判断是否登录
                if (isLogin == 1 && SPUtils.getInstance().getInt("userId") == -1) {
                    AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                    View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView tv_intro = view.findViewById(R.id.tv_intro);
                    ImageView iv_alert_image = view.findViewById(R.id.iv_alert_image);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    ImageView iv_alert_cancel = view.findViewById(R.id.iv_alert_cancel);
                    tv_intro.setText("使用该应用需要您登录");
                    iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                    tv_name.setText("立即登录");
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), WindowManager.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(view);
                } else {
                    //判断是否需要实名验证
                    if (isIdentify == 1 && SPUtils.getInstance().getInt("isRealName") == 0) {
                        AlertDialog.Builder builderRealName = new AlertDialog.Builder(mBaseActivity);
                        View viewRealName = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        AlertDialog alertDialogRealName = builderRealName.create();
                        alertDialogRealName.setCanceledOnTouchOutside(false);
                        TextView tv_intro = viewRealName.findViewById(R.id.tv_intro);
                        ImageView iv_alert_image = viewRealName.findViewById(R.id.iv_alert_image);
                        TextView tv_name = viewRealName.findViewById(R.id.tv_name);
                        ImageView iv_alert_cancel = viewRealName.findViewById(R.id.iv_alert_cancel);
                        tv_intro.setText("使用该应用需要您实名认证");
                        iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                        tv_name.setText("立即认证");
                        tv_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                                alertDialogRealName.dismiss();
                            }
                        });
                        iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialogRealName.dismiss();
                            }
                        });
                        alertDialogRealName.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialogRealName.show();
                        alertDialogRealName.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), WindowManager.LayoutParams.WRAP_CONTENT);
                        alertDialogRealName.setContentView(viewRealName);
                        return;
                    }

                    //为网址 链接
                    if (serviceLink.contains("http")) {
                        //网址链接
                        int userId = SPUtils.getInstance().getInt("userId");
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", String.valueOf(userId));
                        if (serviceLink.startsWith(Constants.BASE_URL)) {
                            WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, map));
                        } else {
                            // Unlike the grid path, links that are not on the app's server are
                            // also passed through connetUrlParams with userId before
                            // WebShowView2Activity opens them.
                            WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, map));
                        }
                    } else {
                        int userId = SPUtils.getInstance().getInt("userId");
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", String.valueOf(userId));

                        WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, map));

                    }
                }
            }
        });
        // The "more services" callback is registered with an empty body, so that tap has no
        // effect.
        mServiceAdapter.setMoreServiceOnClick(new ServiceAdapter.MoreServiceClickInterFace() {
            @Override
            public void setClick(int position) {
            }
        });
        // Nested scrolling lets the refresh header react to pulls that start inside the scrolling
        // content.
        smartRefreshLayout.setEnableNestedScroll(true);
        // A pull-down reruns initData, and every exit of initData calls finishRefresh so the
        // spinner stops.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                initData();
            }
        });
    }


    //获取首页数据
    private void initData() {
        // When offline, the method warns, stops the spinner and returns before the cache is read,
        // so no cached data is drawn in that case.
        if (!NetworkUtils.isConnected()) {
            //网络关闭
            ToastUtils.showLong("网络异常！请检查网络设置");
            smartRefreshLayout.finishRefresh();
            return;
        }
        // Cached JSON is drawn first so the screen has content before the network replies;
        // showHomeData then runs a second time with the fresh data.
        String homedata = SPUtils.getInstance().getString("homedata");
        if (!TextUtils.isEmpty(homedata)) {
            showHomeData(homedata);
        }
        // The request runs on the io scheduler and its result is handled on the main thread, which
        // view updates require; the subscription is kept in mCompositeDisposable.
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .homeResponse(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                        // The raw body text is stored under "homedata" before it is drawn, so the
                        // next load can show it from the cache straight away.
                        String json = response.string();
                        SPUtils.getInstance().put("homedata",json);

                        showHomeData(json);
                    smartRefreshLayout.finishRefresh();
                        }
                        , throwable -> {
                            ToastUtils.showShort("" + throwable.getMessage());
                            smartRefreshLayout.finishRefresh();
                        }));
    }

    /**
     * Parses the JSON, loads the header image, then sorts the groups by style into the adapter
     * lists; it may run twice per load, so the lists are cleared first to avoid duplicates.
     */
    private void showHomeData(String json) {
        HomeResponse homeResponse = new Gson().fromJson(json, HomeResponse.class);
        HomeResponse.DataBean data = homeResponse.getData();
        if (data != null) {
            // The header image path is relative and is joined to BASE_URL before Glide loads it
            // into mImageView.
            String imgPath = (String) data.getHeadBanner().getGroupChidrens().getImgPath();
            Glide.with(mBaseActivity).load(Constants.BASE_URL + imgPath).into(mImageView);

            // appGroups is cleared on every call, but the other lists are cleared only when the
            // response has groups, so an empty group list leaves the adapters showing their
            // previous content.
            appGroups.clear();
            if (data.getAppGroups() != null && data.getAppGroups().size() > 0) {
                appGroups.addAll(data.getAppGroups());
                noticeList.clear();
                bannerListBeans.clear();
                serviceGroups.clear();
                groupChidrens.clear();
                // Each group goes to one area by its style string: 1001 goes to the grid, 1002 to
                // the notice bar and 1004 to the service list, and any other style is ignored.
                for (int i = 0; i < appGroups.size(); i++) {
                    String style = appGroups.get(i).getStyle();
                    if (style.equals("1001")) {
                        //第一块
                        groupChidrens.addAll(data.getAppGroups().get(i).getServiceList());
                        mainTabJiuAdapter.setList(groupChidrens);
                    } else if (style.equals("1002")) {
                        //滚动公示栏
                        noticeList.addAll(data.getAppGroups().get(i).getNoticeList());
                        List<NoticeItem> noticeItems = new ArrayList<>();
                        for (int j = 0; j < noticeList.size(); j++) {
                            NoticeItem noticeItem = new NoticeItem();
                            noticeItem.setNoticeName(noticeList.get(j).getNoticeName());
                            noticeItem.setNoticeId(noticeList.get(j).getNoticeId());
                            List<NoticeItem.LabelsBean> labels = new ArrayList<>();
                            for (int k = 0; k < (noticeList.get(j).getLabels()).size(); k++) {
                                NoticeItem.LabelsBean labelsBean = new NoticeItem.LabelsBean();
                                labelsBean.setLabelName((noticeList.get(j).getLabels()).get(k).getLabelName());
                                labelsBean.setStrokeColor((noticeList.get(j).getLabels()).get(k).getStrokeColor());
                                labels.add(labelsBean);
                            }
                            noticeItem.setLabels(labels);
                            noticeItems.add(noticeItem);
                        }
                        verticalAdapter.setList(noticeItems);
                    } else if (style.equals("1004")) {
                        // The whole group is kept, not just its services, so the service adapter
                        // can read its own fields from each one.
                        serviceGroups.add((data.getAppGroups()).get(i));
                    }

                }
                // Runs once after the loop, even when no 1004 group was found, in which case the
                // adapter receives an empty list.
                mServiceAdapter.setList(serviceGroups);
            }
        }
    }


}
