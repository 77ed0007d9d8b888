/*
 * Shows a group's services as grid cells, each with an icon, a name and a profile text.
 * ServiceAdapter creates one of these adapters per shown group and passes it the group's service
 * list. A tap on a cell reports the cell's position and its service to the ServiceClickInterFace
 * set through setServiceOnClick.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeResponse;

import zity.net.basecommonmodule.Constants;

public class ServiceTwoAdapter extends RecyclerView.Adapter<ServiceTwoAdapter.MyViewHolder> {
    private Context mContext;
    private ServiceClickInterFace serviceClickInterFace;
    private List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> mServiceListBeanList;

    /**
     * Keeps the given list reference. Null is allowed and gives zero rows.
     */
    public ServiceTwoAdapter(Context context,List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceListBeanList) {
        this.mServiceListBeanList = serviceListBeanList;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated from item_main_tab_service without a parent view, and its three
        // views are looked up once in the holder.
        View view = View.inflate(mContext, R.layout.item_main_tab_service, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = mServiceListBeanList.get(position);

        Glide.with(mContext).load(Constants.BASE_URL + serviceListBean.getServiceAndroidurl()).into(holder.mItemServiceImg);
        holder.mItemServiceName.setText(serviceListBean.getServiceName());
        holder.mItemServiceContent.setText(serviceListBean.getServiceProfile());
        // The position and item are captured at bind time. The whole cell, not just the icon, is
        // the tap target.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceClickInterFace.itemClick(position,serviceListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row.
        return mServiceListBeanList==null?0:mServiceListBeanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemServiceName;
        private TextView mItemServiceContent;
        private ImageView mItemServiceImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            mItemServiceName = itemView.findViewById(R.id.tv_item_service_name);
            mItemServiceContent = itemView.findViewById(R.id.tv_item_service_content);
            mItemServiceImg = itemView.findViewById(R.id.iv_item_service_img);
        }
    }

    //监听
    public void setServiceOnClick(ServiceClickInterFace serviceClickInterFace){
        this.serviceClickInterFace = serviceClickInterFace;
    }
    public interface ServiceClickInterFace{
        void itemClick(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean);
    }
}
