/*
 * Shows news items in a RecyclerView in three layouts, chosen per item by its getNewType value of
 * 0, 1 or 2. setList replaces the backing list and redraws. getItemViewType reads the type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder from the item at the same position. Every type gets a title, a row of colored label chips
 * built from the font list, comment and like counts, and a formatted time; type 1 adds one image
 * and type 2 up to three. A click on a row reports its position and newsId to the listener set
 * with setOnPartyMessageClick.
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
import net.ixlerex.zhsc.response.PartyMessageResponse;
import net.ixlerex.zhsc.weight.StyleItem;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.DataUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

public class PartyMessageAdapter extends RecyclerView.Adapter {

    /**
     * Context used to inflate layouts, build chip TextViews, load the chip drawable and start
     * Glide loads. The adapter holds it for its whole life.
     */
    private Context mContext;
    /**
     * Backing list, read by position in every callback. It starts empty, so getItemCount returns 0
     * before setList is called.
     */
    private List<PartyMessageResponse.DataBean> partyMessageListAll = new ArrayList<>();

    public PartyMessageAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Maps the view type from getItemViewType to a layout and its holder: 0 to item_main_two_one,
     * 1 to item_main_two_list and 2 to item_main_two_three. Each holder looks up its views once
     * here, so binding only sets values.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view = View.inflate(mContext, R.layout.item_main_two_one, null);

                holder = new PartyNewsItemViewHolder0(view);
                break;

            case 1:
                View view2 = View.inflate(mContext, R.layout.item_main_two_list, null);
                holder = new PartyNewsItemViewHolder1(view2);
                break;
            case 2:
                View view3 = View.inflate(mContext, R.layout.item_main_two_three, null);
                holder = new PartyNewsItemViewHolder2(view3);
                break;

        }
        return holder;
    }

    /**
     * Picks the branch by holder class rather than by viewType. The three branches repeat the same
     * label-chip code; they differ in their holder fields and in how many images they load.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PartyNewsItemViewHolder0) {
            // Type 0 has no image view, so only text and chips are bound.
            final PartyMessageResponse.DataBean viewTitleBean = partyMessageListAll.get(position);
            ((PartyNewsItemViewHolder0) holder).mPartyOneTitle.setText(viewTitleBean.getNewsTitle());
            List<PartyMessageResponse.DataBean.FontListBean> fontList = viewTitleBean.getFontList();
            List<StyleItem> styleItems = new ArrayList<>();
            List<StyleItem.StyleBean> styleBeanList = new ArrayList<>();
            // Builds one StyleItem and one StyleBean per font entry, and every StyleItem is given
            // styleBeanList, which grows as beans are added. Entry a of item a's labels is
            // therefore bean a, so the chip loop below follows font-list order. With font entries
            // x and y, the chips show x then y.
            for (int k = 0; k < fontList.size(); k++) {
                StyleItem styleItem = new StyleItem();
                StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                String labelName = fontList.get(k).getLabelName();
                String strokeColor = fontList.get(k).getStrokeColor();
                styleBean.setLabelName(labelName);
                styleBean.setStrokeColor(strokeColor);
                styleBeanList.add(styleBean);
                styleItem.setLabels(styleBeanList);
                styleItems.add(styleItem);
            }
            ((PartyNewsItemViewHolder0) holder).mPartyLinearLayout1.removeAllViews();
            // The container is emptied just above because holders are recycled. Without that, a
            // reused row would keep the previous item's chips and append the new ones after them.
            for (int a = 0; a < styleItems.size(); a++) {

                TextView tv = new TextView(mContext);
                tv.setText(styleItems.get(a).getLabels().get(a).getLabelName());
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                // dp2px turns dp into pixels for this screen. 2 dp is the chip's left margin and
                // its top and bottom padding, and 4 dp is its left and right padding, so chips sit
                // 2 dp apart in the row.
                int dp2 = SizeUtils.dp2px(2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                // The cast holds because layoutParams was just built as LinearLayout.LayoutParams,
                // which also suits the LinearLayout that receives the chip.
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams2.setMargins(dp2, 0, 0, 0);// 4个参数按顺序分别是左上右下
                tv.setLayoutParams(layoutParams2);
                int dp = SizeUtils.dp2px(4);
                tv.setPadding(dp, dp2, dp, dp2);
                tv.setTextSize(SizeUtils.sp2px(4));

                // mutate gives this chip a drawable whose state is not shared, so the stroke and
                // color set below change only this chip and not other uses of main_tab_bag. The
                // cast below needs main_tab_bag to inflate as a GradientDrawable.
                tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag).mutate());
                //获取TextView的background，设置色
                GradientDrawable backgroundGradientDrawable = (GradientDrawable) tv.getBackground();
                // The 1 dp stroke and the fill both take the same strokeColor string, so the chip
                // shows as one solid color under white text. Color.parseColor throws
                // IllegalArgumentException for a string it can't parse, which would stop the bind.
                int color = Color.parseColor(styleItems.get(a).getLabels().get(a).getStrokeColor());
                backgroundGradientDrawable.setStroke(SizeUtils.dp2px(1), color);
                backgroundGradientDrawable.setColor(Color.parseColor(styleItems.get(a).getLabels().get(a).getStrokeColor()));//背景颜色

                ((PartyNewsItemViewHolder0) holder).mPartyLinearLayout1.addView(tv);
            }
            ((PartyNewsItemViewHolder0) holder).mPartyOneComent.setText(viewTitleBean.getCommentCount() + "");
            ((PartyNewsItemViewHolder0) holder).mPartyOneLike.setText(viewTitleBean.getDzCount() + "");
            // createTime is read as a long and turned into display text by DataUtils.getTime. The
            // counts just above become text by appending an empty string.
            long createTime = viewTitleBean.getCreateTime();
            ((PartyNewsItemViewHolder0) holder).mPartyOneTime.setText(DataUtils.getTime(createTime));
        } else if (holder instanceof PartyNewsItemViewHolder1) {
            // Type 1 binds one image from the first file, plus the same text and chips as type 0.
            final PartyMessageResponse.DataBean twoListBean = partyMessageListAll.get(position);
            ((PartyNewsItemViewHolder1) holder).mPartyTwoTitle.setText(twoListBean.getNewsTitle());
            List<PartyMessageResponse.DataBean.FileListBean> fileList = twoListBean.getFileList();
            // A null or empty file list clears the image view, so a recycled holder drops its
            // previous image.
            if (fileList != null && fileList.size() > 0) {
                // A path that contains http anywhere, which also covers https, is loaded as given.
                // Any other path is appended to Constants.BASE_URL, so upload/a.jpg loads BASE_URL
                // followed by upload/a.jpg.
                if (fileList.get(0).getFilePath().contains("http")) {
                    Glide.with(mContext).load(fileList.get(0).getFilePath()).into(((PartyNewsItemViewHolder1) holder).mPartyTwoImg);

                } else {
                    Glide.with(mContext).load(Constants.BASE_URL + fileList.get(0).getFilePath()).into(((PartyNewsItemViewHolder1) holder).mPartyTwoImg);
                }
            } else {
                Glide.with(mContext).clear(((PartyNewsItemViewHolder1) holder).mPartyTwoImg);
            }
            // Same chip build as type 0; the chips go into mPartyLinearLayout2 after it is
            // cleared.
            List<PartyMessageResponse.DataBean.FontListBean> fontList = twoListBean.getFontList();
            List<StyleItem> styleItems = new ArrayList<>();
            List<StyleItem.StyleBean> styleBeanList = new ArrayList<>();
            for (int k = 0; k < fontList.size(); k++) {
                StyleItem styleItem = new StyleItem();
                StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                String labelName = fontList.get(k).getLabelName();
                String strokeColor = fontList.get(k).getStrokeColor();
                styleBean.setLabelName(labelName);
                styleBean.setStrokeColor(strokeColor);
                styleBeanList.add(styleBean);
                styleItem.setLabels(styleBeanList);
                styleItems.add(styleItem);
            }
            ((PartyNewsItemViewHolder1) holder).mPartyLinearLayout2.removeAllViews();
            for (int a = 0; a < styleItems.size(); a++) {

                TextView tv = new TextView(mContext);
                tv.setText(styleItems.get(a).getLabels().get(a).getLabelName());
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                int dp2 = SizeUtils.dp2px(2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams2.setMargins(dp2, 0, 0, 0);// 4个参数按顺序分别是左上右下
                tv.setLayoutParams(layoutParams2);
                int dp = SizeUtils.dp2px(4);
                tv.setPadding(dp, dp2, dp, dp2);
                tv.setTextSize(SizeUtils.sp2px(4));

                tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag).mutate());
                //获取TextView的background，设置色
                GradientDrawable backgroundGradientDrawable = (GradientDrawable) tv.getBackground();
                int color = Color.parseColor(styleItems.get(a).getLabels().get(a).getStrokeColor());
                backgroundGradientDrawable.setStroke(SizeUtils.dp2px(1), color);
                backgroundGradientDrawable.setColor(Color.parseColor(styleItems.get(a).getLabels().get(a).getStrokeColor()));//背景颜色

                ((PartyNewsItemViewHolder1) holder).mPartyLinearLayout2.addView(tv);
            }
            ((PartyNewsItemViewHolder1) holder).mPartyTwoComment.setText(twoListBean.getCommentCount() + "");
            ((PartyNewsItemViewHolder1) holder).mPartyTwoLike.setText(twoListBean.getDzCount() + "");
            long createTime = twoListBean.getCreateTime();
            ((PartyNewsItemViewHolder1) holder).mPartyTwoTime.setText(DataUtils.getTime(createTime));
        } else if (holder instanceof PartyNewsItemViewHolder2) {
            // Type 2 binds up to three images from the first three files. Files past the third are
            // not shown.
            final PartyMessageResponse.DataBean threeListDataBean = partyMessageListAll.get(position);
            ((PartyNewsItemViewHolder2) holder).mPartyThreeTitle.setText(threeListDataBean.getNewsTitle());
            List<PartyMessageResponse.DataBean.FileListBean> fileList = threeListDataBean.getFileList();
            if (fileList != null && fileList.size() > 0) {
                // Type 2 shows files 0, 1 and 2, as many as the list holds. If any of those paths
                // contains "http", all load as is; otherwise all get the BASE_URL prefix.
                if (fileList.get(0).getFilePath().contains("http") || (fileList.size() > 1 && fileList.get(1).getFilePath().contains("http")) || (fileList.size() > 2 && fileList.get(2).getFilePath().contains("http"))) {
                    Glide.with(mContext).load(fileList.get(0).getFilePath()).into(((PartyNewsItemViewHolder2) holder).mPartyThreeOneImg);
                    // The size checks guard get(1) and get(2). A list of two files fills
                    // mPartyThreeOneImg and mPartyThreeTwoImg and leaves mPartyThreeImg as it was.
                    if (fileList.size() > 1) {
                        Glide.with(mContext).load(fileList.get(1).getFilePath()).into(((PartyNewsItemViewHolder2) holder).mPartyThreeTwoImg);
                    }
                    if (fileList.size() > 2) {
                        Glide.with(mContext).load(fileList.get(2).getFilePath()).into(((PartyNewsItemViewHolder2) holder).mPartyThreeImg);
                    }
                } else {
                    // Reached only when none of the first three paths contains http, so each one
                    // gets the BASE_URL prefix.
                    Glide.with(mContext).load(Constants.BASE_URL + fileList.get(0).getFilePath()).into(((PartyNewsItemViewHolder2) holder).mPartyThreeOneImg);
                    if (fileList.size() > 1) {
                        Glide.with(mContext).load(Constants.BASE_URL + fileList.get(1).getFilePath()).into(((PartyNewsItemViewHolder2) holder).mPartyThreeTwoImg);
                    }
                    if (fileList.size() > 2) {
                        Glide.with(mContext).load(Constants.BASE_URL + fileList.get(2).getFilePath()).into(((PartyNewsItemViewHolder2) holder).mPartyThreeImg);
                    }
                }

            }
            // Same chip build as the other types; the chips go into mPartyLinearLayout3.
            List<PartyMessageResponse.DataBean.FontListBean> fontList = threeListDataBean.getFontList();
            List<StyleItem> styleItems = new ArrayList<>();
            List<StyleItem.StyleBean> styleBeanList = new ArrayList<>();
            for (int k = 0; k < fontList.size(); k++) {
                StyleItem styleItem = new StyleItem();
                StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                String labelName = fontList.get(k).getLabelName();
                String strokeColor = fontList.get(k).getStrokeColor();
                styleBean.setLabelName(labelName);
                styleBean.setStrokeColor(strokeColor);
                styleBeanList.add(styleBean);
                styleItem.setLabels(styleBeanList);
                styleItems.add(styleItem);
            }
            ((PartyNewsItemViewHolder2) holder).mPartyLinearLayout3.removeAllViews();
            for (int a = 0; a < styleItems.size(); a++) {

                TextView tv = new TextView(mContext);
                tv.setText(styleItems.get(a).getLabels().get(a).getLabelName());
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                int dp2 = SizeUtils.dp2px(2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams2.setMargins(dp2, 0, 0, 0);// 4个参数按顺序分别是左上右下
                tv.setLayoutParams(layoutParams2);
                int dp = SizeUtils.dp2px(4);
                tv.setPadding(dp, dp2, dp, dp2);
                tv.setTextSize(SizeUtils.sp2px(4));

                tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag).mutate());
                //获取TextView的background，设置色
                GradientDrawable backgroundGradientDrawable = (GradientDrawable) tv.getBackground();
                int color = Color.parseColor(styleItems.get(a).getLabels().get(a).getStrokeColor());
                backgroundGradientDrawable.setStroke(SizeUtils.dp2px(1), color);
                backgroundGradientDrawable.setColor(Color.parseColor(styleItems.get(a).getLabels().get(a).getStrokeColor()));//背景颜色

                ((PartyNewsItemViewHolder2) holder).mPartyLinearLayout3.addView(tv);
            }
            ((PartyNewsItemViewHolder2) holder).mPartyThreeComment.setText(threeListDataBean.getCommentCount() + "");
            ((PartyNewsItemViewHolder2) holder).mPartyThreeLike.setText(threeListDataBean.getDzCount() + "");
            long createTime = threeListDataBean.getCreateTime();
            ((PartyNewsItemViewHolder2) holder).mPartyThreeTime.setText(DataUtils.getTime(createTime));
        }
        // The listener captures this bind's position and the newsId read at bind time. The callback
        // reports those values, not the current adapter position.
        int newsId = partyMessageListAll.get(position).getNewsId();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set or replaced after
                // binding still receives clicks. With none set, a click does nothing.
                if (partyMessageClickInterFace != null) {
                    partyMessageClickInterFace.onItemClick(position, newsId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the list last given to setList, or 0 before any call.
        return partyMessageListAll.size();
    }

    /**
     * Single listener slot. setOnPartyMessageClick overwrites it, and passing null turns click
     * reporting off.
     */
    private PartyMessageClickInterFace partyMessageClickInterFace;

    public void setOnPartyMessageClick(PartyMessageClickInterFace listener) {
        this.partyMessageClickInterFace = listener;
    }

    public interface PartyMessageClickInterFace {
        /**
         * position is the bind-time index and newsId is the item's newsId.
         */
        void onItemClick(int position, int newsId);
    }


    @Override
    public int getItemViewType(int position) {
        // The item's getNewType value is the view type that RecyclerView passes to
        // onCreateViewHolder, so it picks both the layout and the holder class.
        return partyMessageListAll.get(position).getNewType();
    }

    /**
     * Keeps the caller's list itself; this method makes no copy. notifyDataSetChanged then makes
     * RecyclerView read the count again and rebind the visible rows.
     */
    public void setList(List<PartyMessageResponse.DataBean> dataBeans) {
        this.partyMessageListAll = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Holder for type 0: the title, chip row, comment count, like count and time, looked up in
     * item_main_two_one.
     */
    private class PartyNewsItemViewHolder0 extends RecyclerView.ViewHolder {
        private TextView mPartyOneTitle;
        private LinearLayout mPartyLinearLayout1;
        private TextView mPartyOneComent;
        private TextView mPartyOneLike;
        private TextView mPartyOneTime;

        public PartyNewsItemViewHolder0(@NonNull View itemView) {
            super(itemView);
            mPartyOneTitle = itemView.findViewById(R.id.tv_one_title);
            mPartyLinearLayout1 = itemView.findViewById(R.id.ll_one_stick);
            mPartyOneComent = itemView.findViewById(R.id.tv_one_comment);
            mPartyOneLike = itemView.findViewById(R.id.tv_one_like);
            mPartyOneTime = itemView.findViewById(R.id.tv_one_time);
        }
    }

    /**
     * Holder for type 1: the type 0 fields plus one ImageView, looked up in item_main_two_list.
     */
    private class PartyNewsItemViewHolder1 extends RecyclerView.ViewHolder {
        private TextView mPartyTwoTitle;
        private ImageView mPartyTwoImg;
        private LinearLayout mPartyLinearLayout2;
        private TextView mPartyTwoComment;
        private TextView mPartyTwoLike;
        private TextView mPartyTwoTime;

        public PartyNewsItemViewHolder1(@NonNull View itemView) {
            super(itemView);

            mPartyTwoTitle = itemView.findViewById(R.id.tv_main_two_list_title);
            mPartyTwoImg = itemView.findViewById(R.id.iv_two_img);
            mPartyLinearLayout2 = itemView.findViewById(R.id.ll_two_stick);
            mPartyTwoComment = itemView.findViewById(R.id.tv_two_comment);
            mPartyTwoLike = itemView.findViewById(R.id.tv_two_like);
            mPartyTwoTime = itemView.findViewById(R.id.tv_two_time);
        }
    }

    /**
     * Holder for type 2: three ImageViews besides the text fields and chip row, from
     * item_main_two_three. mPartyThreeOneImg, mPartyThreeTwoImg and mPartyThreeImg take files 0, 1
     * and 2.
     */
    private class PartyNewsItemViewHolder2 extends RecyclerView.ViewHolder {
        private TextView mPartyThreeTitle;
        private ImageView mPartyThreeOneImg;
        private ImageView mPartyThreeTwoImg;
        private LinearLayout mPartyLinearLayout3;
        private ImageView mPartyThreeImg;
        private TextView mPartyThreeComment;
        private TextView mPartyThreeLike;
        private TextView mPartyThreeTime;

        public PartyNewsItemViewHolder2(@NonNull View itemView) {
            super(itemView);
            mPartyThreeTitle = itemView.findViewById(R.id.tv_three_title);
            mPartyThreeOneImg = itemView.findViewById(R.id.iv_three_one_img);
            mPartyThreeTwoImg = itemView.findViewById(R.id.iv_three_two_img);
            mPartyLinearLayout3 = itemView.findViewById(R.id.ll_three_stick);
            mPartyThreeImg = itemView.findViewById(R.id.iv_three_img);
            mPartyThreeComment = itemView.findViewById(R.id.tv_three_comment);
            mPartyThreeLike = itemView.findViewById(R.id.tv_three_like);
            mPartyThreeTime = itemView.findViewById(R.id.tv_three_time);
        }
    }


}
