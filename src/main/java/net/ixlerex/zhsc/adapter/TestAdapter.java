/*
 * Shows home-response services with an icon, a name and an always-visible delete badge whose taps
 * reach the base adapter's child-click listener. move takes an entry out of the caller's list,
 * inserts it into the adapter's data and animates the row move.
 */
package net.ixlerex.zhsc.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeResponse;

import zity.net.basecommonmodule.Constants;

public class TestAdapter extends BaseQuickAdapter<HomeResponse.DataBean.AppGroupsBean.ServiceListBean, BaseViewHolder> {

    public TestAdapter(int layoutResId, List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeResponse.DataBean.AppGroupsBean.ServiceListBean item) {
        Glide.with(mContext).load(Constants.BASE_URL + item.getServiceAndroidurl()).into((ImageView) helper.getView(R.id.iv_main_tab_list_img));
        helper.setText(R.id.tv_main_tab_introduce, item.getServiceName());
        ImageView imageView = helper.getView(R.id.delete_img);
        imageView.setVisibility(View.VISIBLE);
        // Registers the badge id, so taps on it go to the base adapter's child-click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.delete_img);
    }

    /**
     * Both positions must be valid indexes, or remove and add throw IndexOutOfBoundsException. If
     * remove fails, nothing is inserted and nothing is notified.
     */
    public void move(int fromPosition, int toPosition, List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> localServiceList) {
        HomeResponse.DataBean.AppGroupsBean.ServiceListBean moved = localServiceList.remove(fromPosition);
        // The item lands at toPosition, where notifyItemMoved shows it; e.g. from 1 to 4 inserts
        // at index 4 of the shortened list.
        mData.add(toPosition, moved);


        notifyItemMoved(fromPosition, toPosition);
    }

}
