/*
 * Shows a vertical list of service groups, one row per group, built from a home response. Each row
 * has a title, a "more" label and an optional banner image, plus a nested two-column grid when the
 * group is flagged to show its services. setList supplies the groups. onBindViewHolder reads the
 * group at the position and, for shown groups, builds a ServiceTwoAdapter through
 * createTwoRecyclerView. Taps on a grid entry pass through that inner adapter to the
 * ServiceClickInterFace listener, and taps on "more" report the row position to the
 * MoreServiceClickInterFace listener.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeResponse;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.LogUtils;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * Starts as an empty list, so getItemCount returns 0 until setList is called.
     */
    private List<HomeResponse.DataBean.AppGroupsBean> serviceGroups = new ArrayList<>();

    private ServiceClickInterFace serviceClickInterFace;
    private MoreServiceClickInterFace moreServiceClickInterFace;


    public ServiceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_service_one_list without a parent view, and the holder
        // binds its fields from it at once.
        View view = View.inflate(mContext, R.layout.item_service_one_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        HomeResponse.DataBean.AppGroupsBean appGroupsBean = serviceGroups.get(position);
        String groupTitle = appGroupsBean.getGroupTitle();
        // The flag decides whether the nested grid is filled and shown or hidden. Both branches
        // still set the title, the "more" text and the banner.
        boolean showService = appGroupsBean.isShowService();
        if (showService) {
            LogUtils.d("showService", showService);
            HomeResponse.DataBean.AppGroupsBean.BannerBean banner = appGroupsBean.getBanner();
            String img = banner.getImg();
            String link = banner.getLink();
            holder.mItemService.setText(groupTitle);
            holder.mItemMore.setText("更多");
            // The banner path is relative and is loaded as Constants.BASE_URL plus img. An empty
            // or null path hides the image with GONE, so the space it would take is released.
            if (!TextUtils.isEmpty(img)) {
                holder.mHomeImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Constants.BASE_URL + img).into(holder.mHomeImage);
                holder.mHomeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.mHomeImage.setVisibility(View.GONE);
            }
            holder.mTwoRecyclerView.setVisibility(View.VISIBLE);
            // Every bind creates a fresh inner adapter and layout manager, so a recycled row never
            // keeps the previous group's services.
            createTwoRecyclerView(holder.mTwoRecyclerView, serviceGroups.get(position).getServiceList());
        } else {
            HomeResponse.DataBean.AppGroupsBean.BannerBean banner = appGroupsBean.getBanner();
            String img = banner.getImg();
            holder.mItemService.setText(groupTitle);
            holder.mItemMore.setText("更多");

            if (!TextUtils.isEmpty(img)) {
                holder.mHomeImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Constants.BASE_URL + img).into(holder.mHomeImage);
            } else {
                holder.mHomeImage.setVisibility(View.GONE);
            }
            // Hidden rather than cleared, so a recycled row that last showed a grid keeps its old
            // adapter but does not display it.
            holder.mTwoRecyclerView.setVisibility(View.GONE);
        }
        // The listener captures the position as it was at bind time. It stays silent while no
        // MoreServiceClickInterFace has been set.
        holder.mItemMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreServiceClickInterFace!=null){
                    moreServiceClickInterFace.setClick(position);
                }
            }
        });

    }

    /**
     * Fills the nested two-column grid with the group's services.
     */
    private void createTwoRecyclerView(RecyclerView mTwoRecyclerView, List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceListBeanList) {
        ServiceTwoAdapter serviceTwoAdapter = new ServiceTwoAdapter(mContext,serviceListBeanList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mTwoRecyclerView.setLayoutManager(gridLayoutManager);
        mTwoRecyclerView.setAdapter(serviceTwoAdapter);
        // Inner grid taps are forwarded unchanged, with the position inside the grid and not the
        // group's row position, to the listener given to setServiceOnClick.
        serviceTwoAdapter.setServiceOnClick(new ServiceTwoAdapter.ServiceClickInterFace() {
            @Override
            public void itemClick(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean) {
                serviceClickInterFace.itemClick(position, serviceListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceGroups.size();
    }


    /**
     * Keeps the caller's list reference and redraws every row. Later changes the caller makes to
     * that list show up only after another notify.
     */
    public void setList(List<HomeResponse.DataBean.AppGroupsBean> serviceGroups) {
        this.serviceGroups = serviceGroups;
        notifyDataSetChanged();
    }


    /**
     * The annotated fields are filled by ServiceAdapter$MyViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_service)
        TextView mItemService;
        @BindView(R.id.tv_item_more)
        TextView mItemMore;
        @BindView(R.id.rcv_two_recycler)
        RecyclerView mTwoRecyclerView;
        @BindView(R.id.rl_item_service_one_layout)
        RelativeLayout mServiceLayout;
        @BindView(R.id.iv_home_img)
        ImageView mHomeImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //监听
    public void setServiceOnClick(ServiceClickInterFace serviceClickInterFace) {
        this.serviceClickInterFace = serviceClickInterFace;
    }

    public interface ServiceClickInterFace {
        void itemClick(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean);
    }

    /**
     * Without this listener, taps on the "more" label do nothing.
     */
    public void setMoreServiceOnClick(MoreServiceClickInterFace moreServiceClickInterFace) {
        this.moreServiceClickInterFace = moreServiceClickInterFace;
    }

    public interface MoreServiceClickInterFace {
        void setClick(int position);
    }
}
