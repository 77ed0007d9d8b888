/*
 * Builds the home screen's scrolling list by matching each group of the home response to one of
 * twelve registered view-type codes and binding it into that type's layout. convert switches on
 * the type, sets the section title, and passes the group's list to a create* helper, which
 * attaches a child adapter and a click listener, or it fills image carousels, a notice strip or a
 * four-image block itself. Clicks open in-app web pages, another installed app, a browser, or an
 * in-app screen. Several handlers read the stored "userId" from SPUtils at click time, with -1
 * meaning no user is stored. Service tiles in the 1001 group can stop at alertLogin or
 * alertIdentify, and tiles with URL type 2 fetch payment parameters over RxJava before opening the
 * wallet screen.
 */
package net.ixlerex.zhsc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renvevex.ccb.llbt.walletlibrary.WalletMainActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.ServiceRedactActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.bean.AdList2Bean;
import net.ixlerex.zhsc.bean.AdList3Bean;
import net.ixlerex.zhsc.bean.AdListBean;
import net.ixlerex.zhsc.bean.HomeWeatherBean;
import net.ixlerex.zhsc.bean.JHPayParamBean;
import net.ixlerex.zhsc.imageloder.GlideIMageLoader;
import net.ixlerex.zhsc.imageloder.GlideImage;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.tempnet.HttpHelper;
import net.ixlerex.zhsc.tempnet.HttpListener;
import net.ixlerex.zhsc.webpage.WebCloseShowViewActivity;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.NoticeItem;
import net.ixlerex.zhsc.weight.VerticalAdapter;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class MainNewHomeAdapter extends BaseMultiItemQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean, BaseViewHolder> {
    /**
     * Query values for the weather request made in the 1003 case; they are only read, never
     * reassigned, so every bind sends the same location, output format and key.
     */
    private String location = "河间";
    private String output = "json";
    private String ak = "YOUR_WEATHER_AK";

    /**
     * BaseMultiItemQuickAdapter chooses the layout from the item type each AppGroupsBean reports,
     * so a group's code must be registered here for its layout to be found; convert does nothing
     * for a code that has no case.
     */
    public MainNewHomeAdapter(List<MainNewHomeResponse.DataBean.AppGroupsBean> data) {
        super(data);
        addItemType(1001, R.layout.adapter_home_my_apply);
        addItemType(1002, R.layout.adapter_home_notice);
        addItemType(1003, R.layout.adapter_home_banner);
        addItemType(1010, R.layout.adapter_home_service_area);
        addItemType(1006, R.layout.adapter_home_daily_news);
        addItemType(1007, R.layout.adapter_home_inclusive_finance);
        addItemType(1008, R.layout.adapter_walk_hj);
        addItemType(1009, R.layout.adapter_home_events);
        addItemType(1011, R.layout.adapter_home_banner2);
        // Codes 1012, 1013 and 1014 share one layout and the same bn_ad_banner view; they differ
        // only in which ad list convert reads from the group.
        addItemType(1012, R.layout.adapter_home_ad_banner);
        addItemType(1013, R.layout.adapter_home_ad_banner);
        addItemType(1014, R.layout.adapter_home_ad_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean item) {
        // The view type equals the code registered in the constructor, so each case below binds
        // the views of exactly one layout.
        switch (helper.getItemViewType()) {
            case 1009: // events
                TextView homeEventTitle = helper.getView(R.id.tv_home_apply_title);
                homeEventTitle.setText(item.getGroupTitle());
                // The events list is handed over as is; createEventsList wires both the layout and
                // the click that opens each event link.
                createEventsList(helper.getView(R.id.rv_home_events_list), item.getActivityList());
                break;
            case 1001: // my apply
                TextView title = helper.getView(R.id.tv_home_apply_title);
                title.setText(item.getGroupTitle());
                RecyclerView myApplyList = helper.getView(R.id.rv_home_apply_list);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList = item.getServiceList();
                // The whole group is passed along as well as its list, because the tile with
                // service id 51 forwards the entire group to ServiceRedactActivity.
                createMyApplyList(myApplyList, serviceList, item);
                break;
            case 1010: // service area
                TextView homeServiceAreaTitle = helper.getView(R.id.tv_home_service_area_title);
                homeServiceAreaTitle.setText(item.getGroupTitle());
                RecyclerView serviceAreaList = helper.getView(R.id.rv_home_service_area_list);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean> serviceArea = item.getServiceArea();
                createServiceAreaList(serviceAreaList, serviceArea);
                break;
            case 1006: // daily news
                TextView homeDailyNewsTitle = helper.getView(R.id.tv_home_apply_title);
                homeDailyNewsTitle.setText(item.getGroupTitle());
                RecyclerView dailyNewsList = helper.getView(R.id.rv_home_daily_news_list);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean> dailyNews = item.getDailyNews();
                createDailyNewsList(dailyNewsList, dailyNews);
                break;
            case 1007: // inclusive finance
                TextView homeInclusiveFinanceTitle = helper.getView(R.id.tv_home_apply_title);
                homeInclusiveFinanceTitle.setText(item.getGroupTitle());
                RecyclerView inclusiveFinanceList = helper.getView(R.id.rv_home_inclusive_finance_list);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean> financeService = item.getFinanceService();
                createInclusiveFinanceList(inclusiveFinanceList, financeService);
                break;
            case 1002: // notice list
                ImageView iv_home_marquee = helper.getView(R.id.iv_main_home_notice);
                // The listener is set again on every bind and replaces the previous one, so it
                // always opens the fixed notice-list page whatever the data.
                iv_home_marquee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebShowViewActivity.start(mContext, "/admin/src/views/zhihui/app/noticeList.jsp");
                    }
                });
                VerticalLayout homeMarquee = helper.getView(R.id.vl_home_marquee);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.NoticeListBean> noticeList = item.getNoticeList();
                createNoticeList(homeMarquee, noticeList);
                break;
            case 1003: // banner images and weather
                Banner banner = helper.getView(R.id.bn_home_banner);
                List<String> bannerImage = new ArrayList<>();
                List<MainNewHomeResponse.DataBean.AppGroupsBean.BannerListBean> bannerList = item.getBannerList();
                // Image paths from the response are relative; each is prefixed with BASE_URL in
                // list order, so image j and bannerList.get(j) always describe the same slide.
                LogUtils.d("bannerList", bannerList.size());
                for (int j = 0; j < bannerList.size(); j++) {
                    bannerImage.add(Constants.BASE_URL + bannerList.get(j).getImgPath());
                }
                // Slides change every 3000 ms; images and loader are set before start() so the
                // carousel starts with its content.
                banner.setImages(bannerImage).setDelayTime(3000).setImageLoader(new GlideIMageLoader()).start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The position given by the carousel indexes bannerList directly because
                        // bannerImage was built from it in the same order; an empty link makes the
                        // click do nothing.
                        String link = bannerList.get(position).getLink();
                        if (!TextUtils.isEmpty(link)) {
                            // Links that already start with "http" (this also matches "https")
                            // open unchanged; others are treated as relative, e.g. "/news/5" opens
                            // BASE_URL + "/news/5".
                            WebShowView2Activity.start(mContext, link.startsWith("http") ? link : Constants.BASE_URL + link);
                        }
                    }
                });
                TextView temperature = helper.getView(R.id.tv_home_temperature);
                TextView weather = helper.getView(R.id.tv_home_weather);
                Map<String, String> weatherParam = new HashMap<>();
                weatherParam.put("location", location);
                weatherParam.put("output", output);
                weatherParam.put("ak", ak);
                // A weather request goes out on every bind of this row, so scrolling it back into
                // view or refreshing the list repeats the call; the callbacks write into the two
                // TextViews captured at bind time.
                new HttpHelper().get("/telematics/v3/weather", weatherParam).result(new HttpListener() {
                    @Override
                    public void success(String data) {
                        HomeWeatherBean bean = new Gson().fromJson(data, HomeWeatherBean.class);
                        List<HomeWeatherBean.ResultsBean> results = bean.getResults();
                        // A null or empty result list shows "--" in both fields instead of leaving
                        // them blank.
                        if (null == results || results.size() == 0) {
                            temperature.setText("--");
                            weather.setText("--");
                            return;
                        }
                        // Only the first entry of the first result is shown, for both temperature
                        // and weather text.
                        List<HomeWeatherBean.ResultsBean.WeatherDataBean> weatherData = results.get(0).getWeather_data();
                        temperature.setText(weatherData.get(0).getTemperature());
                        weather.setText(weatherData.get(0).getWeather());
                    }

                    @Override
                    public void fail(String error) {

                    }
                });
                break;
            case 1008: // walk HJ
                ((TextView) helper.getView(R.id.tv_home_apply_title)).setText(item.getGroupTitle());
                // Indexes 0 to 3 are read without a size check, so this group needs at least four
                // subjects; any beyond the fourth are not shown.
                List<MainNewHomeResponse.DataBean.AppGroupsBean.SubjectListBean> subjectList = item.getSubjectList();
                ImageView img1 = helper.getView(R.id.iv_walk_hj_img1);
                ImageView img2 = helper.getView(R.id.iv_walk_hj_img2);
                ImageView img3 = helper.getView(R.id.iv_walk_hj_img3);
                ImageView img4 = helper.getView(R.id.iv_walk_hj_img4);
                Glide.with(mContext).load(Constants.BASE_URL + subjectList.get(0).getPicture()).into(img1);
                Glide.with(mContext).load(Constants.BASE_URL + subjectList.get(1).getPicture()).into(img2);
                Glide.with(mContext).load(Constants.BASE_URL + subjectList.get(2).getPicture()).into(img3);
                Glide.with(mContext).load(Constants.BASE_URL + subjectList.get(3).getPicture()).into(img4);
                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Subject links are always prefixed with BASE_URL, with no check for an
                        // absolute address as in the banner cases.
                        WebShowView2Activity.start(mContext, Constants.BASE_URL + subjectList.get(0).getLink());
                    }
                });
                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebShowView2Activity.start(mContext, Constants.BASE_URL + subjectList.get(1).getLink());
                    }
                });
                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebShowView2Activity.start(mContext, Constants.BASE_URL + subjectList.get(2).getLink());
                    }
                });
                img4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebShowView2Activity.start(mContext, Constants.BASE_URL + subjectList.get(3).getLink());
                    }
                });
                break;
            case 1011: // announcement banner
                String groupTitle = item.getGroupTitle();
                // With no title, both the title and the divider view are hidden; with a title,
                // only the title is shown.
                if (TextUtils.isEmpty(groupTitle)) {
                    helper.getView(R.id.tv_home_banner_title).setVisibility(View.GONE);
                    helper.getView(R.id.vw_banner).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.vw_banner).setVisibility(View.GONE);
                    helper.getView(R.id.tv_home_banner_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_home_banner_title, groupTitle);
                }
                Banner banner2 = helper.getView(R.id.bn_home_banner2);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.AnnouncementListBean> announcementList = item.getAnnouncementList();
                // Reading index 0 here means the announcement list needs at least one entry before
                // the carousel is built.
                LogUtils.d("path", announcementList.get(0).getImgPath());
                List<String> bannerImage2 = new ArrayList<>();
                for (int j = 0; j < announcementList.size(); j++) {
                    bannerImage2.add(Constants.BASE_URL + announcementList.get(j).getImgPath());
                }
                // Here the loader, images and delay are set one call at a time and start() runs
                // only after the click listener is attached.
                banner2.setImageLoader(new GlideImage());
                banner2.setImages(bannerImage2);
                banner2.setDelayTime(3000);
                banner2.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        int id = announcementList.get(position).getId();
                        String link = announcementList.get(position).getLink();
                        // An announcement whose id is 1 opens one fixed address in
                        // WebCloseShowViewActivity; every other id opens its own link as given,
                        // with no BASE_URL prefix or "http" check.
                        if (id == 1) {
                            WebCloseShowViewActivity.start(mContext, "https://alihealth.taobao.com/medicalhealth/influenzamap?spm=a2oua.wuhaninfo.more.wenzhen&chInfo=spring2020-stay-in");
                        } else {
                            WebShowView2Activity.start(mContext, link);
                        }
                    }
                });
                banner2.start();
                break;
            case 1012: // slide show ads
                Banner af_banner = helper.getView(R.id.bn_ad_banner);

                List<String> noteadListList = new ArrayList<>();
                List<AdListBean> noteadList = item.getAdListBeans();
                if (null == noteadList || noteadList.size() == 0) {
                    // no ads: collapse the item
                    ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                    // Setting both sides to 0 keeps the group in the adapter's data but makes its
                    // row take no space on screen.
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    helper.itemView.setLayoutParams(layoutParams);
                    return;
                }
                // View holders are recycled, so a holder collapsed to 0 by an empty group must be
                // restored to full width and wrapped height here, or a later group with ads would
                // stay invisible.
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                helper.itemView.setLayoutParams(layoutParams);

                LogUtils.d("NoteAdListBeanList", noteadList.size());
                for (int n = 0; n < noteadList.size(); n++) {
                    // As in the 1003 case, pictures are built in list order so a carousel position
                    // maps straight back to noteadList.
                    noteadListList.add(Constants.BASE_URL + noteadList.get(n).getPicture());
                }
                af_banner.setImages(noteadListList).setDelayTime(3000).setImageLoader(new GlideIMageLoader()).start();
                af_banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        String link = noteadList.get(position).getLink();
                        if (!TextUtils.isEmpty(link)) {
                            // When a user id is stored, every "userId=" in the link gets the id
                            // appended, e.g. "page?userId=&t=1" with id 42 becomes
                            // "page?userId=42&t=1"; with -1 the link is left unchanged.
                            int id = SPUtils.getInstance().getInt("userId");
                            if (id != -1 && link.contains("userId=")) {
                                link = link.replace("userId=", "userId=" + id);
                            }
                            // Relative links get BASE_URL in front after the user id is filled in,
                            // the same rule as for the main banner.
                            WebShowView2Activity.start(mContext, link.startsWith("http") ? link : Constants.BASE_URL + link);
                        }
                    }
                });
                break;
            case 1013: // slide billboard ads
                Banner af_banner2 = helper.getView(R.id.bn_ad_banner);

                List<String> noteadSlideListList = new ArrayList<>();
                List<AdList2Bean> noteadSlideList = item.getAdList2();
                // Same collapse rule as the 1012 case, applied to the second ad list.
                if (null == noteadSlideList || noteadSlideList.size() == 0) {
                    ViewGroup.LayoutParams notelayoutParams = helper.itemView.getLayoutParams();
                    notelayoutParams.height = 0;
                    notelayoutParams.width = 0;
                    helper.itemView.setLayoutParams(notelayoutParams);
                    return;
                }
                // Restores the full size for a recycled holder that an empty 1013 group had
                // collapsed.
                ViewGroup.LayoutParams noteSlideLayoutParams = helper.itemView.getLayoutParams();
                noteSlideLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                noteSlideLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                helper.itemView.setLayoutParams(noteSlideLayoutParams);
                LogUtils.d("noteadSlideList", noteadSlideList.size());
                for (int n = 0; n < noteadSlideList.size(); n++) {
                    noteadSlideListList.add(Constants.BASE_URL + noteadSlideList.get(n).getPicture());
                }
                af_banner2.setImages(noteadSlideListList).setDelayTime(3000).setImageLoader(new GlideIMageLoader()).start();
                af_banner2.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        String link = noteadSlideList.get(position).getLink();
                        if (!TextUtils.isEmpty(link)) {
                            int id = SPUtils.getInstance().getInt("userId");
                            // Fills in the stored user id the same way as in the 1012 case before
                            // the page opens.
                            if (id != -1 && link.contains("userId=")) {
                                link = link.replace("userId=", "userId=" + id);
                            }
                            WebShowView2Activity.start(mContext, link.startsWith("http") ? link : Constants.BASE_URL + link);
                        }
                    }
                });
                break;
            case 1014: // slide adsense ads
                Banner af_banner3 = helper.getView(R.id.bn_ad_banner);

                List<String> noteadSerListList = new ArrayList<>();
                List<AdList3Bean> noteadSerList = item.getAdList3();
                // Same collapse rule again, applied to the third ad list.
                if (null == noteadSerList || noteadSerList.size() == 0) {
                    ViewGroup.LayoutParams layoutParams2 = helper.itemView.getLayoutParams();
                    layoutParams2.height = 0;
                    layoutParams2.width = 0;
                    helper.itemView.setLayoutParams(layoutParams2);
                    return;
                }
                // Restores the full size for a recycled holder that an empty 1014 group had
                // collapsed.
                ViewGroup.LayoutParams layoutParams2 = helper.itemView.getLayoutParams();
                layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                helper.itemView.setLayoutParams(layoutParams2);

                LogUtils.d("noteadSerList", noteadSerList.size());
                for (int n = 0; n < noteadSerList.size(); n++) {
                    noteadSerListList.add(Constants.BASE_URL + noteadSerList.get(n).getPicture());
                }
                af_banner3.setImages(noteadSerListList).setDelayTime(3000).setImageLoader(new GlideIMageLoader()).start();
                af_banner3.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        String link = noteadSerList.get(position).getLink();
                        if (!TextUtils.isEmpty(link)) {
                            int id = SPUtils.getInstance().getInt("userId");
                            // Same user-id fill-in as the other two ad carousels; with -1 the link
                            // opens unchanged.
                            if (id != -1 && link.contains("userId=")) {
                                link = link.replace("userId=", "userId=" + id);
                            }
                            WebShowView2Activity.start(mContext, link.startsWith("http") ? link : Constants.BASE_URL + link);
                        }
                    }
                });
                break;
            default:
        }
    }

    /**
     * Lays out the group's service tiles four per row and routes each tap through, in order, the
     * id-51 editor case, the login gate, the real-name gate, and then one of four ways of opening
     * the service.
     */
    private void createMyApplyList(RecyclerView myApplyList, List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList, MainNewHomeResponse.DataBean.AppGroupsBean item) {
        HomeApplyAdapter homeApplyAdapter = new HomeApplyAdapter(R.layout.item_main_tab_list, serviceList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        myApplyList.setLayoutManager(gridLayoutManager);
        ((DefaultItemAnimator) myApplyList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Stable ids are set before setAdapter because RecyclerView rejects this call once the
        // adapter has registered observers.
        homeApplyAdapter.setHasStableIds(true);
        myApplyList.setAdapter(homeApplyAdapter);
        homeApplyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id-51 tile opens the editing screen with the whole group before the login
                // and real-name checks run, so it is reachable with no user stored.
                if (serviceList.get(position).getServiceId() == 51) {
                    Intent intent = new Intent(mContext, ServiceRedactActivity.class);
                    intent.putExtra("appGroups", item);
                    mContext.startActivity(intent);
                    return;
                }
                String serviceLink = serviceList.get(position).getServiceLink();
                String serviceName = serviceList.get(position).getServiceName();
                int serviceUrlType = serviceList.get(position).getServiceUrlType();
                int isLogin = serviceList.get(position).getIsLogin();
                int isIdentify = serviceList.get(position).getIsIdentify();
                // A service marked isLogin == 1 needs a stored user id; -1 shows the login prompt
                // and stops here.
                if (isLogin == 1) {
                    int userId = SPUtils.getInstance().getInt("userId");
                    if (userId == -1) {
                        alertLogin();
                        return;
                    }
                }
                // The real-name check runs only after the login check passes; a stored isRealName
                // of 0 shows the identify prompt and stops.
                if (isIdentify == 1) {
                    int isRealName = SPUtils.getInstance().getInt("isRealName");
                    if (isRealName == 0) {
                        alertIdentify();
                        return;
                    }
                }
                // Links with this scheme prefix launch another app by its package name; if it is
                // not installed, the service's profile address is opened with ACTION_VIEW instead.
                if (serviceLink.startsWith("hebeijishiban:")) {
                    Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.hanweb.android.hebeijishiban.activity");
                    if (launchIntent != null) {
                        // The flags from getLaunchIntentForPackage are replaced so that only
                        // FLAG_ACTIVITY_NEW_TASK is set.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(launchIntent);
                    } else {
                        Intent viewIntent = new Intent();
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.setData(Uri.parse(serviceList.get(position).getServiceProfile()));
                        mContext.startActivity(viewIntent);
                    }
                } else {
                    // The user id is read again for the link parameters; for a service without the
                    // login gate it can still be -1 and is sent as "-1".
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> param = new HashMap<>();
                    param.put("userId", String.valueOf(userId));
                    if (serviceUrlType == 2) {
                        String[] parts = serviceLink.split("\\?");
                        // the pay sign needs the query part of the link
                        if (parts.length > 1) {
                            // A link with no "?" makes the tap do nothing, and any text after a
                            // second "?" is dropped from the query.
                            String pageUrl = parts[0];
                            String query = parts[1];
                            String signUrl = Constants.BASE_URL + "/szhj/app/pay/sign?" + "userId=" + userId + "&" + query;
                            // The request runs on the io scheduler and its result is handled on
                            // the main thread, where starting an activity and showing a toast are
                            // allowed.
                            RxManager.getService(ApiService.class).getJHPayParam(signUrl)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(responseBody -> {
                                        // The raw body is parsed with Gson into JHPayParamBean,
                                        // whose data supplies the two values passed to the wallet
                                        // screen.
                                        String json = responseBody.string();
                                        JHPayParamBean jhPayParamBean = new Gson().fromJson(json, JHPayParamBean.class);
                                        Intent intent = new Intent(mContext, WalletMainActivity.class);
                                        String tprt_Parm = jhPayParamBean.getData().getTprt_Parm();
                                        String bsn_Data = jhPayParamBean.getData().getBsn_Data();

                                        // These extra keys and values, with the two values from
                                        // the sign response, go to WalletMainActivity exactly as
                                        // written.
                                        intent.putExtra("versionflag", "2");
                                        intent.putExtra("url", pageUrl);
                                        intent.putExtra("Tprt_Mode", "1");
                                        intent.putExtra("Tprt_Parm", tprt_Parm);
                                        intent.putExtra("Bsn_Data", bsn_Data);
                                        mContext.startActivity(intent);
                                    }, throwable -> {
                                        // Any error from the sign request or the handler above is
                                        // shown as a short toast with the throwable's message.
                                        ToastUtils.showShort(throwable.getMessage());
                                    });
                        }
                    } else if (serviceName.equals("个人开户")) {
                        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.ccb.loongpay");
                        if (launchIntent != null) {
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(launchIntent);
                        } else {
                            // When that package is not installed, a download page opens in
                            // whatever app handles ACTION_VIEW for web addresses.
                            Intent viewIntent = new Intent();
                            viewIntent.setAction(Intent.ACTION_VIEW);
                            viewIntent.setData(Uri.parse("http://m2.ccb.com/cn/mobilev3/pay/pay_download.html"));
                            mContext.startActivity(viewIntent);
                        }
                    } else {
                        // The user id is added to the link as a query parameter, and the service
                        // name is passed along as the page title.
                        WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink, param), serviceList.get(position).getServiceName());
                    }
                }
            }
        });
    }

    /**
     * Copies each notice's name, id and labels, with their stroke colours, into NoticeItem
     * objects, the shape VerticalAdapter takes, so the strip scrolls over copies rather than the
     * response beans.
     */
    private void createNoticeList(VerticalLayout homeMarquee, List<MainNewHomeResponse.DataBean.AppGroupsBean.NoticeListBean> noticeList) {
        VerticalAdapter adapter = new VerticalAdapter(mContext);
        homeMarquee.setAdapter(adapter);
        List<NoticeItem> noticeItems = new ArrayList<>();
        for (int j = 0; j < noticeList.size(); j++) {
            NoticeItem bean = new NoticeItem();
            bean.setNoticeName(noticeList.get(j).getNoticeName());
            bean.setNoticeId(noticeList.get(j).getNoticeId());
            List<NoticeItem.LabelsBean> list1 = new ArrayList<>();
            // Each notice's label list is read without a null check, so every notice needs a list,
            // even an empty one.
            for (int i = 0; i < noticeList.get(j).getLabels().size(); i++) {
                NoticeItem.LabelsBean labelsBean = new NoticeItem.LabelsBean();
                labelsBean.setLabelName(noticeList.get(j).getLabels().get(i).getLabelName());
                labelsBean.setStrokeColor(noticeList.get(j).getLabels().get(i).getStrokeColor());
                list1.add(labelsBean);
            }
            bean.setLabels(list1);
            noticeItems.add(bean);
        }
        adapter.setList(noticeItems);
        adapter.setMyOnclick(new VerticalAdapter.MyBtnClickInterFace() {
            @Override
            public void setClick(int id) {
                Map<String, String> param = new HashMap<>();
                param.put("noticeId", id + "");
                WebShowViewActivity.start(mContext, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/detailsNoctice.jsp", param));
            }
        });
    }

    /**
     * Shows the service-area entries as one horizontal row; each tap builds a link with the stored
     * user id and opens it in WebShowView2Activity.
     */
    private void createServiceAreaList(RecyclerView serviceAreaList, List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean> serviceArea) {
        HomeServiceAreaAdapter serviceAreaAdapter = new HomeServiceAreaAdapter(R.layout.item_service_area, serviceArea);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        serviceAreaList.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) serviceAreaList.getItemAnimator()).setSupportsChangeAnimations(false);
        serviceAreaList.setAdapter(serviceAreaAdapter);
        serviceAreaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String serviceLink = serviceArea.get(position).getServiceLink();
                // The test matches "http" anywhere in the link, not only at its start; links that
                // pass open with the user id added and nothing prefixed.
                if (serviceLink.contains("http")) {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> param = new HashMap<>();
                    param.put("userId", String.valueOf(userId));
                    if (serviceLink.startsWith(Constants.BASE_URL)) {
                        WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink, param));
                    } else {
                        WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink, param));
                    }
                } else {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> param = new HashMap<>();
                    param.put("userId", String.valueOf(userId));
                    // Other links are treated as relative: the user id is added first and BASE_URL
                    // goes in front, e.g. "/area/list" becomes BASE_URL plus that path with userId
                    // appended.
                    WebShowView2Activity.start(mContext, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, param));
                }
            }
        });
    }

    /**
     * Shows daily news as a vertical list whose taps open the news detail page in
     * WebShowViewActivity.
     */
    private void createDailyNewsList(RecyclerView dailyNewsList, List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean> dailyNews) {
        HomeDailyNewsAdapter dailyNewsAdapter = new HomeDailyNewsAdapter(dailyNews);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dailyNewsList.setLayoutManager(layoutManager);
        dailyNewsList.setAdapter(dailyNewsAdapter);
        dailyNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int newsId = dailyNews.get(position).getNewsId();
                Map<String, String> param = new HashMap<>();
                param.put("newsId", String.valueOf(newsId));
                // The detail path already carries a query of its own, and newsId is added to it
                // through connetUrlParams.
                WebShowViewActivity.start(mContext, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails", param));
            }
        });
    }

    /**
     * Lays out finance services four per row; taps follow the same absolute-or-relative link rule
     * as the service area, with the service name passed as the page title.
     */
    private void createInclusiveFinanceList(RecyclerView inclusiveFinanceList, List<MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean> financeService) {
        HomeInclusiveFinanceAdapter inclusiveFinanceAdapter = new HomeInclusiveFinanceAdapter(R.layout.item_main_tab_list, financeService);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        // GridLayoutManager already lays out vertically by default, so this call keeps that
        // orientation.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        inclusiveFinanceList.setLayoutManager(layoutManager);
        inclusiveFinanceList.setAdapter(inclusiveFinanceAdapter);
        inclusiveFinanceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String serviceLink = financeService.get(position).getServiceLink();
                if (serviceLink.contains("http")) {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> param = new HashMap<>();
                    param.put("userId", String.valueOf(userId));
                    if (serviceLink.startsWith(Constants.BASE_URL)) {
                        WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink, param), financeService.get(position).getServiceName());
                    } else {
                        WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink, param), financeService.get(position).getServiceName());
                    }
                } else {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> param = new HashMap<>();
                    param.put("userId", String.valueOf(userId));
                    // A relative finance link gets the user id added first and BASE_URL in front,
                    // then opens with the service name as title.
                    WebShowView2Activity.start(mContext, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, param), financeService.get(position).getServiceName());
                }
            }
        });
    }

    /**
     * Shows events as a vertical list; a tap opens the event's own link with the stored user id
     * added, with no BASE_URL prefix for relative links.
     */
    private void createEventsList(RecyclerView eventsList, List<MainNewHomeResponse.DataBean.AppGroupsBean.ActivityListBean> activityList) {
        HomeEventsAdapter homeEventsAdapter = new HomeEventsAdapter(R.layout.item_home_events, activityList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eventsList.setLayoutManager(layoutManager);
        eventsList.setAdapter(homeEventsAdapter);
        homeEventsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int userId = SPUtils.getInstance().getInt("userId");
                Map<String, String> param = new HashMap<>();
                param.put("userId", String.valueOf(userId));
                String link = activityList.get(position).getLink();
                WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(link, param));
            }
        });
    }

    /**
     * Built only when a login-gated tile is tapped with no stored user; the confirm text opens
     * LoginActivity and the close icon just dismisses.
     */
    private void alertLogin() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        View alertDialogView = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout, null);
        // Touching outside does not close the prompt, so the user must pick the confirm text or
        // the close icon.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView intro = alertDialogView.findViewById(R.id.tv_intro);
        ImageView image = alertDialogView.findViewById(R.id.iv_alert_image);
        TextView content = alertDialogView.findViewById(R.id.tv_name);
        ImageView cancel = alertDialogView.findViewById(R.id.iv_alert_cancel);
        intro.setText("使用该应用需要您登录");
        image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.alert_sign));
        content.setText("立即登录");
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so this adapter must be created with an Activity
                // context for the login screen to open.
                ActivityUtils.startActivity((Activity) mContext, LoginActivity.class);
                alertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // dialog's default frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        // Width is set on the window once the dialog is showing, converting 244 dp to pixels for
        // the screen's density; height wraps the content.
        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(alertDialogView);
    }

    /**
     * A real-name prompt built on the same layout as alertLogin; "立即认证" opens the
     * authentication screen.
     */
    private void alertIdentify() {
        // Same structure as alertLogin, differing only in intro text, image, button text and the
        // screen the button opens.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout, null);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        TextView intro = dialogView.findViewById(R.id.tv_intro);
        ImageView image = dialogView.findViewById(R.id.iv_alert_image);
        TextView content = dialogView.findViewById(R.id.tv_name);
        ImageView cancel = dialogView.findViewById(R.id.iv_alert_cancel);
        intro.setText("使用该应用需要您实名认证");
        image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.alert_autonym));
        content.setText("立即认证");
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the login prompt, the cast to Activity needs an Activity context; the
                // dialog is dismissed after the real-name screen is started.
                ActivityUtils.startActivity((Activity) mContext, RealNameAuthenticationActivity.class);
                alertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        // Same order as in alertLogin: width after show(), custom view last so the dialog's own
        // layout does not replace it.
        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(dialogView);
    }
}
