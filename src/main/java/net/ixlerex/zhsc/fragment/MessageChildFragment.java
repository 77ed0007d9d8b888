/*
 * Shows one category's messages as a paged, pull-to-refresh list with an image carousel header and
 * a one-off pop-up advert. doViewLogic reads the category id from the arguments and shows a
 * loading dialog. It then sets up the adapter and refresh listeners and sends three separate Rx
 * requests: the banner, the first page of news and the advert. Every response is handled on the
 * main thread and tracked in mCompositeDisposable. Pages build up in dataBeanListAll, which
 * refresh clears and load-more extends by raising page, while the carousel's autoplay follows
 * onStart and onStop.
 */
package net.ixlerex.zhsc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.adapter.MessageChildAdapter;
import net.ixlerex.zhsc.imageloder.GlideIMageLoader;
import net.ixlerex.zhsc.response.MessageAdvertisingResponse;
import net.ixlerex.zhsc.response.MessageBannerResponse;
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.DeviceUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

/**
 * 消息子页面
 */

public class MessageChildFragment extends BaseFragment {
    @BindView(R.id.srl_message_refresh)
    SmartRefreshLayout mMessageRefreshSrl;
    @BindView(R.id.rv_message_recycler)
    RecyclerView mMessageListRv;

    /**
     * Lives inside the list header view, not the fragment layout, so it stays null until
     * initAdapter inflates the header.
     */
    private Banner mMessageBanner;

    private MessageChildAdapter mMessageChildAdapter;
    //Banner顶部
    private View messageTop;
    /**
     * Read from the fragment arguments, stays 0 when there are none, and is sent with the banner,
     * news and advert requests.
     */
    private int categoryId;
    private String deviceId;
    //页码
    private int page = 1;
    //每页条数
    private int rows = 10;
    /**
     * Item count the server reports for the whole category; each news response overwrites it, and
     * load-more compares it with dataBeanListAll's size.
     */
    private int total;

    /**
     * Holds only the latest page; each news response reassigns it, so it is null when the server
     * sends no data.
     */
    private List<MessageNewsResponse.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Every item received since the last refresh, in arrival order; item clicks index into this
     * list.
     */
    private List<MessageNewsResponse.DataBean> dataBeanListAll = new ArrayList<>();
    private List<MessageBannerResponse.DataBean.BannerListBean> bannerList = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_messgae_child, container, false);
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        //获取大类ID
        Bundle arguments = getArguments();
        if (arguments != null){
            categoryId = arguments.getInt("categoryId");

            LogUtils.d("categoryId",categoryId);
        }

        deviceId = SPUtils.getInstance().getString("deviceId");

        LogUtils.d("deviceId",deviceId);

        // Only the news request hides this dialog, on success or error; the banner and advert
        // requests leave it alone.
        showLoadDialog("加载中...");

        initAdapter();
        initBanner();
        initData();
        initAdvertising();

    }

    @Override
    public void onStart() {
        super.onStart();

        // mMessageBanner is set only once initAdapter has run, hence the null check here and in
        // onStop.
        if (mMessageBanner != null){
            mMessageBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mMessageBanner != null){
            mMessageBanner.stopAutoPlay();
        }
    }

    /**
     * 初始化适配器和Recycler
     */
    private void initAdapter() {
        // Starts on the empty page list; the first non-empty news response switches the adapter to
        // dataBeanListAll through setNewData.
        mMessageChildAdapter = new MessageChildAdapter(dataBeanList);
        //布局格式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageListRv.setLayoutManager(linearLayoutManager);

        //Banner顶部
        messageTop = getLayoutInflater().inflate(R.layout.message_top_banner
                , (ViewGroup) mMessageListRv.getParent(), false);

        //Banner广告
        mMessageBanner = messageTop.findViewById(R.id.bn_message_banner);

        // The header is inflated with the RecyclerView's parent for layout params but not
        // attached, because addHeaderView places it above the items.
        mMessageChildAdapter.addHeaderView(messageTop);

        //Adapter
        mMessageListRv.setAdapter(mMessageChildAdapter);

        // Load-more does not fire while the items do not fill the screen, and the no-more-data
        // footer scrolls with the content.
        mMessageRefreshSrl.setEnableLoadMoreWhenContentNotFull(false);
        mMessageRefreshSrl.setEnableFooterFollowWhenLoadFinished(true);

        mMessageRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新重新加载
                initBanner();
                // Clears an earlier no-more-data state so load-more works again, and empties and
                // redraws the list before page 1 is requested, so the response starts a fresh list
                // instead of appending.
                mMessageRefreshSrl.setNoMoreData(false);
                page = 1;
                dataBeanListAll.clear();
                mMessageChildAdapter.notifyDataSetChanged();
                initData();
            }
        });

        mMessageRefreshSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // dataBeanListAll holds every page received since the last refresh.
                if (dataBeanListAll.size() != total){
                    // Example: with total 23 and 20 items loaded, 20 != 23, so page goes from 2 to
                    // 3; once all 23 are in, the footer switches to no more data.
                    page++;
                    initData();
                }else {
                    mMessageRefreshSrl.finishLoadMoreWithNoMoreData();
                }

            }
        });

        mMessageChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //具体消息详情页
                MessageNewsResponse.DataBean dataBean = dataBeanListAll.get(position);

                int newsId = dataBean.getNewsId();

                Map<String, String> map = new HashMap<>();

                map.put("newsId",String.valueOf(newsId));

                // Sends the clicked item's newsId as a query parameter to the news detail page,
                // opened in WebShowViewActivity.
                String url = UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails", map);

                WebShowViewActivity.start(mBaseActivity,url);

            }
        });

    }

    /**
     * 获取Banner顶部广告
     */
    private void initBanner() {
        Map<String, String> map = new HashMap<>();
        // userId and mCompositeDisposable are not declared in this class, so they come from
        // BaseFragment.
        map.put("userId",String.valueOf(userId));
        map.put("categoryId",String.valueOf(categoryId));

        mCompositeDisposable.add(RxManager.getService(ApiService.class).getMessageBanner(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(messageBannerResponse -> {
            // Refresh calls this again, so each response decides afresh whether the header is
            // shown or hidden.
            bannerList = messageBannerResponse.getData().getBannerList();
            if (bannerList != null && bannerList.size() > 0){
                messageTop.setVisibility(View.VISIBLE);
                mMessageBanner.setVisibility(View.VISIBLE);
                List<String> imgList = new ArrayList<>();
                for (MessageBannerResponse.DataBean.BannerListBean bannerListBean : bannerList) {
                    // Image paths are joined to Constants.BASE_URL, and the carousel moves on
                    // every 3000 ms.
                    imgList.add(Constants.BASE_URL + bannerListBean.getImgPath());
                }

                mMessageBanner.setImageLoader(new GlideIMageLoader()).setImages(imgList).setDelayTime(3000).start();
            }else {
                messageTop.setVisibility(View.GONE);
                mMessageBanner.setVisibility(View.GONE);
            }
        },throwable -> {
            ToastUtilsCustom.showLong(throwable.getMessage());
        }));

    }

    /**
     * 请求获取消息
     */
    private void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("userId",String.valueOf(userId));
        map.put("categoryId",String.valueOf(categoryId));
        map.put("page",String.valueOf(page));
        map.put("rows",String.valueOf(rows));

        mCompositeDisposable.add(RxManager.getService(ApiService.class).getMessageContent(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(messageNewsResponse -> {
            hideLoadDialog();
            // Overwritten on every page, so load-more always compares with the latest count from
            // the server.
            total = messageNewsResponse.getTotal();
            dataBeanList = messageNewsResponse.getData();
            if(dataBeanList != null && dataBeanList.size() > 0){
                dataBeanListAll.addAll(dataBeanList);
                // Refresh has already cleared dataBeanListAll, so page 1 starts a fresh list and
                // later pages append to it.
                mMessageChildAdapter.setNewData(dataBeanListAll);

                LogUtils.d("dataBeanListAll",dataBeanListAll.size());
            }

            mMessageRefreshSrl.finishRefresh();
            mMessageRefreshSrl.finishLoadMore();
            // A short page is the last one.
            if (dataBeanList == null || dataBeanList.size() != rows){
                mMessageRefreshSrl.finishLoadMoreWithNoMoreData();
                mMessageRefreshSrl.setEnableFooterFollowWhenLoadFinished(true);
            }
        },throwable -> {
            hideLoadDialog();
            // Errors also end both refresh animations, so the list does not keep spinning.
            mMessageRefreshSrl.finishRefresh();
            mMessageRefreshSrl.finishLoadMore();
            ToastUtilsCustom.showLong(throwable.getMessage());
        }));
    }

    /**
     * 获取消息Alert广告
     */
    private void initAdvertising() {
        // Keyed by category and a device identifier; only the first advert returned is shown.
        String deviceUnicode = DeviceUtils.getDeviceUnicode();

        mCompositeDisposable.add(RxManager.getService(ApiService.class).getMessageAdvertising(categoryId,deviceUnicode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(messageAdvertisingResponse -> {
            List<MessageAdvertisingResponse.DataBean> data = messageAdvertisingResponse.getData();
            if (data != null && data.size() > 0)
               alertNews(data.get(0).getLink(),data.get(0).getPicture());
        },throwable -> ToastUtilsCustom.showShort(throwable.getMessage())));
    }

    /**
     * 通知公告Alert弹窗
     */
    private void alertNews(String link, String picture) {
        AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        View alertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_message_advertising, null);
        // Touching outside does not close the dialog; only the delete icon does, and the look icon
        // opens the link without closing it.
        alertDialog.setCanceledOnTouchOutside(false);

        ImageView ivPic = alertView.findViewById(R.id.iv_message_news_pic);
        ImageView ivLook = alertView.findViewById(R.id.iv_message_news_look);
        ImageView ivDel = alertView.findViewById(R.id.iv_message_news_del);

        // The picture path is joined to Constants.BASE_URL before Glide loads it.
        Glide.with(mBaseActivity).load(Constants.BASE_URL + picture).into(ivPic);

        ivLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebShowView2Activity.start(mBaseActivity,link);
            }
        });

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        //透明
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        // The 240dp width is converted to pixels and set after show(), since an AlertDialog's
        // window sets its own size when shown; the height wraps the content.
        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity,240.0F),ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(alertView);
    }
}
