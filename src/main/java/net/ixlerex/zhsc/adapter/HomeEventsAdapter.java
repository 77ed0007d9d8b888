/*
 * Binds each activity entry to a card that loads its picture from a path appended to
 * Constants.BASE_URL, and shows the entry's title and remark.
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

public class HomeEventsAdapter extends BaseQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.ActivityListBean, BaseViewHolder> {
    public HomeEventsAdapter(int layoutResId, List<MainNewHomeResponse.DataBean.AppGroupsBean.ActivityListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ActivityListBean item) {
        // Glide loads on every bind, so once this load finishes, a recycled card shows this
        // entry's picture in place of the previous one.
        Glide.with(mContext).load(Constants.BASE_URL +item.getPicture())
                .into( (ImageView) helper.getView(R.id.iv_home_events));
        helper.setText(R.id.tv_home_events_title,item.getTitle());
        helper.setText(R.id.tv_home_events_content, item.getRemark());
    }
}
