/*
 * Shows a "定制服务" section of services whose order can be changed by dragging, with delete badges
 * shown in edit mode. As the ItemDragHelperCallback move listener, it swaps items in the data
 * list. A touch on an item container arms long-press dragging on the callback given to
 * setItemDragHelperCallback. Items in state 0 get a delete badge whose tap reports the layout
 * position to OnItemClickListenerEdit, unless the item is fixed. Other states get no badge.
 */
package net.ixlerex.zhsc.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.weight.ItemDragHelperCallback;
import net.ixlerex.zhsc.weight.MySection;

import zity.net.basecommonmodule.Constants;

public class ServiceRedactAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> implements ItemDragHelperCallback.OnItemMoveListener {

    private ServiceAllAdapter.OnItemClickListenerEdit mOnItemClickListenerEdit;
    private ServiceAllAdapter.OnItemClickListener mOnItemClickListener;
    private ItemDragHelperCallback mItemDragHelperCallback;
    private boolean edit = false;

    public ServiceRedactAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    public void setOnItemClickListenerEdit(ServiceAllAdapter.OnItemClickListenerEdit onItemClickListener) {
        mOnItemClickListenerEdit = onItemClickListener;
    }

    public void setOnItemClickListener(ServiceAllAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The backing list is swapped before notifyItemMoved, so the data already matches when the
     * rows animate. For example, moving from 3 to 4 exchanges entries 3 and 4 in getData().
     * Positions count section header rows as well. Returning true accepts the move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // 更换数据源中的数据Item的位置
        Collections.swap(getData(), fromPosition, toPosition);
        // 更新Item的位置
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
        mItemDragHelperCallback = itemDragHelperCallback;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public boolean getEdit() {
        return edit;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        // Every header shows the same fixed title, whatever header text the MySection holds.
        helper.setText(R.id.tv_all_service_top_title, "定制服务");
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean topServiceListBean = item.t;

        Glide.with(mContext).load(Constants.BASE_URL + topServiceListBean.getServiceAndroidurl()).into((ImageView) helper.getView(R.id.iv_service_redact_img));
        helper.setText(R.id.tv_service_redact_title, topServiceListBean.getServiceName());
        ImageView imageView = helper.getView(R.id.delete_img);
        imageView.setVisibility(View.VISIBLE);
        // Only state-0 items get the delete icon and a tap handler.
        if (topServiceListBean.getState() == 0) {
            imageView.setImageResource(R.drawable.ic_service_redact_delete);
            handleOnClick(helper, topServiceListBean);
        } else {
            // Cleared because a recycled holder may still carry a state-0 row's icon and listener.
            imageView.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
        }
        handleLongPress(helper, topServiceListBean);

        // Applied last, so outside edit mode the badge stays hidden even for state-0 items.
        if (!edit) {
            helper.getView(R.id.delete_img).setVisibility(View.GONE);
        }
    }

    /**
     * No listener is attached while OnItemClickListenerEdit is unset, so a recycled holder can
     * keep an earlier listener. Fixed items ignore taps even in edit mode.
     */
    private void handleOnClick(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean topServiceListBean) {
        if (mOnItemClickListenerEdit != null) {
            helper.getView(R.id.delete_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!topServiceListBean.getFixed()) {
                        mOnItemClickListenerEdit.onItemClick(v, helper.getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Any touch on the item container enables long press on the drag callback. Returning false
     * leaves the touch unconsumed, so normal click and long-press handling still run.
     */
    private void handleLongPress(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean topServiceListBean) {
        if (mItemDragHelperCallback != null) {
            helper.getView(R.id.item_container).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mItemDragHelperCallback.setLongPressEnabled(true);
                    return false;
                }
            });
        }
    }
}
