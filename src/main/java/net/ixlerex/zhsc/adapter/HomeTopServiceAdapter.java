/*
 * Shows each service of a home-page app group as an icon and a name. It binds HomeDataResponse
 * services, while HomeInclusiveFinanceAdapter binds MainNewHomeResponse finance entries into the
 * same view ids.
 */
package net.ixlerex.zhsc.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeDataResponse;

import zity.net.basecommonmodule.Constants;

public class HomeTopServiceAdapter  extends BaseQuickAdapter<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean, BaseViewHolder> {
    public HomeTopServiceAdapter(int layoutResId, List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean item) {

        // The icon URL is BASE_URL followed by the path exactly as given, with no separator added
        // between them.
        Glide.with(mContext).load(Constants.BASE_URL +item.getServiceAndroidurl())
                .into( (ImageView) helper.getView(R.id.iv_main_tab_list_img));
        helper.setText(R.id.tv_main_tab_introduce,item.getServiceName());
    }
}
