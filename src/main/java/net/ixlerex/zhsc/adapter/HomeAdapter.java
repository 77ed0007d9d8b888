/*
 * Builds the home screen list, where each group bean is drawn with one of three layouts picked by
 * its item type. Type 1001 shows a four-column grid of services, 1002 a notice board with a header
 * link, and 1004 a titled section with an optional banner image and, when enabled, a two-column
 * service grid. Both service grids use the same click flow. It ignores one service id, then checks
 * login and real-name state stored in SPUtils under "userId" and "isRealName". If a check fails it
 * shows a blocking dialog and stops; otherwise it opens the service link in a web activity, with
 * the userId added as a parameter. Tapping a notice opens its detail page, keyed by the notice id.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.response.HomeDataResponse;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.NoticeItem;
import net.ixlerex.zhsc.weight.VerticalAdapter;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.SPUtils;

/**
 * Each bean supplies its own item type through the base adapter, and that type selects both the
 * layout and the branch of convert used to bind it.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeDataResponse.DataBean.AppGroupsBean, BaseViewHolder> {
    private List<HomeDataResponse.DataBean.AppGroupsBean> serviceGroups = new ArrayList<>();

    /**
     * Registers the three item-type codes with their row layouts. A bean is only drawn with a
     * known layout when its type is one of these codes, and the same codes must match the cases in
     * convert.
     */
    public HomeAdapter(List data) {
        super(data);
        addItemType(1001,R.layout.item_main_home1_layout);
        addItemType(1002,R.layout.item_main_home2_layout);
        addItemType(1004,R.layout.item_service_one_list);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeDataResponse.DataBean.AppGroupsBean item) {
        // Types other than 1001, 1002 and 1004 match no case, so their row is inflated but nothing
        // is bound to it.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1001:
                // A new grid adapter and layout manager are created on every bind, so a recycled
                // row always shows the current bean's service list.
                RecyclerView lTopRecyclerView=helper.getView(R.id.rv_main_tab_recycler);
                createTopRecyclerView(lTopRecyclerView,item.getServiceList());

                break;
            case 1002:
                // The header opens the notice list page, which is passed as a relative path with
                // no BASE_URL prefix.
                helper.getView(R.id.ll_main_tab_inform).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebShowViewActivity.start(mContext,"/admin/src/views/zhihui/app/noticeList.jsp");
                    }
                });
                VerticalLayout marquee_main_head=helper.getView(R.id.marqueeView_main_head);
                createNoticeList(marquee_main_head,item.getNoticeList());
                break;

            case 1004:
               String  groupTitle = item.getGroupTitle();
               boolean showService = item.isShowService();
                // When showService is false, the title and banner are still shown and only the
                // service grid is hidden. In both branches the banner bean must be non-null,
                // because getImg is called on it without a check.
                if (showService){
                    HomeDataResponse.DataBean.AppGroupsBean.BannerBean banner=item.getBanner();
                    String img=banner.getImg();
                    banner.getLink();
                    helper.setText(R.id.tv_item_service, groupTitle);
                    helper.setText(R.id.tv_item_more, "更多");
                    if(!TextUtils.isEmpty(img)){
                        helper.getView(R.id.iv_home_img).setVisibility(View.VISIBLE);
                        // The image address is BASE_URL with the banner's img path appended. For
                        // example, an img of "/a.png" loads BASE_URL + "/a.png".
                        Glide.with(mContext).load(Constants.BASE_URL+ img).into((ImageView) helper.getView(R.id.iv_home_img));
                        helper.getView(R.id.iv_home_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }else{
                        // Visibility is set in both directions because rows are recycled. Without
                        // this, a row with no image could keep showing a previous row's picture.
                        helper.getView(R.id.iv_home_img).setVisibility(View.GONE);
                    }
                    RecyclerView lBottomRecyclerView1=helper.getView(R.id.rcv_two_recycler);
                    // This is set to VISIBLE explicitly because a recycled holder may have had the
                    // grid hidden by the showService == false branch.
                    lBottomRecyclerView1.setVisibility(View.VISIBLE);
                    createBottomRecyclerView(lBottomRecyclerView1,item.getServiceList());

                }else{
                    HomeDataResponse.DataBean.AppGroupsBean.BannerBean banner=item.getBanner();
                    String img=banner.getImg();
                    helper.setText(R.id.tv_item_service, groupTitle);
                    helper.setText(R.id.tv_item_more, "更多");
                    if(!TextUtils.isEmpty(img)){
                        helper.getView(R.id.iv_home_img).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(Constants.BASE_URL+ img).into((ImageView) helper.getView(R.id.iv_home_img));
                    }else{
                        helper.getView(R.id.iv_home_img).setVisibility(View.GONE);
                    }
                    RecyclerView lBottomRecyclerView=helper.getView(R.id.rcv_two_recycler);
                    // The grid is hidden rather than emptied, so no service adapter is built for
                    // this group.
                    lBottomRecyclerView.setVisibility(View.GONE);
                }


                helper.getView(R.id.tv_item_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;

        }
    }


    /**
     * Puts the group's services in a four-column grid. The click listener reads serviceList by the
     * clicked position, so that list must be the same one held by the grid adapter.
     */
    private void createTopRecyclerView(RecyclerView lTopServiceRecyclerView, List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList){
        HomeTopServiceAdapter topServiceAdapter=new HomeTopServiceAdapter(R.layout.item_main_tab_list,serviceList);
        lTopServiceRecyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        lTopServiceRecyclerView.setAdapter(topServiceAdapter);
        topServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on the service with id 51 do nothing: no dialog and no navigation.
                if (serviceList.get(position).getServiceId()==51){
                    return;
                }
                 String serviceLink=serviceList.get(position).getServiceLink();
                 int isLogin = serviceList.get(position).getIsLogin();
                 int isIdentify = serviceList.get(position).getIsIdentify();
                // The login gate only applies when the service has isLogin == 1. A stored userId
                // of -1 counts as logged out, and any other value lets the tap through.
                if (isLogin == 1){
                    int userId = SPUtils.getInstance().getInt("userId");
                    if (userId == -1){
                        // The dialog is built with no content first; the inflated layout is
                        // attached after show below.
                        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        final View dialog_content = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout,null);
                        // Touching outside does not close the dialog, so it is closed only through
                        // the login button or the cancel icon. Both dismiss it, and the button
                        // also starts LoginActivity first.
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tv_intro = dialog_content.findViewById(R.id.tv_intro);
                        ImageView iv_image = dialog_content.findViewById(R.id.iv_alert_image);
                        TextView tv_sure = dialog_content.findViewById(R.id.tv_name);
                        ImageView iv_cancel = dialog_content.findViewById(R.id.iv_alert_cancel);
                        tv_intro.setText("使用该应用需要您登录");
                        iv_image.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.alert_sign));
                        tv_sure.setText("立即登录");
                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext,LoginActivity.class));
                                alertDialog.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });


                        // The transparent background lets the custom layout's own shape show. The
                        // width (244 dp converted to pixels), the wrap-content height and the
                        // content view are applied after show(), once the dialog window exists.
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        Window window=alertDialog.getWindow();
                        window.setLayout(DensityUtils.dip2px(mContext,244),WindowManager.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(dialog_content);
                        // Returning here means the service is never opened while logged out, even
                        // if it also needs real-name checks.
                        return;
                    }
                }

                // The real-name gate only runs for services with isIdentify == 1 and after the
                // login gate has passed. Only a stored isRealName of exactly 0 blocks the tap; any
                // other value continues.
                if (isIdentify == 1){
                    int isRealName = SPUtils.getInstance().getInt("isRealName");
                    if (isRealName == 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        final View dialog_content = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout,null);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tv_intro = dialog_content.findViewById(R.id.tv_intro);
                        ImageView iv_image = dialog_content.findViewById(R.id.iv_alert_image);
                        TextView tv_sure = dialog_content.findViewById(R.id.tv_name);
                        ImageView iv_cancel = dialog_content.findViewById(R.id.iv_alert_cancel);
                        tv_intro.setText("使用该应用需要您实名认证");
                        iv_image.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.alert_autonym));
                        tv_sure.setText("立即认证");
                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, RealNameAuthenticationActivity.class));
                                alertDialog.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setLayout(DensityUtils.dip2px(mContext, 244), WindowManager.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(dialog_content);


                        return;
                    }
                }

                // A link containing "http" anywhere is treated as absolute. It opens in
                // WebShowViewActivity when it starts with BASE_URL and in WebShowView2Activity
                // otherwise. Any other link is treated as a path under BASE_URL.
                if (serviceLink.contains("http")) {
                        // The userId is added even for services that do not require login, so a
                        // logged-out user sends "-1".
                        int userId = SPUtils.getInstance().getInt("userId");
                        Map<String, String> params = new HashMap<>();
                        params.put("userId", String.valueOf(userId));
                        if(serviceLink.startsWith(Constants.BASE_URL)) {
                            WebShowViewActivity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink,params));
                        }else{
                            WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink,params));
                        }

                    } else {
                        int userId = SPUtils.getInstance().getInt("userId");
                        Map<String, String> params = new HashMap<>();
                        params.put("userId", String.valueOf(userId));
                        // The parameters are joined to the relative link first, then BASE_URL is
                        // prefixed. For example, with a link of "/s.jsp" and userId 7, the result
                        // is BASE_URL + connetUrlParams("/s.jsp", {userId=7}).
                        WebShowViewActivity.start(mContext, Constants.BASE_URL+ UrlConnetUtils.connetUrlParams(serviceLink,params));
                    }
            }
        });

    }
    /**
     * Copies the response notices into NoticeItem objects for the vertical scrolling view, keeping
     * each notice's name, id and label name and stroke color. Both noticeList and every notice's
     * labels list must be non-null, because their sizes are read without checks.
     */
    private void createNoticeList (VerticalLayout marqueeView, List<HomeDataResponse.DataBean.AppGroupsBean.NoticeListBean> noticeList){
            //获取控件
            VerticalAdapter adapter = new VerticalAdapter(mContext);
            marqueeView.setAdapter(adapter);

            List<NoticeItem> list = new ArrayList<>();
        // Order is kept, so the notices scroll in the same order the response gives them.
        for (int i = 0; i < noticeList.size(); i++){
            NoticeItem noticeItem = new NoticeItem();
            noticeItem.setNoticeName(noticeList.get(i).getNoticeName());
            noticeItem.setNoticeId(noticeList.get(i).getNoticeId());
            List<NoticeItem.LabelsBean > labelList = new ArrayList<>();
            for (int j = 0; j < noticeList.get(i).getLabels().size(); j++){
                NoticeItem.LabelsBean labels = new NoticeItem.LabelsBean();
                labels.setLabelName(noticeList.get(i).getLabels().get(j).getLabelName());
                labels.setStrokeColor(noticeList.get(i).getLabels().get(j).getStrokeColor());
                labelList.add(labels);
            }
            noticeItem.setLabels(labelList);
            list.add(noticeItem);
        }

            //填充实体
            adapter.setList(list);
            // The view reports the clicked notice's id, which is sent as the noticeId parameter on
            // the relative detail-page path.
            adapter.setMyOnclick(new VerticalAdapter.MyBtnClickInterFace() {
                @Override
                public void setClick(int id) {
                    Map<String, String> params = new HashMap<>();
                    params.put("noticeId", id+"");
                    WebShowViewActivity.start(mContext, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/detailsNoctice.jsp",params));
                }
            });

    }

    /**
     * Puts the group's services in a vertical two-column grid of HomeBottom2ServiceAdapter cells.
     * Its click handling repeats createTopRecyclerView step for step, so any change to the gates
     * or link routing must be made in both.
     */
    private void createBottomRecyclerView(RecyclerView lBottomRecyclerView2, List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList) {
        HomeBottom2ServiceAdapter bottomServiceAdapter=new HomeBottom2ServiceAdapter(R.layout.item_main_tab_service,serviceList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        lBottomRecyclerView2.setLayoutManager(gridLayoutManager);
        lBottomRecyclerView2.setAdapter(bottomServiceAdapter);
        bottomServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same id-51 skip, login gate, real-name gate and link routing as the top
                // grid, in the same order.
                if (serviceList.get(position).getServiceId()==51){
                    return;
                }
                String serviceLink=serviceList.get(position).getServiceLink();
                int isLogin = serviceList.get(position).getIsLogin();
                int isIdentify = serviceList.get(position).getIsIdentify();
                if (isLogin == 1){
                    int userId = SPUtils.getInstance().getInt("userId");
                    if (userId == -1){
                        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        final View dialog_content = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout,null);
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tv_intro = dialog_content.findViewById(R.id.tv_intro);
                        ImageView iv_image = dialog_content.findViewById(R.id.iv_alert_image);
                        TextView tv_sure = dialog_content.findViewById(R.id.tv_name);
                        ImageView iv_cancel = dialog_content.findViewById(R.id.iv_alert_cancel);
                        tv_intro.setText("使用该应用需要您登录");
                        iv_image.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.alert_sign));
                        tv_sure.setText("立即登录");
                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext,LoginActivity.class));
                                alertDialog.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });


                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        Window window=alertDialog.getWindow();
                        window.setLayout(DensityUtils.dip2px(mContext,244),WindowManager.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(dialog_content);
                        return;
                    }
                }

                if (isIdentify == 1){
                    int isRealName = SPUtils.getInstance().getInt("isRealName");
                    if (isRealName == 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        final View dialog_content = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout,null);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        TextView tv_intro = dialog_content.findViewById(R.id.tv_intro);
                        ImageView iv_image = dialog_content.findViewById(R.id.iv_alert_image);
                        TextView tv_sure = dialog_content.findViewById(R.id.tv_name);
                        ImageView iv_cancel = dialog_content.findViewById(R.id.iv_alert_cancel);
                        tv_intro.setText("使用该应用需要您实名认证");
                        iv_image.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.alert_autonym));
                        tv_sure.setText("立即认证");
                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, RealNameAuthenticationActivity.class));
                                alertDialog.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setLayout(DensityUtils.dip2px(mContext, 244), WindowManager.LayoutParams.WRAP_CONTENT);
                        alertDialog.setContentView(dialog_content);


                        return;
                    }
                }

                // The link is routed the same way as in the top grid: absolute links go to one of
                // two web activities by their BASE_URL prefix, and relative ones get BASE_URL
                // prefixed after the userId parameter is added.
                if (serviceLink.contains("http")) {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", String.valueOf(userId));
                    if(serviceLink.startsWith(Constants.BASE_URL)) {
                        WebShowViewActivity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink,params));
                    }else{
                        WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink,params));
                    }

                } else {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mContext, Constants.BASE_URL+ UrlConnetUtils.connetUrlParams(serviceLink,params));
                }
            }


        });


    }





}
