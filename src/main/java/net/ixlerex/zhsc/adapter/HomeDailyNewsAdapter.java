/*
 * Renders daily-news entries in three layouts chosen by each entry's item type: 0 shows no image,
 * 1 adds one image, and 2 adds up to three images. Every layout also rebuilds a row of coloured
 * label chips from the entry's font list, and fills the comment count, the like count and a
 * formatted creation time. The three switch branches repeat the same chip-building steps against
 * different view ids, so a change to chip style must be made in all three.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.weight.StyleItem;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.DataUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

/**
 * Extends BaseMultiItemQuickAdapter, so each entry supplies its own item type, and that type picks
 * the layout registered in the constructor.
 */
public class HomeDailyNewsAdapter extends BaseMultiItemQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean, BaseViewHolder> {

    public HomeDailyNewsAdapter(List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean> data) {
        super(data);
        // The type numbers registered here must match the case labels in convert; a layout added
        // here without a matching case would inflate but bind nothing.
        addItemType(0, R.layout.item_main_two_one);
        addItemType(1, R.layout.item_main_two_list);
        addItemType(2, R.layout.item_main_two_three);
    }
    @Override
    protected void convert(BaseViewHolder helper, MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_one_title, item.getNewsTitle());
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FontListBean> fontList =  item.getFontList();
                List<StyleItem> styleItems=new ArrayList<>();
                List<StyleItem.StyleBean> beans = new ArrayList<>();
                // Turns each font entry into a StyleBean. Every StyleItem is given the same shared
                // beans list, which by the end holds all labels in order, so StyleItem i can later
                // read its own label at index i.
                for (int i=0;i<fontList.size();i++){
                    StyleItem styleItem=new StyleItem();
                    StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                    styleBean.setLabelName(fontList.get(i).getLabelName());
                    styleBean.setStrokeColor(fontList.get(i).getStrokeColor());
                    beans.add(styleBean);
                    styleItem.setLabels(beans);
                    styleItems.add(styleItem);
                }
                // 获取到 线性布局
                LinearLayout linearLayout = helper.getView(R.id.ll_one_stick);

// 循环设置 TextView 的属性：内容、字体颜色、大小、样式
                linearLayout.removeAllViews();
                // The container is cleared just above because the holder is recycled; without that
                // step, chips from an earlier entry would stay beside the new ones. One TextView
                // chip is then added per label, from left to right.
                for (int i = 0; i < styleItems.size(); i++) {
                    TextView tv = new TextView(mContext);
                    // Reads label i from StyleItem i. All items share one list whose size equals
                    // styleItems.size(), so index i is always in range; with three labels, chip 2
                    // reads the third bean.
                    tv.setText(styleItems.get(i).getLabels().get(i).getLabelName());
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    // Spacing goes through dp2px so it scales with screen density: 2 dp of left
                    // margin and 2 dp of vertical padding per chip, and 4 dp of horizontal padding
                    // inside it.
                    int margins = SizeUtils.dp2px(2);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    params.setMargins(margins,0,0,0);
                    tv.setLayoutParams(params);
                    int padding = SizeUtils.dp2px(4);
                    tv.setPadding(padding,margins,padding,margins);
                    tv.setTextSize(SizeUtils.sp2px(4f));
                    // mutate() gives this chip its own drawable state. Without it, setting the
                    // stroke and fill on one chip could recolour every view that uses
                    // main_tab_bag.
                    tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.main_tab_bag).mutate());
                    // The cast needs main_tab_bag to resolve to a GradientDrawable (a shape
                    // drawable); any other drawable type makes it throw ClassCastException.
                    GradientDrawable background = (GradientDrawable)tv.getBackground();
                    // Stroke and fill both use the label's strokeColor, so each chip is one solid
                    // colour behind white text. The string must be a form Color.parseColor
                    // accepts, such as "#FF5722", or the call throws.
                    background.setStroke(SizeUtils.dp2px(1),Color.parseColor(styleItems.get(i).getLabels().get(i).getStrokeColor()));
                    background.setColor(Color.parseColor(styleItems.get(i).getLabels().get(i).getStrokeColor()));
                    linearLayout.addView(tv);
                }
                // Counts pass through String.valueOf because BaseViewHolder.setText with an int
                // argument treats it as a string resource id.
                helper.setText(R.id.tv_one_comment, String.valueOf(item.getCommentCount()));
                helper.setText(R.id.tv_one_like, String.valueOf(item.getDzCount()));
                helper.setText(R.id.tv_one_time, DataUtils.getTime(Long.valueOf(item.getCreateTime())));
                break;

            // Layout 1 shows the same title, chips and counts as layout 0, bound to the tv_two and
            // ll_two ids, plus a single image.
            case 1:
                helper.setText(R.id.tv_main_two_list_title, item.getNewsTitle());

                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FileListBean> fileList = item.getFileList();
                // Only the first file is shown. An empty or null list clears the image the
                // recycled view may still hold.
                if (fileList!=null && fileList.size() >0){
                    Glide.with(mContext).load(Constants.BASE_URL +fileList.get(0).getFilePath())
                            .into( (ImageView) helper.getView(R.id.iv_two_img));
                } else {
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_two_img));
                }

                // Same chip building as layout 0: one shared bean list, so item i later reads
                // label i.
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FontListBean> fontListTwo = item.getFontList();
                List<StyleItem> styleItemsTwo=new ArrayList<>();
                List<StyleItem.StyleBean> beansTwo = new ArrayList<>();
                for (int i=0;i<fontListTwo.size();i++){
                    StyleItem styleItem=new StyleItem();
                    StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                    styleBean.setLabelName(fontListTwo.get(i).getLabelName());
                    styleBean.setStrokeColor(fontListTwo.get(i).getStrokeColor());
                    beansTwo.add(styleBean);
                    styleItem.setLabels(beansTwo);
                    styleItemsTwo.add(styleItem);
                }
                // 获取到 线性布局
                LinearLayout linearLayoutTwo = helper.getView(R.id.ll_two_stick);
// 循环设置 TextView 的属性：内容、字体颜色、大小、样式
                linearLayoutTwo.removeAllViews();
                // Rebuilds the chips in the cleared, recycled container with the same sizes,
                // margins and colours as layout 0.
                for (int i = 0; i < styleItemsTwo.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setText(styleItemsTwo.get(i).getLabels().get(i).getLabelName());
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    int margins = SizeUtils.dp2px(2);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    params.setMargins(margins,0,0,0);
                    tv.setLayoutParams(params);
                    int padding = SizeUtils.dp2px(4);
                    tv.setPadding(padding,margins,padding,margins);
                    tv.setTextSize(SizeUtils.sp2px(4f));
                    tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.main_tab_bag).mutate());
                    GradientDrawable background = (GradientDrawable)tv.getBackground();
                    background.setStroke(SizeUtils.dp2px(1),Color.parseColor(styleItemsTwo.get(i).getLabels().get(i).getStrokeColor()));
                    background.setColor(Color.parseColor(styleItemsTwo.get(i).getLabels().get(i).getStrokeColor()));
                    linearLayoutTwo.addView(tv);
                }
                helper.setText(R.id.tv_two_comment, String.valueOf(item.getCommentCount()));
                helper.setText(R.id.tv_two_like, String.valueOf(item.getDzCount()));
                helper.setText(R.id.tv_two_time, DataUtils.getTime(Long.valueOf(item.getCreateTime())));

                break;

            // Layout 2 has three image slots, then the same chips and counts bound to the
            // three-image layout's ids.
            case 2:
                helper.setText(R.id.tv_three_title, item.getNewsTitle());

                // Unlike layout 1, a null or empty list here loads nothing and leaves all three
                // image slots as they were.
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FileListBean> threeFileList = item.getFileList();
                // Up to three images, one per file in list order.
                if (threeFileList!=null && threeFileList.size() >0){
                    Glide.with(mContext).load(Constants.BASE_URL +threeFileList.get(0).getFilePath())
                            .into( (ImageView) helper.getView(R.id.iv_three_one_img));
                    // Each further slot loads only when the list is long enough. With two files,
                    // the first two slots load and iv_three_img is not touched.
                    if (threeFileList.size() >1){
                        Glide.with(mContext).load(Constants.BASE_URL +threeFileList.get(1).getFilePath())
                                .into( (ImageView) helper.getView(R.id.iv_three_two_img));
                    }
                    if (threeFileList.size() >2){
                        Glide.with(mContext).load(Constants.BASE_URL +threeFileList.get(2).getFilePath())
                                .into( (ImageView) helper.getView(R.id.iv_three_img));
                    }
                }


                // Same chip building as the other two layouts, with its own shared bean list.
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean.FontListBean> fontListThree = item.getFontList();
                List<StyleItem> styleItemsThree=new ArrayList<>();
                List<StyleItem.StyleBean> beansThree = new ArrayList<>();
                for (int i=0;i<fontListThree.size();i++){
                    StyleItem styleItem=new StyleItem();
                    StyleItem.StyleBean styleBean = new StyleItem.StyleBean();
                    styleBean.setLabelName(fontListThree.get(i).getLabelName());
                    styleBean.setStrokeColor(fontListThree.get(i).getStrokeColor());
                    beansThree.add(styleBean);
                    styleItem.setLabels(beansThree);
                    styleItemsThree.add(styleItem);
                }
                // 获取到 线性布局
                LinearLayout linearLayoutThree = helper.getView(R.id.ll_three_stick);
                // Cleared for the same reason as in layout 0: a recycled holder still carries the
                // earlier entry's chips.
                linearLayoutThree.removeAllViews();
                for (int i = 0; i < styleItemsThree.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setText(styleItemsThree.get(i).getLabels().get(i).getLabelName());
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    int margins = SizeUtils.dp2px(2);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    params.setMargins(margins,0,0,0);
                    tv.setLayoutParams(params);
                    int padding = SizeUtils.dp2px(4);
                    tv.setPadding(padding,margins,padding,margins);
                    tv.setTextSize(SizeUtils.sp2px(4f));
                    tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.main_tab_bag).mutate());
                    GradientDrawable background = (GradientDrawable)tv.getBackground();
                    background.setStroke(SizeUtils.dp2px(1),Color.parseColor(styleItemsThree.get(i).getLabels().get(i).getStrokeColor()));
                    background.setColor(Color.parseColor(styleItemsThree.get(i).getLabels().get(i).getStrokeColor()));
                    linearLayoutThree.addView(tv);
                }

                helper.setText(R.id.tv_three_comment, String.valueOf(item.getCommentCount()));
                helper.setText(R.id.tv_three_like, String.valueOf(item.getDzCount()));
                helper.setText(R.id.tv_three_time, String.valueOf(DataUtils.getTime(Long.valueOf(item.getCreateTime()))));
                break;

            // Types other than 0, 1 and 2 bind nothing.
            default:
                break;
        }
    }
}
