/*
 * Supplies rows for a notice list built on BaseAdapter. setList copies the notices in and triggers
 * a refresh. getView then inflates a row or reuses one through a tag-stored ViewHolder, and fills
 * in the notice text plus one coloured chip per label. Tapping the text passes the notice id to
 * the callback registered with setOnClickListenerCallBack.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.weight.NoticeItem;

import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

public class MessageMarqueeAdapter extends BaseAdapter {

    private Context mContext;
    private List<NoticeItem> noticeItemList = new ArrayList<>();
    /**
     * Mirrors the size of noticeItemList and is updated only in setList.
     */
    private int count = 0;
    private OnClickListenerCallBack onClickListenerCallBack;

    public MessageMarqueeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list go
     * unseen until setList is called again; passing null throws at addAll.
     */
    public void setList(List<NoticeItem> list) {
        this.noticeItemList.clear();
        this.noticeItemList.addAll(list);
        count = list.size();
        LogUtils.d("count", count);
        notifyDataSetChanged();
    }

    public void setOnClickListenerCallBack(MessageMarqueeAdapter.OnClickListenerCallBack callBack) {
        this.onClickListenerCallBack = callBack;
    }

    @Override
    public int getCount() {
        return count == 0 ? 0 : count;
    }

    @Override
    public Object getItem(int position) {
        return noticeItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation happens only for a fresh row. Reused rows get their ViewHolder back from the
        // tag set here, avoiding repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_marquee_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoticeItem item = (NoticeItem) getItem(position);
        // Reused rows keep earlier chips, so those are removed before this notice's labels are
        // added.
        holder.ll_message_container1.removeAllViews();
        holder.tv_message_content.setText(item.getNoticeName());
        // The notice id rides on the view tag so the click handler can read it back; the cast to
        // Integer then unboxes to int for setClick.
        holder.tv_message_content.setTag(Integer.valueOf(item.getNoticeId()));
        holder.tv_message_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // With no callback registered, the tap does nothing.
                if (onClickListenerCallBack != null) {
                    onClickListenerCallBack.setClick((Integer) tag);
                }
            }
        });
        for (NoticeItem.LabelsBean labelsBean : item.getLabels()) {
            TextView tv = new TextView(mContext);
            tv.setText(labelsBean.getLabelName());
            int padding = SizeUtils.dp2px(2);
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextSize(SizeUtils.sp2px(4));
            // mutate() keeps this chip's stroke colour from leaking to other views using
            // main_tab_notice_bag. Only the border and text take the label colour; the fill keeps
            // the drawable's own colour.
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_notice_bag).mutate());
            GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
            myGrad.setStroke(SizeUtils.dp2px(1), Color.parseColor(labelsBean.getStrokeColor()));
            tv.setTextColor(Color.parseColor(labelsBean.getStrokeColor()));
            holder.ll_message_container1.addView(tv);
        }
        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout ll_message_container1;
        private TextView tv_message_content;

        public ViewHolder(View view) {
            ll_message_container1 = view.findViewById(R.id.ll_message_container1);
            tv_message_content = view.findViewById(R.id.tv_message_content);
        }
    }

    public interface OnClickListenerCallBack {
        void setClick(int id);
    }
}
