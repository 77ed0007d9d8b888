/*
 * Supplies rows for a list of notices. setList copies the items and refreshes, and getView
 * inflates or reuses a row. It shows the notice name and rebuilds colored label chips. A click on
 * the name passes the notice id to the registered MyBtnClickInterFace. The item count is cached in
 * count and updated only by setList, so list changes must go through it.
 */
package net.ixlerex.zhsc.weight;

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

import zity.net.basecommonmodule.utils.SizeUtils;

public class VerticalAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * An owned copy; later changes to the caller's list do not show until setList runs again.
     */
    private List<NoticeItem> noticeItemList = new ArrayList<>();
    private int count = 0;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private MyBtnClickInterFace myBtnClickInterFace;

    public VerticalAdapter(Context fromContext) {
        this.mContext = fromContext;
    }

    public void setMyOnclick(MyBtnClickInterFace myBtnClickInterFace) {
        this.myBtnClickInterFace = myBtnClickInterFace;
    }
    /**
     * 设置list
     * @param list
     */
    public void setList(List<NoticeItem> list) {
        // Clearing then adding replaces the contents; a null list makes addAll throw after the old
        // items are already gone.
        this.noticeItemList.clear();
        noticeItemList.addAll(list);
        count = noticeItemList.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count == 0 ? 0 : count;
    }

    @Override
    public NoticeItem getItem(int position) {
        return noticeItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row stores its holder in the tag so reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_scroll_text, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NoticeItem item = getItem(position);
        // A recycled row still holds chips from its previous item; without this removal labels
        // would pile up.
        viewHolder.ll_bag_container1.removeAllViews();
        viewHolder.tv_content1.setText(item.getNoticeName());
        // The id is kept in the tag so the listener reads the current item's id on click; the int
        // cast there needs a boxed Integer.
        viewHolder.tv_content1.setTag(item.getNoticeId());
        viewHolder.tv_content1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object noticeId = v.getTag();
                if (myBtnClickInterFace!=null)
                    myBtnClickInterFace.setClick((int) noticeId);
            }
        });
        List<NoticeItem.LabelsBean> labels = item.getLabels();
        // getLabels must not return null, or this loop throws.
        for (NoticeItem.LabelsBean labelsBean : labels) {
            TextView textView = new TextView(mContext);
            textView.setText(labelsBean.getLabelName());
            // 2 dp serves as the left margin and the vertical padding; 4 dp as the horizontal
            // padding.
            int padding = SizeUtils.dp2px(2);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(mParams);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMargins(padding, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            int hPadding = SizeUtils.dp2px(4);
            textView.setPadding(hPadding, padding, hPadding, padding);
            textView.setTextSize(SizeUtils.sp2px(4));
            // mutate gives this chip its own drawable state, so changing its stroke does not alter
            // other chips from the same resource.
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_notice_bag).mutate());
            // The cast needs main_tab_notice_bag to inflate as a GradientDrawable.
            GradientDrawable background = (GradientDrawable) textView.getBackground();
            // parseColor throws IllegalArgumentException unless strokeColor is a form it accepts,
            // such as "#FF0000".
            background.setStroke(SizeUtils.dp2px(1), Color.parseColor(labelsBean.getStrokeColor()));
            textView.setTextColor(Color.parseColor(labelsBean.getStrokeColor()));
            viewHolder.ll_bag_container1.addView(textView);
        }
        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout ll_bag_container1;
        private TextView tv_content1;
        public ViewHolder(View itemView) {
            ll_bag_container1 = itemView.findViewById(R.id.ll_bag_container1);
            tv_content1 = itemView.findViewById(R.id.tv_content1);
        }
    }

    public interface MyBtnClickInterFace{
        void setClick(int noticeId);
    }

}
