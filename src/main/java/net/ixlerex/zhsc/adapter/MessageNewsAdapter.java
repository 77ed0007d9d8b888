/*
 * Shows news items in a RecyclerView using three row layouts, chosen by each item's getNewType
 * value: type 0 is a row with no image, type 1 adds one image, and type 2 adds up to three images.
 * setList supplies the data and triggers a full rebind. getItemViewType then lets
 * onCreateViewHolder pick a holder class, and onBindViewHolder fills that holder's title, coloured
 * label tabs, comment and like counts, and formatted time. A click on any row goes to the listener
 * registered with setClickListener, along with the position and the item's news id.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.weight.StyleItem;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.DataUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

public class MessageNewsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setList is called; after setList it refers to
     * the caller's own list.
     */
    private List<MessageNewsResponse.DataBean> newsAllData = new ArrayList<>();
    /**
     * Receives row clicks. It must be set through setClickListener before a row is clicked,
     * because onClick calls it without a null check.
     */
    private OnClickNewsListener onClickNewsListener;

    public MessageNewsAdapter(Context context ){
        this.mContext=context;

    }
    public void setClickListener(OnClickNewsListener onClickNewsListener){
        this.onClickNewsListener=onClickNewsListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The viewType comes from getItemViewType, which is the item's getNewType value; only 0, 1
        // and 2 are mapped to a layout and holder class.
        RecyclerView.ViewHolder viewHolder=null;
        switch (viewType) {
            case 0:
                // With a null root, layout_ attributes on the inflated root are not resolved
                // against the RecyclerView parent.
                View view0 = View.inflate(mContext, R.layout.item_main_two_one, null);
                viewHolder=new NewsItemViewHolder0(view0);
                break;
            case 1:
                View view1 = View.inflate(mContext, R.layout.item_main_two_list, null);
                viewHolder=new NewsItemViewHolder1(view1);
                break;
            case 2:
                View view2 = View.inflate(mContext, R.layout.item_main_two_three, null);
                viewHolder=new NewsItemViewHolder2(view2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The instanceof test, not the raw view type, picks the branch, and each branch fills only
        // the views its holder owns.
        if (viewHolder instanceof NewsItemViewHolder0) {
            MessageNewsResponse.DataBean dataBean = newsAllData.get(position);
            NewsItemViewHolder0 holder0 = (NewsItemViewHolder0) viewHolder;
            holder0.mOneTitle.setText(dataBean.getNewsTitle());
            // fontList is iterated without a null check, so every item needs a non-null font list.
            List<MessageNewsResponse.DataBean.FontListBean> fontList = dataBean.getFontList();
            // One StyleItem is added per font entry, but all of them share this single labels
            // list, which grows on every pass. So label get(i) in the next loop is font entry i.
            // Example: with fonts A and B, both items end up holding [A, B]; item 0 reads get(0) =
            // A and item 1 reads get(1) = B.
            List<StyleItem> list=new ArrayList<>();
            List<StyleItem.StyleBean> labels = new ArrayList<>();
            for (int i = 0; i < fontList.size(); i++) {
                StyleItem styleItem = new StyleItem();
                StyleItem.StyleBean styleBean=new StyleItem.StyleBean();
                styleBean.setLabelName(fontList.get(i).getLabelName());
                styleBean.setStrokeColor(fontList.get(i).getStrokeColor());
                labels.add(styleBean);
                styleItem.setLabels(labels);
                list.add(styleItem);
            }
            // A recycled holder still holds the tabs of the item it showed before, so the
            // container is emptied before new tabs are added.
            holder0.mLinearLayout1.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                // Each label becomes a TextView with white text on a rounded background that is
                // filled and stroked in the label's colour, placed 2dp after the previous tab.
                final TextView mTab = new TextView(mContext);
                mTab.setText(list.get(i).getLabels().get(i).getLabelName());
                mTab.setTextColor(Color.parseColor("#FFFFFF"));
                int margin = SizeUtils.dp2px(2);
                LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mTab.setLayoutParams(lineParams1);
                // Reads back the params just set in order to add a 2dp left margin. The cast holds
                // because lineParams1 is a LinearLayout.LayoutParams.
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mTab.getLayoutParams();
                params2.setMargins(margin, 0, 0, 0);
                mTab.setLayoutParams(params2);
                int padding = SizeUtils.dp2px(4);
                // Horizontal padding is 4dp, and vertical padding reuses the 2dp margin value.
                mTab.setPadding(padding, margin, padding, margin);
                mTab.setTextSize(SizeUtils.sp2px(4));
                // mutate gives this tab its own drawable state, so setting the stroke and colour
                // below does not change other views that loaded main_tab_bag. The cast to
                // GradientDrawable needs that resource to be a shape drawable.
                mTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag).mutate());
                GradientDrawable myGrad2 = (GradientDrawable) mTab.getBackground();
                // Stroke and fill use the same colour string, so the border blends into the fill.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                myGrad2.setStroke(SizeUtils.dp2px(1), Color.parseColor(list.get(i).getLabels().get(i).getStrokeColor()));
                myGrad2.setColor(Color.parseColor(list.get(i).getLabels().get(i).getStrokeColor()));
                holder0.mLinearLayout1.addView(mTab);
            }
            // Appending an empty string turns the count into a String, so setText displays the
            // value itself.
            holder0.mOneComent.setText(dataBean.getCommentCount() + "");
            holder0.mOneLike.setText(dataBean.getDzCount() + "");
            long createTime = dataBean.getCreateTime();
            // DataUtils.getTime turns the raw createTime long into the displayed time text.
            holder0.mOneTime.setText(DataUtils.getTime(createTime));

        } else if (viewHolder instanceof NewsItemViewHolder1) {
            MessageNewsResponse.DataBean dataBean = newsAllData.get(position);
            NewsItemViewHolder1 holder1 = (NewsItemViewHolder1) viewHolder;
            holder1.mTwoTitle.setText(dataBean.getNewsTitle());
            List<MessageNewsResponse.DataBean.FileListBean> fileList = dataBean.getFileList();
            // The image loads only when at least one file exists, and is cleared otherwise. Its
            // path is relative to Constants.BASE_URL.
            if (fileList != null && fileList.size() > 0) {
                Glide.with(mContext).load(Constants.BASE_URL + fileList.get(0).getFilePath()).into(holder1.mTwoImg);
            } else {
                // Clearing cancels any pending load on this recycled ImageView and removes the
                // image it showed for an earlier item.
                Glide.with(mContext).clear(holder1.mTwoImg);
            }
            // Builds the label tabs exactly as in the type 0 branch, with the same shared labels
            // list and index i, but writes them into mLinearLayout2.
            List<MessageNewsResponse.DataBean.FontListBean> fontList = dataBean.getFontList();
            List<StyleItem> list=new ArrayList<>();
            List<StyleItem.StyleBean> labels = new ArrayList<>();
            for (int i = 0; i < fontList.size(); i++) {
                StyleItem styleItem = new StyleItem();
                StyleItem.StyleBean styleBean=new StyleItem.StyleBean();
                styleBean.setLabelName(fontList.get(i).getLabelName());
                styleBean.setStrokeColor(fontList.get(i).getStrokeColor());
                labels.add(styleBean);
                styleItem.setLabels(labels);
                list.add(styleItem);
            }
            holder1.mLinearLayout2.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final TextView mTab = new TextView(mContext);
                mTab.setText(list.get(i).getLabels().get(i).getLabelName());
                mTab.setTextColor(Color.parseColor("#FFFFFF"));
                int margin = SizeUtils.dp2px(2);
                LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mTab.setLayoutParams(lineParams1);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mTab.getLayoutParams();
                params2.setMargins(margin, 0, 0, 0);
                mTab.setLayoutParams(params2);
                int padding = SizeUtils.dp2px(4);
                mTab.setPadding(padding, margin, padding, margin);
                mTab.setTextSize(SizeUtils.sp2px(4));
                mTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag).mutate());
                GradientDrawable myGrad2 = (GradientDrawable) mTab.getBackground();
                myGrad2.setStroke(SizeUtils.dp2px(1), Color.parseColor(list.get(i).getLabels().get(i).getStrokeColor()));
                myGrad2.setColor(Color.parseColor(list.get(i).getLabels().get(i).getStrokeColor()));
                holder1.mLinearLayout2.addView(mTab);
            }
            holder1.mTwoComment.setText(dataBean.getCommentCount() + "");
            holder1.mTwoLike.setText(dataBean.getDzCount() + "");
            long createTime =dataBean.getCreateTime();
            holder1.mTwoTime.setText(DataUtils.getTime(createTime));

        } else if (viewHolder instanceof NewsItemViewHolder2) {
            MessageNewsResponse.DataBean dataBean = newsAllData.get(position);
            NewsItemViewHolder2 holder2 = (NewsItemViewHolder2) viewHolder;
            holder2.mThreeTitle.setText(dataBean.getNewsTitle());
            List<MessageNewsResponse.DataBean.FileListBean> fileList = dataBean.getFileList();
            // Files fill the image views in order, up to three. One file fills mThreeOneImg, two
            // also fill mThreeTwoImg, and three also fill mThreeImg; entries after the third are
            // not shown.
            if (fileList != null && fileList.size() > 0) {
                Glide.with(mContext).load(Constants.BASE_URL + fileList.get(0).getFilePath()).into(holder2.mThreeOneImg);
                if (fileList.size() > 1) {
                    Glide.with(mContext).load(Constants.BASE_URL + fileList.get(1).getFilePath()).into(holder2.mThreeTwoImg);
                }
                if (fileList.size() > 2) {
                    Glide.with(mContext).load(Constants.BASE_URL + fileList.get(2).getFilePath()).into(holder2.mThreeImg);
                }
            }
            // Builds the same label tabs as the other branches, written into mLinearLayout3.
            List<MessageNewsResponse.DataBean.FontListBean> fontList = dataBean.getFontList();
            List<StyleItem> list=new ArrayList<>();
            List<StyleItem.StyleBean> labels = new ArrayList<>();
            for (int i = 0; i < fontList.size(); i++) {
                StyleItem styleItem = new StyleItem();
                StyleItem.StyleBean styleBean=new StyleItem.StyleBean();
                styleBean.setLabelName(fontList.get(i).getLabelName());
                styleBean.setStrokeColor(fontList.get(i).getStrokeColor());
                labels.add(styleBean);
                styleItem.setLabels(labels);
                list.add(styleItem);
            }
            holder2.mLinearLayout3.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final TextView mTab = new TextView(mContext);
                mTab.setText(list.get(i).getLabels().get(i).getLabelName());
                mTab.setTextColor(Color.parseColor("#FFFFFF"));
                int margin = SizeUtils.dp2px(2);
                LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mTab.setLayoutParams(lineParams1);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mTab.getLayoutParams();
                params2.setMargins(margin, 0, 0, 0);
                mTab.setLayoutParams(params2);
                int padding = SizeUtils.dp2px(4);
                mTab.setPadding(padding, margin, padding, margin);
                mTab.setTextSize(SizeUtils.sp2px(4));
                mTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag).mutate());
                GradientDrawable myGrad2 = (GradientDrawable) mTab.getBackground();
                myGrad2.setStroke(SizeUtils.dp2px(1), Color.parseColor(list.get(i).getLabels().get(i).getStrokeColor()));
                myGrad2.setColor(Color.parseColor(list.get(i).getLabels().get(i).getStrokeColor()));
                holder2.mLinearLayout3.addView(mTab);
            }
            holder2.mThreeComment.setText(dataBean.getCommentCount()+ "");
            holder2.mThreeLike.setText(dataBean.getDzCount() + "");
            long createTime = dataBean.getCreateTime();
            holder2.mThreeTime.setText(DataUtils.getTime(createTime));

        }
        // Runs for every view type after the branch. position and newsId are captured here, so a
        // click reports the values as they were at this bind.
        int newsId = newsAllData.get(position).getNewsId();
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNewsListener.clickCallBack(position,newsId);
            }
        });


    }

    @Override
    public int getItemCount() {
        return newsAllData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's getNewType becomes its view type, which onCreateViewHolder uses to choose a
        // layout and RecyclerView uses to keep recycled holders of different kinds apart.
        return newsAllData.get(position).getNewType();
    }

    /**
     * Stores the given list itself and rebinds every row. The list must not be null, since
     * getItemCount calls size on it.
     */
    public void setList( List<MessageNewsResponse.DataBean> data){
        this.newsAllData =data;
        notifyDataSetChanged();
    }
    /**
     * Holder for type 0 rows (item_main_two_one): title, label container, comment count, like
     * count and time, each found once when the row is created.
     */
    private class NewsItemViewHolder0 extends RecyclerView.ViewHolder {
        private TextView mOneTitle;
        private TextView mOneComent;
        private TextView mOneLike;
        private TextView mOneTime;
        private LinearLayout mLinearLayout1;

        public NewsItemViewHolder0(@NonNull View itemView) {
            super(itemView);
            mOneTitle = itemView.findViewById(R.id.tv_one_title);
            mLinearLayout1 = itemView.findViewById(R.id.ll_one_stick);
            mOneComent = itemView.findViewById(R.id.tv_one_comment);
            mOneLike = itemView.findViewById(R.id.tv_one_like);
            mOneTime = itemView.findViewById(R.id.tv_one_time);

        }

    }

    /**
     * Holder for type 1 rows (item_main_two_list): the type 0 fields plus one ImageView for the
     * first file.
     */
    private class NewsItemViewHolder1 extends RecyclerView.ViewHolder {
        private TextView mTwoTitle;
        private ImageView mTwoImg;
        private TextView mTwoComment;
        private TextView mTwoLike;
        private TextView mTwoTime;
        private LinearLayout mLinearLayout2;

        public NewsItemViewHolder1(@NonNull View itemView) {
            super(itemView);
            mTwoTitle = itemView.findViewById(R.id.tv_main_two_list_title);
            mTwoImg = itemView.findViewById(R.id.iv_two_img);
            mLinearLayout2 = itemView.findViewById(R.id.ll_two_stick);
            mTwoComment = itemView.findViewById(R.id.tv_two_comment);
            mTwoLike = itemView.findViewById(R.id.tv_two_like);
            mTwoTime = itemView.findViewById(R.id.tv_two_time);

        }

    }

    /**
     * Holder for type 2 rows (item_main_two_three), with three ImageViews filled in file order.
     */
    private class NewsItemViewHolder2 extends RecyclerView.ViewHolder {
        private TextView mThreeTitle;
        private ImageView mThreeOneImg;
        private ImageView mThreeTwoImg;
        private ImageView mThreeImg;
        private TextView mThreeComment;
        private TextView mThreeLike;
        private TextView mThreeTime;
        private LinearLayout mLinearLayout3;

        public NewsItemViewHolder2(@NonNull View itemView) {
            super(itemView);
            mThreeTitle = itemView.findViewById(R.id.tv_three_title);
            mThreeOneImg = itemView.findViewById(R.id.iv_three_one_img);
            mThreeTwoImg = itemView.findViewById(R.id.iv_three_two_img);
            mLinearLayout3 = itemView.findViewById(R.id.ll_three_stick);
            mThreeImg = itemView.findViewById(R.id.iv_three_img);
            mThreeComment = itemView.findViewById(R.id.tv_three_comment);
            mThreeLike = itemView.findViewById(R.id.tv_three_like);
            mThreeTime = itemView.findViewById(R.id.tv_three_time);

        }

    }
    /**
     * Called on a row click with the position at bind time and that item's news id.
     */
    public  interface OnClickNewsListener{
        void clickCallBack(int position,int newsId);
    }
}
