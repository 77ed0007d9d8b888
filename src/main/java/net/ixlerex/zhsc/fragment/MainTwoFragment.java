/*
 * Drives the message screen: a banner, a horizontal citizen-hotspot list, a vertical notice
 * marquee and a paged vertical news list, all inside one pull-to-refresh layout. doViewLogic sets
 * up adapters and listeners first, then sends two separate requests: initData fetches banner,
 * hotspot and notice data in one call, and initMoreData fetches one page of news. Paging state
 * lives in page, rows and total, and every received news page is appended to newsAllData, which
 * backs the news adapter. Pull-to-refresh resets that state and reloads both requests; pull-up
 * asks for the next page until the accumulated count reaches total or a short page arrives.
 */
package net.ixlerex.zhsc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import net.ixlerex.zhsc.activity.MessageSearchActivity;
import net.ixlerex.zhsc.adapter.CitiTenAdapter;
import net.ixlerex.zhsc.adapter.MessageMarqueeAdapter;
import net.ixlerex.zhsc.adapter.MessageNewsAdapter;
import net.ixlerex.zhsc.imageloder.GlideIMageLoader;
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.response.MessageResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.NoticeItem;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * 消息界面
 */
public class MainTwoFragment extends BaseFragment {
    @BindView(R.id.main_two_banner)
    Banner mTwoBanner;
    @BindView(R.id.tv_main_two_heated_more)
    TextView mHeatedMore;
    @BindView(R.id.rv_main_two_recycler)
    RecyclerView mHeatedRecyclerView;
    @BindView(R.id.rv_main_two_more_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.nsv_main_two_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.smart_main_two_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.marqueeView_message)
    VerticalLayout messageMarqueeView;
    @BindView(R.id.ll_main_message_layout)
    LinearLayout messageSearchLl;

    private CitiTenAdapter mCiTiTenAdapter;
    private List<MessageResponse.DataBean.BannerListBean> bannerList = new ArrayList<>();
    private List<MessageResponse.DataBean.CitizenHotListBean> citizenHotList = new ArrayList<>();
    private List<MessageResponse.DataBean.NoticeListBean> noticeList = new ArrayList<>();

    /**
     * page is the 1-based news page to request next, rows the page size sent to the server, and
     * total the server's count of all news items, which the load-more listener compares with
     * newsAllData's size.
     */
    private int page = 1, rows = 10, total;
    /**
     * Holds only the page from the latest news response; newsAllData collects every page since the
     * last refresh and is what the news adapter shows.
     */
    private List<MessageNewsResponse.DataBean> newsData = new ArrayList<>();

    private MessageNewsAdapter messageNewsAdapter;
    private MessageMarqueeAdapter messageMarqueeAdapter;
    private List<MessageNewsResponse.DataBean> newsAllData = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.main_two_fragment, container, false);
    }

    public static MainTwoFragment newInstance() {
        return new MainTwoFragment();
    }


    /**
     * Adapters and listeners are set up before either request is sent, so the response handlers
     * always find adapters to fill.
     */
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        initTitle();
        initAdapter();
        initData();
        initMoreData();
    }

    private void initTitle() {
        messageSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mBaseActivity, MessageSearchActivity.class));
            }
        });
    }

    private void initAdapter() {
        //市民热点的适配器   设置item的点击事件，进入新闻详情
        mCiTiTenAdapter = new CitiTenAdapter(mBaseActivity);
        LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeatedRecyclerView.setLayoutManager(manager);
        mHeatedRecyclerView.setAdapter(mCiTiTenAdapter);
        // The detail URL carries the clicked hotspot's id as the newsId parameter.
        mCiTiTenAdapter.setClickListener(new CitiTenAdapter.OnClickCitizenListener() {
            @Override
            public void clickCallBack(int position, int newsId) {
                Map<String, String> params = new HashMap<>();
                params.put("newsId", newsId + "");
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/informationDetails.jsp", params));
            }
        });

        //更多 消息的rv适配器
        messageNewsAdapter = new MessageNewsAdapter(mBaseActivity);
        LinearLayoutManager manager1 = new LinearLayoutManager(mBaseActivity);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager1);
        mRecyclerView.setAdapter(messageNewsAdapter);

        //消息通知的适配器
        messageMarqueeAdapter = new MessageMarqueeAdapter(mBaseActivity);
        messageMarqueeView.setAdapter(messageMarqueeAdapter);
        // Notice clicks reuse the newsId parameter name, passing the notice id, and open the news
        // detail page.
        messageMarqueeAdapter.setOnClickListenerCallBack(new MessageMarqueeAdapter.OnClickListenerCallBack() {
            @Override
            public void setClick(int noticeId) {
                Map<String, String> params = new HashMap<>();
                params.put("newsId", noticeId + "");
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/newsDetails.jsp", params));
            }
        });
        mSmartRefreshLayout.setEnableNestedScroll(true);
        // Together these make loading more happen only when the user pulls up past the end, and
        // never while the list is shorter than the screen.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                // Clears the no-more-data state left by an earlier last page, so pull-up can load
                // pages again.
                mSmartRefreshLayout.setNoMoreData(false);
                // The accumulated list must be emptied before page 1 is requested again; otherwise
                // the fresh first page would be appended after the old items.
                newsAllData.clear();
                messageNewsAdapter.notifyDataSetChanged();
                page = 1;
                initMoreData();
            }
        });


        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.i("aa", newsAllData.size() + "");
                Log.i("bb", page + "");
                // Example: with total 23 and rows 10, after two pages the size is 20, so page 3 is
                // requested; once 23 items are held the footer switches to no-more-data instead.
                if (newsAllData.size() != total) {
                    page++;
                    initMoreData();
                } else {
                    //已加载完毕
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        messageNewsAdapter.setClickListener(new MessageNewsAdapter.OnClickNewsListener() {
            @Override
            public void clickCallBack(int position, int newsId) {
                Map<String, String> params = new HashMap<>();
                params.put("newsId", newsId + "");
                // This path already holds a query string; the newsId parameter is added to it.
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails", params));
            }
        });
        mHeatedMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebShowViewActivity.start(mBaseActivity, "/admin/src/views/zhihui/app/information.jsp");
            }
        });

    }

    private void initData() {
        // The dialog is hidden in both the success and the error handler.
        showLoadDialog("加载中...");
        // Work runs on the io scheduler and the result is handled on the main thread; the
        // subscription is kept in mCompositeDisposable from BaseFragment.
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .messageResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageResponse -> {
                    hideLoadDialog();
                    MessageResponse.DataBean data = messageResponse.getData();
                    bannerList = data.getBannerList();
                    List<Object> imageUrls = new ArrayList<>();
                    for (int i = 0; i < bannerList.size(); i++) {
                        // Banner image paths from the server are made absolute by prefixing
                        // Constants.BASE_URL.
                        imageUrls.add(Constants.BASE_URL + bannerList.get(i).getImgPath());
                    }
                    // The banner shows the images with Glide and turns every 3000 ms.
                    mTwoBanner.setImages(imageUrls).setDelayTime(3000).setImageLoader(new GlideIMageLoader()).start();

                    citizenHotList = data.getCitizenHotList();
                    // A null or empty hotspot list leaves the adapter's previous items in place.
                    if (citizenHotList != null && citizenHotList.size() > 0) {
                        mCiTiTenAdapter.setList(citizenHotList);
                    }

                    noticeList = data.getNoticeList();
                    if (noticeList != null && noticeList.size() > 0) {
                        // Each notice bean is copied into a NoticeItem with its name, id, and
                        // every label's name and stroke color, the form the marquee adapter takes.
                        List<NoticeItem> noticeItemList = new ArrayList<>();
                        for (int j = 0; j < noticeList.size(); j++) {
                            NoticeItem noticeItem = new NoticeItem();
                            noticeItem.setNoticeName(noticeList.get(j).getNoticeName());
                            noticeItem.setNoticeId(noticeList.get(j).getNoticeId());

                            List<NoticeItem.LabelsBean> labelList = new ArrayList<>();
                            for (int k = 0; k < noticeList.get(j).getLabels().size(); k++) {
                                NoticeItem.LabelsBean labelsBean = new NoticeItem.LabelsBean();
                                labelsBean.setLabelName(noticeList.get(j).getLabels().get(k).getLabelName());
                                labelsBean.setStrokeColor(noticeList.get(j).getLabels().get(k).getStrokeColor());
                                labelList.add(labelsBean);
                            }
                            noticeItem.setLabels(labelList);
                            noticeItemList.add(noticeItem);
                        }
                        messageMarqueeAdapter.setList(noticeItemList);
                    }

                    // Ends the refresh animation only on success; the error handler hides the
                    // dialog and shows a toast.
                    mSmartRefreshLayout.finishRefresh();
                }, throwable -> {
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }

    private void initMoreData() {
        Map<String, String> params = new HashMap<>();
        // The server takes page and rows as strings, for example page "2" with rows "10".
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .getNews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsResponse -> {
                    // total is replaced on every response, so it follows the server's latest
                    // count.
                    total = newsResponse.getTotal();
                    newsData = newsResponse.getData();
                    if (newsData != null && newsData.size() > 0) {
                        // Pages are appended in arrival order; a null or empty page leaves the
                        // list unchanged.
                        newsAllData.addAll(newsData);
                        messageNewsAdapter.setList(newsAllData);

                    }

                    // Both finish calls are made because this handler runs after a refresh as well
                    // as after a load-more.
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                    // A short page is the last one.
                    if (newsData == null || newsData.size() != rows) {
                        // Example: with rows 10, a page of 7 items or null data ends paging at
                        // once, even when the size check against total would still allow another
                        // page.
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        //设置已经加载底完毕加载样式
                        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
                    }
                }, throwable -> {
                    // On failure both animations are still ended and the error message is shown as
                    // a toast.
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }
}
