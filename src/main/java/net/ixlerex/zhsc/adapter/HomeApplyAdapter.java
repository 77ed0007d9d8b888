/*
 * Binds one service entry from the newer home response into a cell. Its icon is loaded from
 * BASE_URL plus the service's Android image path, and its name is shown below.
 */
package net.ixlerex.zhsc.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MainNewHomeResponse;

import zity.net.basecommonmodule.Constants;

public class HomeApplyAdapter extends BaseQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean,BaseViewHolder> {
    public HomeApplyAdapter(int layoutResId,  @Nullable List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean item) {

        Glide.with(mContext).load(Constants.BASE_URL+item.getServiceAndroidurl()).into((ImageView) helper.getView(R.id.iv_main_tab_list_img));

        helper.setText(R.id.tv_main_tab_introduce, item.getServiceName());
    }

    /**
     * Item ids equal adapter positions, so an item's id changes whenever items are inserted or
     * removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
