/*
 * Shows each finance service as an icon plus its service name. The icon path from
 * getServiceAndroidurl is appended to Constants.BASE_URL and loaded with Glide into the row's
 * image view.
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

public class HomeInclusiveFinanceAdapter extends BaseQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean, BaseViewHolder> {

    public HomeInclusiveFinanceAdapter(int layoutResId, List<MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean item) {
        // Uses the same view ids as HomeTopServiceAdapter and MainTabJiuAdapter, so all three bind
        // rows laid out with iv_main_tab_list_img and tv_main_tab_introduce.
        Glide.with(mContext).load(Constants.BASE_URL +item.getServiceAndroidurl())
                .into( (ImageView) helper.getView(R.id.iv_main_tab_list_img));
        helper.setText(R.id.tv_main_tab_introduce,item.getServiceName());
    }
}
