/*
 * Shows a pull-to-refresh list of service groups loaded from ApiService.threeService, plus a
 * search bar that opens SearchServiceActivity. doViewLogic sets up the adapter, the item click
 * handler and the refresh listener once, then loads data. Each refresh calls initData again, which
 * replaces serviceGroups and passes it to the adapter. A tapped item goes to the first handler
 * whose check matches: login needed, real-name check needed, a custom link scheme, a payment link,
 * a fixed service name, or else a web page with userId appended.
 */
package net.ixlerex.zhsc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import renvevex.ccb.llbt.walletlibrary.WalletMainActivity;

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
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.ThreeServiceAdapter;
import net.ixlerex.zhsc.bean.JHPayParamBean;
import net.ixlerex.zhsc.response.ThreeServiceResponse;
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

public class MainThreeFragment extends BaseFragment {
    /**
     * Holds the last non-empty group list received. It starts empty and is only replaced, never
     * cleared, so a later empty response leaves the old groups on screen.
     */
    private List<ThreeServiceResponse.DataBean.AppGroupsBean> serviceGroups=new ArrayList<>();
    /**
     * MainThreeFragment_ViewBinding fills this and the two fields below. initAdapter dereferences
     * all three, so it relies on binding having run first.
     */
    @BindView(R.id.rcv_main_three_view)
    RecyclerView mServiceRecyclerView;
    private ThreeServiceAdapter threeServiceAdapter;
    @BindView(R.id.srl_three_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_main_service_layout)
    LinearLayout mServiceLayout;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.main_three_fragment, container, false);
    }

    /**
     * 初始化fragment
     *
     * @return fragment
     */
    public static MainThreeFragment newInstance() {
        return new MainThreeFragment();
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        LogUtils.d("id", userId);
        // The adapter must exist before initData runs, because the success callback of initData
        // calls threeServiceAdapter.setList.
        initAdapter();
        initData();

    }

    private void initAdapter() {
        threeServiceAdapter = new ThreeServiceAdapter(mBaseActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mServiceRecyclerView.setLayoutManager(layoutManager);
        mServiceRecyclerView.setAdapter(threeServiceAdapter);
        //点击条目的事件监听器
        threeServiceAdapter.setOnServiceItemClick(new ThreeServiceAdapter.ThreeServiceItemClick() {
            @Override
            public void onClickItem(int listIndex, ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean itemData) {

                String serviceLink = itemData.getServiceLink();
                String serviceName = itemData.getServiceName();
                int isLogin = itemData.getIsLogin();
                int isIdentify = itemData.getIsIdentify();
                // Only the first matching branch acts. For example, an item with isLogin 1 and
                // isIdentify 1, seen while the stored userId is -1, gets only the login prompt.
                // The real-name prompt appears only when the login check does not match.
                if (isLogin == 1 && SPUtils.getInstance().getInt("userId") == -1) {

                    // Builds a dialog from alert_main_layout. Its confirm text opens
                    // LoginActivity, both the confirm text and the cancel icon dismiss it, and
                    // touches outside do not close it.
                    AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                    View dialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView intro = dialogView.findViewById(R.id.tv_intro);
                    ImageView image = dialogView.findViewById(R.id.iv_alert_image);
                    TextView confirm = dialogView.findViewById(R.id.tv_name);
                    ImageView cancel = dialogView.findViewById(R.id.iv_alert_cancel);
                    intro.setText("使用该应用需要您登录");
                    image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                    confirm.setText("立即登录");
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    // The 244 dp width is converted to pixels by DensityUtils. setLayout is
                    // applied after show(), and the custom content view is set last.
                    int width = 244;
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, width), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(dialogView);
                } else if (isIdentify == 1 && SPUtils.getInstance().getInt("isRealName") == 0) {
                    // Uses the same dialog layout as the login prompt, but confirm opens
                    // RealNameAuthenticationActivity. It is shown when the stored isRealName flag
                    // is 0.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mBaseActivity);
                    View dialogView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView intro = dialogView.findViewById(R.id.tv_intro);
                    ImageView image = dialogView.findViewById(R.id.iv_alert_image);
                    TextView confirm = dialogView.findViewById(R.id.tv_name);
                    ImageView cancel = dialogView.findViewById(R.id.iv_alert_cancel);
                    intro.setText("使用该应用需要您实名认证");
                    image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                    confirm.setText("立即认证");
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    int width = 244;
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, width), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(dialogView);
                } else if (serviceLink.startsWith("hebeijishiban:")) {
                    // 已安装则直接打开该应用，否则打开下载页
                    Intent launchIntent = mBaseActivity.getPackageManager().getLaunchIntentForPackage("com.hanweb.android.hebeijishiban.activity");
                    // getLaunchIntentForPackage returns null when no app with that package is
                    // installed. In that case the item's serviceProfile is opened with ACTION_VIEW
                    // as the download page.
                    if (launchIntent != null) {
                        // FLAG_ACTIVITY_NEW_TASK starts the external app in its own task rather
                        // than on top of this one.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBaseActivity.startActivity(launchIntent);
                    } else {
                        Uri uri = Uri.parse(itemData.getServiceProfile()); //指定下载地址
                        Intent intents = new Intent();
                        intents.setAction(Intent.ACTION_VIEW);
                        intents.setData(uri);
                        mBaseActivity.startActivity(intents);

                    }
                } else {
                    // This userId is read from SPUtils, not the inherited userId field that
                    // initData uses. It becomes the userId query parameter for web pages and the
                    // sign request.
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    // Type 2 links are payment pages. The query string is first sent to the sign
                    // endpoint, and the returned parameters are passed to WalletMainActivity
                    // together with the link.
                    if (itemData.getServiceUrlType() == 2) {
                        // Example: serviceLink "page?a=1&b=2" with stored userId 7 gives link
                        // "page" and signUrl BASE_URL + "/szhj/app/pay/sign?userId=7&a=1&b=2". A
                        // link without '?' splits into one part and nothing happens. If the link
                        // has a second '?', only the text between the first two is forwarded.
                        String[] parts = serviceLink.split("\\?");
                        if (parts.length > 1) {
                            String link = parts[0];
                            String signUrl = Constants.BASE_URL + "/szhj/app/pay/sign?userId=" + userId + "&" + parts[1];
                            // The request runs on the io scheduler and the result is handled on
                            // the main thread. Any failure, including a failed read or parse
                            // inside the success lambda, reaches the error handler, which only
                            // shows a toast.
                            RxManager.getService(ApiService.class).getJHPayParam(signUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseBody -> {
                                String json = responseBody.string();
                                // Tprt_Parm and Bsn_Data from the parsed data are passed to
                                // WalletMainActivity together with the query-less link and fixed
                                // values versionflag "2" and Tprt_Mode "1".
                                JHPayParamBean bean = new Gson().fromJson(json, JHPayParamBean.class);
                                Intent intent = new Intent(mBaseActivity, WalletMainActivity.class);
                                String tprtParm = bean.getData().getTprt_Parm();
                                String bsnData = bean.getData().getBsn_Data();
                                intent.putExtra("versionflag", "2");//版本标志位
                                intent.putExtra("url", link);
                                intent.putExtra("Tprt_Mode", "1");
                                intent.putExtra("Tprt_Parm", tprtParm);
                                intent.putExtra("Bsn_Data", bsnData);
                                mBaseActivity.startActivity(intent);
                            }, throwable -> {
                                ToastUtils.showShort(throwable.getMessage());
                            });
                        }

                    } else if (serviceName.equals("个人开户")) {
                        // 已安装则直接打开该应用，否则打开下载页
                        Intent launchIntent = mBaseActivity.getPackageManager().getLaunchIntentForPackage("com.ccb.loongpay");
                        if (launchIntent != null) {
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mBaseActivity.startActivity(launchIntent);
                        } else {
                            Uri uri = Uri.parse("http://m2.ccb.com/cn/mobilev3/pay/pay_download.html"); //指定下载地址
                            Intent intents = new Intent();
                            intents.setAction(Intent.ACTION_VIEW);
                            intents.setData(uri);
                            mBaseActivity.startActivity(intents);
                        }
                    } else {
                        // Every remaining item opens in WebShowView2Activity.
                        // UrlConnetUtils.connetUrlParams joins the link with the userId entry of
                        // map, and the service name is passed along.
                        WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, map), itemData.getServiceName());
                    }
                }
            }
        });
        mSmartRefreshLayout.setEnableNestedScroll(true);
        // SmartRefreshLayout drag rates are multiples of the footer or header height, so both can
        // be pulled to six times their height.
        mSmartRefreshLayout.setFooterMaxDragRate(6);
        mSmartRefreshLayout.setHeaderMaxDragRate(6);
        // Each pull-down reloads through initData, which ends the refresh animation whether the
        // request succeeds or fails.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        mServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到查询页面
                ActivityUtils.startActivity(mBaseActivity, SearchServiceActivity.class);
            }
        });
    }

    /**
     * Loads the groups for userId. This runs on first display and again on every pull-to-refresh.
     * The loading dialog is hidden and the refresh ended on both success and error.
     */
    private void initData() {
        // Each call adds a new subscription to mCompositeDisposable. The request goes to
        // ApiService.threeService with the inherited userId.
        showLoadDialog("加载中");
        mCompositeDisposable.add(RxManager.getService(ApiService.class).threeService(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(threeServiceResponse -> {
                    // The dialog is hidden and the refresh finished before the data check, so both
                    // happen even when no groups arrive.
                    hideLoadDialog();
                    mSmartRefreshLayout.finishRefresh();
                    ThreeServiceResponse.DataBean dataBean = threeServiceResponse.getData();
                    // A null or empty group list leaves serviceGroups and the adapter unchanged.
                    // The previous list stays visible, or the list stays empty on first load.
                    if (dataBean.getAppGroups() != null && dataBean.getAppGroups().size() > 0) {
                        serviceGroups = dataBean.getAppGroups();
                        threeServiceAdapter.setList(serviceGroups);
                    }

                }, throwable -> {
                    hideLoadDialog();
                    mSmartRefreshLayout.finishRefresh();
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }


}
