/*
 * Shows each service of a redact response in a grid cell, with its icon loaded from
 * Constants.BASE_URL plus the item's Android icon path and its name as text.
 */
package net.ixlerex.zhsc.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.ServiceRedactResponse;

import zity.net.basecommonmodule.Constants;

public class ServiceAllChildAdapter extends BaseQuickAdapter<ServiceRedactResponse.DataBean.AppGroupsBean.ServiceListBean, BaseViewHolder> {
    public ServiceAllChildAdapter(int layoutResId, List<ServiceRedactResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceRedactResponse.DataBean.AppGroupsBean.ServiceListBean item) {
        // The icon URL is the base URL joined directly to the item's relative path. No separator
        // is added between them.
        Glide.with(mContext).load(Constants.BASE_URL + item.getServiceAndroidurl()).into((ImageView) helper.getView(R.id.iv_service_redact_img));
        helper.setText(R.id.tv_service_redact_title, item.getServiceName());
    }
}
