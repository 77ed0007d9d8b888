/*
 * Binds one service entry into a two-column grid cell: the icon from BASE_URL plus its Android
 * image path, the service name, and its profile text. HomeAdapter uses it for the service grid in
 * type-1004 sections.
 */
package net.ixlerex.zhsc.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeDataResponse;

import zity.net.basecommonmodule.Constants;

public class HomeBottom2ServiceAdapter extends BaseQuickAdapter<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean, BaseViewHolder> {
    public HomeBottom2ServiceAdapter(int layoutResId, @Nullable List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean item) {
        // The image path is appended to BASE_URL as given, so it must be a relative path for the
        // address to be valid.
        Glide.with(mContext).load(Constants.BASE_URL + item.getServiceAndroidurl()).into((ImageView) helper.getView(R.id.iv_item_service_img));
        //标题
        helper.setText(R.id.tv_item_service_name, item.getServiceName());
        //内容
        helper.setText(R.id.tv_item_service_content, item.getServiceProfile());
    }

}
