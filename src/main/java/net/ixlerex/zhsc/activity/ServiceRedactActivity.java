/*
 * Lets a user edit the ordered set of services shown for one home-screen group, and open any
 * service from the two grids. The group arrives as a serializable intent extra and is copied
 * twice: once into the working head list behind the upper grid, and once into a snapshot. The
 * lower grid is filled from a server request, with every group's services placed under header
 * rows. The edit button flips both adapters between view and edit mode, and in edit mode the
 * adapters' edit callbacks add lower tiles to the head list (at most seven) or remove upper tiles,
 * while drag reorders the upper grid. On 完成 the head list's ids are compared with the snapshot and
 * uploaded as a JSON array when they differ; cancel restores the head list from the snapshot and
 * recomputes the lower rows' states.
 */
package net.ixlerex.zhsc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import renvevex.ccb.llbt.walletlibrary.WalletMainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.ServiceAllAdapter;
import net.ixlerex.zhsc.adapter.ServiceRedactAdapter;
import net.ixlerex.zhsc.bean.JHPayParamBean;
import net.ixlerex.zhsc.bean.NoticeRefreshBean;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.ItemDragHelperCallback;
import net.ixlerex.zhsc.weight.MySection;
import net.ixlerex.zhsc.weight.SpaceItemDecoration;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtils;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

/**
 * mBaseActivity, mCompositeDisposable, showLoadDialog and hideLoadDialog used below are not
 * declared here and come from BaseActivity.
 */
public class ServiceRedactActivity extends BaseActivity {

    /**
     * Views are bound by ButterKnife from layout ids. The back icon and the cancel text swap
     * visibility each time edit mode is entered or left, so only one of them shows at a time.
     */
    @BindView(R.id.iv_service_redact_back)
    ImageView mServiceRedactBackIv;
    @BindView(R.id.tv_service_redact_cancel)
    TextView mServiceRedactCancelTv;
    /**
     * Edit/done toggle. Its text, "编辑" or "完成", is the only record of which mode the screen is in,
     * and both the click handler and the long-click handler branch on it.
     */
    @BindView(R.id.tv_service_redact)
    TextView mServiceRedactTv;
    /**
     * Upper grid, showing the head list that is being edited.
     */
    @BindView(R.id.rv_service_redact_recycler)
    RecyclerView mServiceRedactListRv;
    /**
     * Lower grid, showing every service grouped under header rows.
     */
    @BindView(R.id.rv_all_service_redact)
    RecyclerView mAllServiceRedactListRv;
    /**
     * Adapter over headSectionsList; its edit flag is flipped together with mServiceAllAdapter's.
     */
    private ServiceRedactAdapter mServiceRedactAdapter;
    /**
     * Replaced in doViewLogic by the service list of the group passed in the intent.
     */
    private List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList = new ArrayList<>();
    /**
     * Rows of the lower grid: for each server group a header section, then copies of its services.
     * getData clears and refills this same list object, which the all-services adapter was built
     * on.
     */
    private List<MySection> mMySectionsList = new ArrayList<>();
    /**
     * Working head list behind the upper grid. It is reassigned on cancel, and each reassignment
     * is followed by setNewData so the adapter and this field stay on the same list; the lower
     * grid's edit callback appends here and relies on that.
     */
    private List<MySection> headSectionsList = new ArrayList<>();
    /**
     * Final, so it is cleared and refilled rather than replaced. After a cancel or a save it
     * shares its MySection objects with the head list, because only the list itself is copied.
     */
    private final List<MySection> tempHeadSectionsList = new ArrayList<>();
    private ServiceAllAdapter mServiceAllAdapter;
    /**
     * Groups from the server response, set in getData.
     */
    private List<MainNewHomeResponse.DataBean.AppGroupsBean> appGroups = new ArrayList<>();
    /**
     * Group bean from the intent extra.
     */
    private MainNewHomeResponse.DataBean.AppGroupsBean mAppGroupsBean;
    /**
     * Reused buffer of head-list ids in display order, cleared before each upload.
     */
    private List<Integer> mServiceIdBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_redact;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // Paints the status bar white to match the screen.
        StatusBarUtils.setColor(mBaseActivity, getResources().getColor(R.color.white));
        // The extra must be present and its service list non-empty. The last entry is dropped
        // before copying, and remove(size() - 1) on an empty list throws.
        mAppGroupsBean = (MainNewHomeResponse.DataBean.AppGroupsBean) getIntent().getSerializableExtra("appGroups");
        serviceList = mAppGroupsBean.getServiceList();
        serviceList.remove(serviceList.size() - 1);

        // Each service is copied through the full constructor, so later setState calls on the head
        // list do not touch the beans from the intent's list.
        for (MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean : serviceList) {
                headSectionsList.add(new MySection(new MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean(serviceListBean.getIsIdentify(), serviceListBean.getIsLogin(), serviceListBean.getServiceAndroidurl(),
                        serviceListBean.getServiceId(), serviceListBean.getServiceLink(), serviceListBean.getServiceName(), serviceListBean.getFixed(),
                        serviceListBean.getIndex(), serviceListBean.getImgRes(), serviceListBean.getState(),serviceListBean.getServiceUrlType())));
        }
        for (MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean : serviceList) {
                // This second set of copies is the snapshot taken on entry and renewed by each
                // successful save. The cancel actions restore from it, and compareList checks the
                // edited list against it before uploading.
                tempHeadSectionsList.add(new MySection(new MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean(serviceListBean.getIsIdentify(), serviceListBean.getIsLogin(), serviceListBean.getServiceAndroidurl(),
                        serviceListBean.getServiceId(), serviceListBean.getServiceLink(), serviceListBean.getServiceName(), serviceListBean.getFixed(),
                        serviceListBean.getIndex(), serviceListBean.getImgRes(), serviceListBean.getState(),serviceListBean.getServiceUrlType())));
        }
        for (int i = 0; i < tempHeadSectionsList.size(); i++) {
            LogUtils.d("temp",tempHeadSectionsList.get(i).t.getServiceName());
        }
        // Order matters here. initAllData must build mServiceAllAdapter before initData's response
        // reaches getData, which calls setNewData on it. The listeners reach both adapters only
        // inside callbacks, which run after setup.
        initListener();
        initAdapter();
        initAllData();
        initData();
    }

    /**
     * Wires the back icon and the edit/done toggle. Every setText on the toggle is paired with a
     * flip of both adapters' edit flags, so the text and the flags stay in step.
     */
    private void initListener() {
        mServiceRedactBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without uploading, so head-list changes not confirmed with 完成 are
                // dropped.
                finish();
            }
        });
        mServiceRedactTv.setText("编辑");
        mServiceRedactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In view mode this enters edit mode. Otherwise it returns to view mode and saves.
                if (mServiceRedactTv.getText().toString().equals("编辑")) {
                    for (int i = 0; i < tempHeadSectionsList.size(); i++) {
                        LogUtils.d("StartServiceName",tempHeadSectionsList.get(i).t.getServiceName());
                    }
                    // A stored userId of -1 opens the login dialog and leaves the screen in view
                    // mode.
                    int userId = SPUtils.getInstance().getInt("userId");
                    if (userId == -1) {
                        alertContent();
                    } else {
                        mServiceRedactTv.setText("完成");
                        // The edit flags are flipped, not set, so both adapters must be in view
                        // mode when this runs; the text check above keeps that true.
                        mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                        mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                        mServiceRedactBackIv.setVisibility(View.GONE);
                        mServiceRedactCancelTv.setVisibility(View.VISIBLE);
                        // Replaces the cancel handler installed in initAdapter, and a fresh one is
                        // installed on each entry into edit mode.
                        mServiceRedactCancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies only the list, not the sections, so the head list and the
                                // snapshot share MySection objects afterwards. setNewData then
                                // points the adapter at the new list.
                                headSectionsList = new ArrayList<>(tempHeadSectionsList);
                                mServiceRedactAdapter.setNewData(headSectionsList);
                                // Recomputes the lower rows against the restored head list, so
                                // tiles added or removed during the edit show their earlier state
                                // again.
                                resetAllStates();
                                LogUtils.d("我问问",headSectionsList.size());
                                for (int i = 0; i < tempHeadSectionsList.size(); i++) {
                                    LogUtils.d("serviceName",tempHeadSectionsList.get(i).t.getServiceName());
                                }
                                mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                                mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                                mServiceRedactTv.setText("编辑");
                                mServiceRedactBackIv.setVisibility(View.VISIBLE);
                                mServiceRedactCancelTv.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {

                    // Returns to view mode first, then saves only if the head list differs from
                    // the snapshot.
                    mServiceRedactTv.setText("编辑");
                    mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                    mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                    mServiceRedactBackIv.setVisibility(View.VISIBLE);
                    mServiceRedactCancelTv.setVisibility(View.GONE);
                     // The upload is sent only when the list differs from the snapshot in
                     // length or in the id at some position. Reordering by drag alone counts as a
                     // change.
                     if( !compareList(headSectionsList,tempHeadSectionsList)) {

                         // Ids are collected in head-list order, so the server receives the drag
                         // order. For ids 12, 7 and 30, Gson produces "[12,7,30]".
                         mServiceIdBeanList.clear();
                         for (int i = 0; i < headSectionsList.size(); i++) {
                             mServiceIdBeanList.add(headSectionsList.get(i).t.getServiceId());
                         }
                         String serviceAllId = new Gson().toJson(mServiceIdBeanList);
                         LogUtils.d("serviceAllId", serviceAllId);
                         // The userId is read again at save time. Edit mode is entered only after
                         // a check that it is not -1.
                         String userId = String.valueOf(SPUtils.getInstance().getInt("userId"));
                         // The request is added to mCompositeDisposable along with the activity's
                         // other tracked requests.
                         mCompositeDisposable.add(RxManager.getService(ApiService.class)
                                 .updateServiceList2(userId, serviceAllId).subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                                     ToastUtilsCustom.showShort("编辑成功");
                                     // The saved list becomes the snapshot that cancel and
                                     // compareList go by.
                                     tempHeadSectionsList.clear();
                                     tempHeadSectionsList.addAll(headSectionsList);
                                     // Posts a NoticeRefreshBean on RxBus4 for any subscribers of
                                     // that type.
                                     RxBus4.get().post(new NoticeRefreshBean());
                                 }, throwable -> {
                                     // On failure the snapshot is left as it was and the head list
                                     // keeps the edits. Entering edit mode and pressing 完成 again
                                     // therefore retries the same upload.
                                     ToastUtilsCustom.showLong(throwable.getMessage());
                                 }));
                     }
                }
            }
        });
    }
    /**
     * Returns true only when both lists have the same length and the same service id at every
     * index; names and other fields are ignored. Example: ids [3,5] against [5,3] differ at index
     * 0 and give false, while [3,5] against [3,5] gives true. Different lengths return false
     * before any element is read.
     */
    public  boolean compareList(List<MySection> list1,List<MySection> list2) {
        if(list1.size()!=list2.size())return false;
        for(int i=0;i<list1.size();i++) {
            MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean t = list1.get(i).t;
            MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean temp = list2.get(i).t;
            if(t.getServiceId() != temp.getServiceId())return false;
        }
        return true;
    }

    /**
     * Marks each service of the all-services list as in the head list (0) or available (1): after
     * getData has filled the lists, and after cancel has restored the head list.
     */
    private void resetAllStates() {
        // Each service row starts at 1 and becomes 0 on the first matching id in the head list.
        // The else branch only rewrites 1, and break stops the loop at the match so the 0 is kept.
        // With an empty head list every row stays 1. Example: with head ids [4,9], a row with id 9
        // gets 1 at j=0 and 0 at j=1, and a row with id 5 stays 1.
        for (int i = 0; i < mMySectionsList.size(); i++) {

                MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean defaultServiceListBean = mMySectionsList.get(i).t;
                // Rows without a service bean are skipped, since they carry no id to compare.
                if(defaultServiceListBean!=null){
                    defaultServiceListBean.setState(1);
                    LogUtils.d("顶部：",defaultServiceListBean.getServiceName()+"服务id："+defaultServiceListBean.getServiceId());

                    for (int j = 0; j < headSectionsList.size(); j++) {
                        MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean defaultServiceListBean1 =  headSectionsList.get(j).t;
                        LogUtils.d("全部：",defaultServiceListBean1.getServiceName()+"服务id："+defaultServiceListBean1.getServiceId());
                        if (defaultServiceListBean.getServiceId()==defaultServiceListBean1.getServiceId()) {
                            defaultServiceListBean.setState(0);
                            break;
                        } else {
                            defaultServiceListBean.setState(1);
                        }
                    }
                }
        }
    }

    /**
     * Builds the lower grid once: four vertical columns, 6dp spacing and the default animator. It
     * then registers the edit callback that adds services and the click callback that opens them.
     * Both callbacks index mMySectionsList, which getData fills later.
     */
    private void initAllData() {
        if (mServiceAllAdapter == null) {
            mServiceAllAdapter = new ServiceAllAdapter(R.layout.item_home_service_redact, R.layout.item_service_redact_top, mMySectionsList);
            mAllServiceRedactListRv.setLayoutManager(new GridLayoutManager(mBaseActivity, 4, RecyclerView.VERTICAL, false));
            mAllServiceRedactListRv.setAdapter(mServiceAllAdapter);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(4, dip2px(this, 6));
            mAllServiceRedactListRv.addItemDecoration(itemDecoration);
            mAllServiceRedactListRv.setItemAnimator(new DefaultItemAnimator());
        }
        // Refreshes whatever mMySectionsList holds at this point; on first entry that is the
        // still-empty list.
        mServiceAllAdapter.notifyDataSetChanged();
        mServiceAllAdapter.setOnItemClickListenerEdit(new ServiceAllAdapter.OnItemClickListenerEdit() {
            @Override
            public void onItemClick(View view, int position) {
                // The limit of seven is checked on the adapter's data, which is the head list as
                // long as setNewData follows every reassignment. At seven, nothing is added and a
                // toast is shown.
                if (mServiceRedactAdapter.getData().size() == 7) {
                    ToastUtilsCustom.showLong("最多只能添加7个");
                } else {
                    // position indexes mMySectionsList directly, header rows included, so the list
                    // must match what the adapter shows.
                    MySection mySection = mMySectionsList.get(position);
                    mySection.t.setState(0);
                    // Appends a fresh bean with state 0 to the end of the head list, so a newly
                    // added service always lands last. The lower row is marked 0 as well so both
                    // grids agree.
                    headSectionsList.add(new MySection(new MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean(mySection.t.getIsIdentify(), mySection.t.getIsLogin(), mySection.t.getServiceAndroidurl(), mySection.t.getServiceId(), mySection.t.getServiceLink(), mySection.t.getServiceName(), mySection.t.getFixed(), mySection.t.getIndex(), mySection.t.getImgRes(), 0,mySection.t.getServiceUrlType())));
                    mServiceRedactAdapter.notifyDataSetChanged();
                    mMySectionsList.get(position).t.setState(0);
                    mServiceAllAdapter.notifyDataSetChanged();


                }

            }
        });
        // Header rows are ignored. For a service row the checks run in a fixed order: login, then
        // real-name status, then the app-link prefix, then the link type. The first check that
        // matches decides what happens.
        mServiceAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mMySectionsList.get(position).isHeader == false) {
                    MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = mMySectionsList.get(position).t;
                    int userId;
                    int serviceUrlType = serviceListBean.getServiceUrlType();
                    String serviceLink = serviceListBean.getServiceLink();
                    String serviceName = serviceListBean.getServiceName();
                    LogUtils.d("============" + serviceListBean.getServiceProfile());
                    // A stored userId of -1 counts as logged out, and isRealName 0 as unverified.
                    // Either condition opens the matching dialog and nothing else.
                    if (serviceListBean.getIsLogin() == 1 && SPUtils.getInstance().getInt("userId") == -1) {
                        alertContent();
                    } else if (serviceListBean.getIsIdentify() == 1 && SPUtils.getInstance().getInt("isRealName") == 0) {
                        alertIdentify();
                    }else if (serviceLink.startsWith("hebeijishiban:")) {
                        Intent launchIntent = mBaseActivity.getPackageManager().getLaunchIntentForPackage("com.hanweb.android.hebeijishiban.activity");
                        if (launchIntent != null) {
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mBaseActivity.startActivity(launchIntent);//null pointer check in case package name was not found
                        }else {
                            // With that app absent, a browser view intent opens the service's
                            // profile URL if it has one, and a fixed download page otherwise.
                            Intent launchIntents = new Intent();
                            launchIntents.setAction("android.intent.action.VIEW");
                            String internetUrl =  "https://zwfw.hebei.gov.cn/v5/mobilewebs/index.html?from=groupmessage#/download";
                            if(serviceListBean.getServiceProfile()!=null){
                                internetUrl = serviceListBean.getServiceProfile();
                            }
                            Uri content_url = Uri.parse(internetUrl);
                            launchIntents.setData(content_url);
                            mBaseActivity.startActivity( launchIntents);
                        }
                    }else {
                        userId = SPUtils.getInstance().getInt("userId");
                        if(serviceUrlType ==2){
                            String[] linkParts = serviceLink.split("\\?");
                            if(linkParts.length>1){
                                String jhaccessurl = linkParts[0];
                                String queryData = linkParts[1];
                                String fullUrl = Constants.BASE_URL + "/szhj/app/pay/sign?userId=" + userId +"&"+queryData;
                                // The response body is parsed as JHPayParamBean. Its two fields go
                                // into the WalletMainActivity extras together with the fixed
                                // versionflag "2" and Tprt_Mode "1". A failure shows the error
                                // message as a toast.
                                RxManager.getService(ApiService.class).getJHPayParam(fullUrl).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(o -> {
                                            String string = o.string();
                                            JHPayParamBean jhPayParamBean = new Gson().fromJson(string,JHPayParamBean.class);
                                            Intent intent = new Intent(mBaseActivity, WalletMainActivity.class);
                                            String tprtParm = jhPayParamBean.getData().getTprt_Parm();
                                            String bsnData = jhPayParamBean.getData().getBsn_Data();
                                            intent.putExtra("versionflag", "2");
                                            intent.putExtra("url", jhaccessurl);
                                            intent.putExtra("Tprt_Mode", "1");
                                            intent.putExtra("Tprt_Parm", tprtParm);
                                            intent.putExtra("Bsn_Data", bsnData);
                                            mBaseActivity.startActivity( intent);
                                        }, throwable -> {
                                            ToastUtils.showShort(throwable.getMessage());
                                        });


                            }

                        }else {
                            // A service with this exact name launches an app by a fixed package
                            // name, or opens a fixed download page in a browser when that app is
                            // absent.
                            if(serviceName.equals("个人开户")){
                                Intent launchIntent = mBaseActivity.getPackageManager().getLaunchIntentForPackage("com.ccb.loongpay");
                                if (launchIntent != null) {
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mBaseActivity.startActivity(launchIntent);//null pointer check in case package name was not found
                                }else {
                                    Intent launchIntents = new Intent();
                                    launchIntents.setAction("android.intent.action.VIEW");
                                    String internetUrl =  "http://m2.ccb.com/cn/mobilev3/pay/pay_download.html";
                                    Uri content_url = Uri.parse(internetUrl);
                                    launchIntents.setData(content_url);
                                    mBaseActivity.startActivity( launchIntents);
                                }
                            }else{
                                // Every other service opens in WebShowViewActivity, with the
                                // userId added to its link by UrlConnetUtils.connetUrlParams.
                                Map<String, String> map2 = new HashMap();
                                map2.put("userId", String.valueOf(userId));
                                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, map2));
                            }

                        }
                    }

                }
            }
        });

    }

    /**
     * Sets up the upper grid once: four columns, 6dp spacing and an ItemTouchHelper driven by
     * ItemDragHelperCallback for drag reordering. The same callback is also handed to the adapter.
     * The upload reads headSectionsList, so any reorder must happen in the adapter's data, which
     * is that same list.
     */
    private void initAdapter() {
        if (mServiceRedactAdapter== null){
            mServiceRedactAdapter= new ServiceRedactAdapter(R.layout.item_home_service_redact,R.layout.item_service_redact_top,headSectionsList);
        GridLayoutManager manager = new GridLayoutManager(mBaseActivity, 4);
        mServiceRedactListRv.setLayoutManager(manager);
        mServiceRedactListRv.setAdapter(mServiceRedactAdapter);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(4, dip2px(this, 6));
        mServiceRedactListRv.addItemDecoration(itemDecoration);
        ItemDragHelperCallback callback = new ItemDragHelperCallback(mServiceRedactAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mServiceRedactListRv);
        // 设置拖拽监听
        mServiceRedactAdapter.setItemDragHelperCallback(callback);
        }


        // Removes the tapped tile from the head list and sets every lower row with the same
        // service name back to 1. Matching here is by name, not by id, so every lower row sharing
        // that name is reset.
        mServiceRedactAdapter.setOnItemClickListenerEdit(new ServiceAllAdapter.OnItemClickListenerEdit() {
            @Override
            public void onItemClick(View view, int position) {
                // Read before the removal below, while the section is still at this position.
                MySection removedSection = mServiceRedactAdapter.getData().get(position);
                for (int i = 0; i < mMySectionsList.size(); i++) {
                    if(mMySectionsList.get(i).t!=null){
                        if(removedSection.t.getServiceName().equals(mMySectionsList.get(i).t.getServiceName())){
                            mMySectionsList.get(i).t.setState(1);
                        }
                    }
                }
                // The lower grid is refreshed first, then the upper grid once the section is gone.
                // Both read the shared lists at refresh time.
                mServiceAllAdapter.notifyDataSetChanged();
                headSectionsList.remove(position);
                mServiceRedactAdapter.notifyDataSetChanged();
            }
        });
        // Runs the same checks as the lower grid's open callback, with two differences: header
        // rows are not tested, and plain links open in WebShowView2Activity.
        mServiceRedactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes headSectionsList, which is correct as long as that list is the
                // adapter's data.
                MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = headSectionsList.get(position).t;
                String serviceLink = serviceListBean.getServiceLink();
                String serviceName = serviceListBean.getServiceName();
              int serviceUrlType = serviceListBean.getServiceUrlType();
                if (serviceListBean.getIsLogin()==1&& SPUtils.getInstance().getInt("userId")==-1) {
                    alertContent();
                } else if (serviceListBean.getIsIdentify()==1&&SPUtils.getInstance().getInt("isRealName")==0) {
                    alertIdentify();
                } else if (serviceLink.startsWith("hebeijishiban:")) {
                    Intent launchIntent = mBaseActivity.getPackageManager().getLaunchIntentForPackage("com.hanweb.android.hebeijishiban.activity");
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBaseActivity.startActivity(launchIntent);//null pointer check in case package name was not found
                    }else {
                        Intent launchIntents = new Intent();
                        launchIntents.setAction("android.intent.action.VIEW");
                        String internetUrl =  "https://zwfw.hebei.gov.cn/v5/mobilewebs/index.html?from=groupmessage#/download";
                        if(serviceListBean.getServiceProfile()!=null){
                            internetUrl = serviceListBean.getServiceProfile();
                        }
                        Uri content_url = Uri.parse(internetUrl);
                        launchIntents.setData(content_url);
                        mBaseActivity.startActivity( launchIntents);
                    }
                }else {
                    // The userId parameter map is built before the type branch, but it is used
                    // only by the final web-page branch.
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map2 = new HashMap();
                    map2.put("userId", String.valueOf(userId));
                    // Same type 2 handling as in the lower grid: split at the first "?", sign the
                    // query part, then open WalletMainActivity with the signed fields.
                    if(serviceUrlType ==2) {
                        String[] linkParts = serviceLink.split("\\?");
                        if (linkParts.length > 1) {
                            String jhaccessurl = linkParts[0];
                            String queryData = linkParts[1];
                            String fullUrl = Constants.BASE_URL + "/szhj/app/pay/sign?userId=" + userId + "&" + queryData;
                            RxManager.getService(ApiService.class).getJHPayParam(fullUrl).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(o -> {
                                        String string = o.string();
                                        JHPayParamBean jhPayParamBean = new Gson().fromJson(string, JHPayParamBean.class);
                                        Intent intent = new Intent(mBaseActivity, WalletMainActivity.class);
                                        String tprtParm = jhPayParamBean.getData().getTprt_Parm();
                                        String bsnData = jhPayParamBean.getData().getBsn_Data();
                                        intent.putExtra("versionflag", "2");
                                        intent.putExtra("url", jhaccessurl);
                                        intent.putExtra("Tprt_Mode", "1");
                                        intent.putExtra("Tprt_Parm", tprtParm);
                                        intent.putExtra("Bsn_Data", bsnData);
                                        mBaseActivity.startActivity(intent);
                                    }, throwable -> {
                                        ToastUtils.showShort(throwable.getMessage());
                                    });


                        }
                    }else {
                        // Same named-service special case as in the lower grid: launch the app, or
                        // fall back to its download page.
                        if(serviceName.equals("个人开户")){
                            Intent launchIntent = mBaseActivity.getPackageManager().getLaunchIntentForPackage("com.ccb.loongpay");
                            if (launchIntent != null) {
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mBaseActivity.startActivity(launchIntent);//null pointer check in case package name was not found
                            }else {
                                Intent launchIntents = new Intent();
                                launchIntents.setAction("android.intent.action.VIEW");
                                String internetUrl =  "http://m2.ccb.com/cn/mobilev3/pay/pay_download.html";
                                Uri content_url = Uri.parse(internetUrl);
                                launchIntents.setData(content_url);
                                mBaseActivity.startActivity( launchIntents);
                            }
                        }else{
                            WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, map2));
                        }
                    }
                }
            }
        });
        // In view mode a long press enters edit mode like the 编辑 button, but keeps whichever
        // cancel handler is already set. In edit mode it changes nothing. It returns true only
        // when the login dialog opens.
        mServiceRedactAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (mServiceRedactTv.getText().toString().equals("编辑")) {
                    int userId = SPUtils.getInstance().getInt("userId");
                    if (userId == -1) {
                        alertContent();
                        return true;
                    } else {
                        mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                        mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                        mServiceRedactTv.setText("完成");
                        mServiceRedactBackIv.setVisibility(View.GONE);
                        mServiceRedactCancelTv.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
        // This is the cancel action used until the edit button installs its own handler. It shows
        // a copy of the snapshot again and returns both adapters to view mode.
        mServiceRedactCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restore as the handler in initListener: a new list over the snapshot's
                // sections, handed to the adapter.
                headSectionsList = new ArrayList<>(tempHeadSectionsList);
                mServiceRedactAdapter.setNewData(headSectionsList);
                resetAllStates();
                mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                mServiceRedactBackIv.setVisibility(View.VISIBLE);
                mServiceRedactCancelTv.setVisibility(View.GONE);
                mServiceRedactTv.setText("编辑");
            }
        });

    }

    /**
     * Requests the full service catalogue for the stored userId behind a loading dialog. Both the
     * success and the error path hide the dialog, and success passes the raw body to getData.
     */
    private void initData() {
        showLoadDialog("加载中...");
        int userId = SPUtils.getInstance().getInt("userId");
        mCompositeDisposable.add(RxManager.getService(ApiService.class).serviceRedact(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    hideLoadDialog();
                    getData(o.string());
                }, throwable -> {
                    hideLoadDialog();
                    ToastUtilsCustom.showLong(throwable.getMessage());
                    LogUtils.d("throwable", throwable.getMessage());
                }));
    }

    /**
     * Parses the body with Gson. Without data, or with no groups, the lower grid keeps its current
     * rows. Otherwise mMySectionsList is cleared and rebuilt group by group as a header followed
     * by copies of its services, and states are recomputed once after all groups.
     */
    private void getData(String string) {
        MainNewHomeResponse mainNewHomeResponse = new Gson().fromJson(string, MainNewHomeResponse.class);
        MainNewHomeResponse.DataBean data = mainNewHomeResponse.getData();
        if (data != null && data.getAppGroups() != null && data.getAppGroups().size() > 0) {
            appGroups = data.getAppGroups();
            mMySectionsList.clear();
            for (int i = 0; i < appGroups.size(); i++) {
                String groupTitle = appGroups.get(i).getGroupTitle();
                mMySectionsList.add(new MySection(groupTitle));
                List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList = appGroups.get(i).getServiceList();
                for (MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean : serviceList) {
                        mMySectionsList.add(new MySection(new MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean(serviceListBean.getIsIdentify(), serviceListBean.getIsLogin(), serviceListBean.getServiceAndroidurl(),
                                serviceListBean.getServiceId(), serviceListBean.getServiceLink(), serviceListBean.getServiceName(), serviceListBean.getFixed(),
                                serviceListBean.getIndex(), serviceListBean.getImgRes(), serviceListBean.getState(),serviceListBean.getServiceUrlType())));
                }
                // Called once per group with the same list object, so after the last group the
                // adapter shows every group.
                mServiceAllAdapter.setNewData(mMySectionsList);
            }
            //判断添加状态
            resetAllStates();
        }
    }
    /**
     * Login prompt in a dialog that outside touches do not cancel. The action text opens
     * LoginActivity and dismisses; the cancel icon only dismisses.
     */
    private void alertContent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
        AlertDialog alertDialog = builder.create();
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
        // The window background is made transparent, and the window is sized to 244dp wide by wrap
        // content after show(). setContentView comes last and puts the inflated layout in place of
        // the dialog's own content.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), LinearLayout.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(view);
    }

    /**
     * Same dialog as alertContent, with real-name text and image. Its action opens
     * RealNameAuthenticationActivity.
     */
    private void alertIdentify() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tv_intro = view.findViewById(R.id.tv_intro);
        ImageView iv_alert_image = view.findViewById(R.id.iv_alert_image);
        TextView tv_name = view.findViewById(R.id.tv_name);
        ImageView iv_alert_cancel = view.findViewById(R.id.iv_alert_cancel);
        tv_intro.setText("使用该应用需要您实名认证");
        iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
        tv_name.setText("立即认证");
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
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
        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), LinearLayout.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(view);
    }

    /**
     * Converts dp to pixels by screen density, and adding 0.5 before the int cast rounds to
     * nearest for positive values. 6dp at density 2.75 gives 16.5 + 0.5 = 17.0, so 17; at density
     * 2 it gives 12.5, cast to 12.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
