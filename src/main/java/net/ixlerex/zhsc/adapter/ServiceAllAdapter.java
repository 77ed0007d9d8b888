/*
 * Lists services in sections, each with a header title and grid items showing an icon, a name and
 * a status badge. The badge comes from each item's state only while an edit listener is set, and
 * it is hidden whenever edit mode is off. setEdit toggles that mode and redraws every row. Taps on
 * a state-1 badge report the holder's layout position to OnItemClickListenerEdit. That position
 * counts section header rows too, because all rows share one list.
 */
package net.ixlerex.zhsc.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.weight.MySection;

import zity.net.basecommonmodule.Constants;

public class ServiceAllAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    private OnItemClickListenerEdit mOnItemClickListenerEdit;
    private OnItemClickListener mOnItemClickListener;
    /**
     * While false, convert hides every badge, even after the state logic has set its icon and
     * listener.
     */
    private boolean edit = false;

    public ServiceAllAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final MySection item) {
        // The header row shows the section title stored in the MySection item's header field.
        helper.setText(R.id.tv_all_service_top_title, item.header);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public boolean getEdit() {
        return edit;
    }

    public void setOnItemClickListenerEdit(OnItemClickListenerEdit onItemClickListener) {
        mOnItemClickListenerEdit = onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean topServiceListBean = item.t;

        Glide.with(mContext).load(Constants.BASE_URL + topServiceListBean.getServiceAndroidurl()).into((ImageView) helper.getView(R.id.iv_service_redact_img));
        helper.setText(R.id.tv_service_redact_title, topServiceListBean.getServiceName());
        handleOnClick(helper, topServiceListBean);
        handleLongPress(helper, topServiceListBean);
    }

    /**
     * The badge is made visible first, so a recycled holder hidden by an earlier non-edit bind
     * reappears in edit mode.
     */
    private void handleOnClick(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean topServiceListBean) {
        ImageView imageView = helper.getView(R.id.delete_img);
        imageView.setVisibility(View.VISIBLE);

        if (mOnItemClickListenerEdit != null) {
            // State 0 shows the "selected" icon and removes any listener left from a previous
            // bind, so a recycled holder stops reacting to taps. State 1 shows the "add" icon and
            // reports taps. Any other state leaves the icon and listener from the last bind.
            if (topServiceListBean.getState() == 0) {
                imageView.setOnClickListener(null);
                imageView.setImageResource(R.drawable.ic_service_redact_selected);
            } else if (topServiceListBean.getState() == 1) {
                imageView.setImageResource(R.drawable.ic_service_redact_add);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListenerEdit.onItemClick(v, helper.getLayoutPosition());
                    }
                });
            }
        }

        // This check runs last, so it overrides the visibility set above for every state.
        if (!edit) {
            helper.getView(R.id.delete_img).setVisibility(View.GONE);
        }
    }


    private void handleLongPress(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean topServiceListBean) {
    }


    public interface OnItemClickListenerEdit {

        void onItemClick(View view, int position);
    }

    public interface OnItemClickListener {

        void onItemClick(View view, String position);
    }
}
