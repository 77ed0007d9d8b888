/*
 * Binds each home-page app group to a row that shows its title, a fixed "更多" label and an optional
 * banner image loaded from a path under Constants.BASE_URL. The item's isShowService flag picks
 * the row form. When set, the row also shows a nested two-column grid of the group's services,
 * built by createBottomRecyclerView with a HomeBottom2ServiceAdapter. When clear, that grid is
 * hidden. Both forms read the banner, so every bound group needs a non-null banner.
 */
package net.ixlerex.zhsc.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeDataResponse;

import zity.net.basecommonmodule.Constants;

public class HomeBottomServiceAdapter extends BaseQuickAdapter<HomeDataResponse.DataBean.AppGroupsBean, BaseViewHolder> {
    public HomeBottomServiceAdapter(int layoutResId, List<HomeDataResponse.DataBean.AppGroupsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataResponse.DataBean.AppGroupsBean item) {
        String groupTitle = item.getGroupTitle();

        // Both branches set the visibility of the banner and of the grid explicitly, because rows
        // are recycled and a view hidden for one group must be shown again for the next.
        if (item.isShowService()){
            HomeDataResponse.DataBean.AppGroupsBean.BannerBean banner = item.getBanner();

            String img = banner.getImg();
            banner.getLink();
            helper.setText(R.id.tv_item_service, groupTitle);
            // TODO: 更多的接口补充
            helper.setText(R.id.tv_item_more, "更多");
            // An empty or null image path hides the banner view instead of loading BASE_URL alone.
            // A non-empty path such as "img/a.png" is appended to BASE_URL exactly as given.
            if (!TextUtils.isEmpty(img)) {
                helper.getView(R.id.iv_home_img).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Constants.BASE_URL + img)
                        .into((ImageView) helper.getView(R.id.iv_home_img));
                helper.getView(R.id.iv_home_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else {
                helper.getView(R.id.iv_home_img).setVisibility(View.GONE);
            }
            RecyclerView bottomRecyclerView = helper.getView(R.id.rcv_two_recycler);
            bottomRecyclerView.setVisibility(View.VISIBLE);
            createBottomRecyclerView(bottomRecyclerView,item.getServiceList());
        }else {
            HomeDataResponse.DataBean.AppGroupsBean.BannerBean banner = item.getBanner();
            String img = banner.getImg();
            helper.setText(R.id.tv_item_service, groupTitle);
            // TODO: 更多的接口补充
            helper.setText(R.id.tv_item_more, "更多");
            if (!TextUtils.isEmpty(img)) {
                helper.getView(R.id.iv_home_img).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Constants.BASE_URL + img)
                        .into((ImageView) helper.getView(R.id.iv_home_img));
            }else {
                helper.getView(R.id.iv_home_img).setVisibility(View.GONE);
            }
            RecyclerView recyclerView = helper.getView(R.id.rcv_two_recycler);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new grid adapter and layout manager on every bind, so the nested list always shows
     * the services of the group now bound. The grid has two columns and fills row by row from top
     * to bottom.
     */
    private void createBottomRecyclerView(RecyclerView lBottomRecyclerView2,List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList) {
        HomeBottom2ServiceAdapter homeBottom2ServiceAdapter = new HomeBottom2ServiceAdapter(R.layout.item_main_tab_service, serviceList);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        lBottomRecyclerView2.setLayoutManager(layoutManager);
        //关联recycler
        lBottomRecyclerView2.setAdapter(homeBottom2ServiceAdapter);
    }
}
