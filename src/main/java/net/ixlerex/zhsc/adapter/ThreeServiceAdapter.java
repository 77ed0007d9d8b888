/*
 * Shows the service groups as a vertical list in which each row holds its own grid. Binding a row
 * fills the title and creates a fresh inner adapter over that group's services. Taps inside any
 * grid go to the one listener set on this adapter. setList must supply the data before anything
 * shows, and must be called again whenever the data changes.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.ThreeServiceResponse.DataBean.AppGroupsBean;
import net.ixlerex.zhsc.response.ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean;

import zity.net.basecommonmodule.Constants;

/**
 * Service tab: one row per group, its title over a two-column grid of its services (icon, name,
 * profile). A tap reports the index within the group's list and the service.
 */
public class ThreeServiceAdapter extends RecyclerView.Adapter<ThreeServiceAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * The list starts empty so that getItemCount is 0 before setList. setList stores the caller's
     * list itself, not a copy, so later edits to it show after the next notify.
     */
    private List<AppGroupsBean> mGroups = new ArrayList<>();
    /**
     * The listener is optional and is checked on each tap, so it may be set after rows are bound.
     */
    private ThreeServiceItemClick mItemClick;

    public ThreeServiceAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AppGroupsBean> groups) {
        mGroups = groups;
        notifyDataSetChanged();
    }

    public void setOnServiceItemClick(ThreeServiceItemClick itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_three_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppGroupsBean group = mGroups.get(position);
        holder.title.setText(group.getGroupTitle());
        // A new inner adapter and layout manager are made on every bind, so a recycled row never
        // shows the previous group's services.
        BaseQuickAdapter<ServiceListBean, BaseViewHolder> adapter = new BaseQuickAdapter<ServiceListBean, BaseViewHolder>(R.layout.item_main_tab_service, group.getServiceList()) {
            @Override
            protected void convert(BaseViewHolder helper, ServiceListBean item) {
                helper.setText(R.id.tv_item_service_name, item.getServiceName());
                helper.setText(R.id.tv_item_service_content, item.getServiceProfile());
                ImageView icon = helper.getView(R.id.iv_item_service_img);
                // The service's path is appended to Constants.BASE_URL, which App sets from the
                // build config at start-up.
                Glide.with(mContext).load(Constants.BASE_URL + item.getServiceAndroidurl()).into(icon);
            }
        };
        adapter.setOnItemClickListener((a, view, i) -> {
            if (mItemClick != null) {
                // i indexes the same list the inner adapter was built on. With two columns, the
                // fifth service (row 3, left) reports 4.
                mItemClick.onClickItem(i, group.getServiceList().get(i));
            }
        });
        holder.list.setLayoutManager(new GridLayoutManager(mContext, 2));
        holder.list.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView list;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_three_service_title);
            list = itemView.findViewById(R.id.rv_three_service);
        }
    }

    public interface ThreeServiceItemClick {
        void onClickItem(int listIndex, ServiceListBean itemData);
    }
}
