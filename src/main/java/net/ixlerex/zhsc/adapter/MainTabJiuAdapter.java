/*
 * Binds a list of HomeResponse services with a plain RecyclerView adapter. setList replaces the
 * whole list and redraws, and onBindViewHolder loads each service's icon and name into views bound
 * by ButterKnife. A click on a row passes its position and service to the listener given through
 * setClickListener. The list starts empty, so getItemCount returns zero until setList is called.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeResponse;

import zity.net.basecommonmodule.Constants;

public class MainTabJiuAdapter extends RecyclerView.Adapter<MainTabJiuAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Replaced by reference in setList, so later changes to the passed list are seen by the
     * adapter but are not announced to RecyclerView.
     */
    private List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> groupChidrens = new ArrayList<>();
    private OnRecommendClickListener onRecommendClickListener;

    public MainTabJiuAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setClickListener(OnRecommendClickListener onRecommendClickListener) {
        this.onRecommendClickListener = onRecommendClickListener;
    }
    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
        View view = View.inflate(mContext, R.layout.item_main_tab_list, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder,  int position) {
        HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceBean = groupChidrens.get(position);

        Glide.with(mContext).load(Constants.BASE_URL +serviceBean.getServiceAndroidurl())
                 .into(myViewHolder.mImg);

        myViewHolder.mIntroduce.setText(serviceBean.getServiceName());

        Log.i("aaa",""+serviceBean.getServiceLink());
        Log.i("serviceStatus",""+serviceBean.getServiceStatus());
        // A new listener is set on every bind and captures this bind's position and service.
        // setClickListener must have been called before the first click reaches it.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecommendClickListener.clickCallBack(position,serviceBean);
            }
        });

    }



    @Override
    public int getItemCount() {
        return groupChidrens.size();
    }

    /**
     * notifyDataSetChanged redraws every row, since no per-item change information is kept.
     */
    public void setList(List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> groupChidrens) {
        this.groupChidrens = groupChidrens;
        notifyDataSetChanged();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_main_tab_list_img)
        ImageView mImg;
        @BindView(R.id.tv_main_tab_introduce)
        TextView mIntroduce;
        /**
         * ButterKnife.bind fills mImg and mIntroduce from itemView before onBindViewHolder uses
         * them.
         */
        public MyViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnRecommendClickListener {
        void clickCallBack(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean);
    }
}
