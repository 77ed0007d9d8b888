/*
 * Shows each service-area entry as an image only, loaded with Glide from its getServiceAndroidurl
 * path appended to Constants.BASE_URL.
 */
package net.ixlerex.zhsc.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MainNewHomeResponse;

import zity.net.basecommonmodule.Constants;

public class HomeServiceAreaAdapter extends BaseQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean, BaseViewHolder> {

    public HomeServiceAreaAdapter(int layoutResId, List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean item) {
        Glide.with(mContext).load(Constants.BASE_URL +item.getServiceAndroidurl())
                .into( (ImageView) helper.getView(R.id.iv_service_area));
    }

    /**
     * Each row's id equals its adapter position, so an id follows the slot, not the entry. After
     * an insert at the front, the entry that had id 0 gets id 1.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
