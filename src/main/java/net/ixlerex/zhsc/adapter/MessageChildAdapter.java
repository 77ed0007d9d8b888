/*
 * Binds news items to one of three RecyclerView row layouts, chosen by the view type reported for
 * each row: type 0 shows text only, type 1 adds one image, and type 2 adds up to three images.
 * Apart from the images, the three branches of convert repeat the same steps. Each sets the title,
 * turns the item's font list into coloured label chips inside a LinearLayout, and fills the like
 * count, comment count and formatted creation time. Images load through Glide from
 * Constants.BASE_URL joined with each file path. Rows are recycled, so each branch empties its
 * chip container before refilling it.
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
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.weight.StyleItem;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.DataUtils;
import zity.net.basecommonmodule.utils.SizeUtils;

public class MessageChildAdapter extends BaseMultiItemQuickAdapter<MessageNewsResponse.DataBean, BaseViewHolder> {

    /**
     * Registers one layout per view type: 0 → item_main_two_one, 1 → item_main_two_list, 2 →
     * item_main_two_three. The switch in convert uses the same three numbers, so a new type needs
     * both a layout here and a case there.
     */
    public MessageChildAdapter(List<MessageNewsResponse.DataBean> data) {
        super(data);
        addItemType(0, R.layout.item_main_two_one);
        addItemType(1, R.layout.item_main_two_list);
        addItemType(2, R.layout.item_main_two_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNewsResponse.DataBean item) {
        // Used by cases 1 and 2; case 0 shows no images.
        List<MessageNewsResponse.DataBean.FileListBean> fileList;
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_one_title, item.getNewsTitle());
                // The font list is iterated without a null check, so items bound here need a
                // non-null list; an empty list yields no chips.
                List<MessageNewsResponse.DataBean.FontListBean> fontListBeans = item.getFontList();
                List<StyleItem> styleItems0 = new ArrayList<>();
                List<StyleItem.StyleBean> styleBeans0 = new ArrayList<>();
                // Every StyleItem gets the same styleBeans0 list, which keeps growing, so the chip
                // loop below reads getLabels().get(i) to pick the i-th bean. With font entries A
                // and B, both StyleItems hold [A, B], and the chips read A, then B.
                for (int i = 0; i < fontListBeans.size(); i++) {
                    StyleItem styleItem = new StyleItem();
                    StyleItem.StyleBean styleBean0 = new StyleItem.StyleBean();
                    styleBean0.setLabelName(fontListBeans.get(i).getLabelName());
                    styleBean0.setStrokeColor(fontListBeans.get(i).getStrokeColor());
                    styleBeans0.add(styleBean0);
                    styleItem.setLabels(styleBeans0);
                    styleItems0.add(styleItem);
                }
                LinearLayout ll_one_stick = helper.getView(R.id.ll_one_stick);
                // Recycled rows still hold chips from the previous item, and clearing first keeps
                // them from piling up.
                ll_one_stick.removeAllViews();
                for (int i = 0; i < styleItems0.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setText(styleItems0.get(i).getLabels().get(i).getLabelName());
                    // White text sits on a background filled with the label's own colour.
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    int padding = SizeUtils.dp2px(2);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    // A 2dp left margin spaces the chips apart, and the same value is reused for
                    // top and bottom padding.
                    params.setMargins(padding, 0, 0, 0);
                    tv.setLayoutParams(params);
                    tv.setPadding(SizeUtils.dp2px(4), padding, SizeUtils.dp2px(4), padding);
                    tv.setTextSize(SizeUtils.sp2px(4));
                    // mutate() gives this chip its own drawable state, so setting stroke and fill
                    // below does not recolour other views using main_tab_bag. The cast on the next
                    // line needs that resource to inflate as a GradientDrawable (a shape
                    // drawable).
                    tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag).mutate());
                    GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
                    // Stroke and fill use the same colour string. Color.parseColor throws
                    // IllegalArgumentException if the string is not in a form such as #RRGGBB.
                    myGrad.setStroke(SizeUtils.dp2px(1), Color.parseColor(styleItems0.get(i).getLabels().get(i).getStrokeColor()));
                    myGrad.setColor(Color.parseColor(styleItems0.get(i).getLabels().get(i).getStrokeColor()));
                    ll_one_stick.addView(tv);
                }
                helper.setText(R.id.tv_one_like, String.valueOf(item.getDzCount()));
                helper.setText(R.id.tv_one_comment, String.valueOf(item.getCommentCount()));
                helper.setText(R.id.tv_one_time, DataUtils.getTime(Long.valueOf(item.getCreateTime())));
                break;
            case 1:
                helper.setText(R.id.tv_main_two_list_title, item.getNewsTitle());
                fileList = item.getFileList();
                // Only the first file is shown. With no files, the view's Glide request is cleared
                // so a recycled row does not keep the previous item's image.
                if (fileList != null && fileList.size() > 0) {
                    // The base URL and file path are joined directly, so the path must carry any
                    // separator the base lacks.
                    Glide.with(mContext).load(Constants.BASE_URL + fileList.get(0).getFilePath()).into((ImageView) helper.getView(R.id.iv_two_img));
                } else {
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_two_img));
                }

                // Same chip-building steps as case 0, writing into ll_two_stick.
                List<MessageNewsResponse.DataBean.FontListBean> fontListBeans1 = item.getFontList();
                List<StyleItem> styleItems1 = new ArrayList<>();
                List<StyleItem.StyleBean> styleBeans1 = new ArrayList<>();
                for (int i = 0; i < fontListBeans1.size(); i++) {
                    StyleItem styleItem = new StyleItem();
                    StyleItem.StyleBean styleBean1 = new StyleItem.StyleBean();
                    styleBean1.setLabelName(fontListBeans1.get(i).getLabelName());
                    styleBean1.setStrokeColor(fontListBeans1.get(i).getStrokeColor());
                    styleBeans1.add(styleBean1);
                    styleItem.setLabels(styleBeans1);
                    styleItems1.add(styleItem);
                }
                LinearLayout ll_two_stick = helper.getView(R.id.ll_two_stick);
                ll_two_stick.removeAllViews();
                for (int i = 0; i < styleItems1.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setText(styleItems1.get(i).getLabels().get(i).getLabelName());
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    int padding = SizeUtils.dp2px(2);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    params.setMargins(padding, 0, 0, 0);
                    tv.setLayoutParams(params);
                    tv.setPadding(SizeUtils.dp2px(4), padding, SizeUtils.dp2px(4), padding);
                    tv.setTextSize(SizeUtils.sp2px(4));
                    tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag).mutate());
                    GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
                    myGrad.setStroke(SizeUtils.dp2px(1), Color.parseColor(styleItems1.get(i).getLabels().get(i).getStrokeColor()));
                    myGrad.setColor(Color.parseColor(styleItems1.get(i).getLabels().get(i).getStrokeColor()));
                    ll_two_stick.addView(tv);
                }

                helper.setText(R.id.tv_two_like, String.valueOf(item.getDzCount()));
                helper.setText(R.id.tv_two_comment, String.valueOf(item.getCommentCount()));
                helper.setText(R.id.tv_two_time, DataUtils.getTime(Long.valueOf(item.getCreateTime())));
                break;
            case 2:
                helper.setText(R.id.tv_three_title, item.getNewsTitle());
                fileList = item.getFileList();
                // Up to three images, one per file in list order.
                if (fileList != null && fileList.size() > 0) {
                    Glide.with(mContext).load(Constants.BASE_URL + fileList.get(0).getFilePath()).into((ImageView) helper.getView(R.id.iv_three_one_img));
                    // Each further slot loads only when the list has that many files. With two
                    // files, iv_three_one_img and iv_three_two_img are filled and iv_three_img is
                    // left untouched.
                    if (fileList.size() > 1) {
                        Glide.with(mContext).load(Constants.BASE_URL + fileList.get(1).getFilePath()).into((ImageView) helper.getView(R.id.iv_three_two_img));
                    }
                    if (fileList.size() > 2) {
                        Glide.with(mContext).load(Constants.BASE_URL + fileList.get(2).getFilePath()).into((ImageView) helper.getView(R.id.iv_three_img));
                    }
                }
                // Same chip-building steps as the other cases, for ll_three_stick.
                List<MessageNewsResponse.DataBean.FontListBean> fontListBeans2 = item.getFontList();
                List<StyleItem> styleItems2 = new ArrayList<>();
                List<StyleItem.StyleBean> styleBeans2 = new ArrayList<>();
                for (int i = 0; i < fontListBeans2.size(); i++) {
                    StyleItem styleItem = new StyleItem();
                    StyleItem.StyleBean styleBean2 = new StyleItem.StyleBean();
                    styleBean2.setLabelName(fontListBeans2.get(i).getLabelName());
                    styleBean2.setStrokeColor(fontListBeans2.get(i).getStrokeColor());
                    styleBeans2.add(styleBean2);
                    styleItem.setLabels(styleBeans2);
                    styleItems2.add(styleItem);
                }
                LinearLayout ll_three_stick = helper.getView(R.id.ll_three_stick);
                ll_three_stick.removeAllViews();
                for (int i = 0; i < styleItems2.size(); i++) {
                    TextView tv = new TextView(mContext);
                    tv.setText(styleItems2.get(i).getLabels().get(i).getLabelName());
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    int padding = SizeUtils.dp2px(2);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    params.setMargins(padding, 0, 0, 0);
                    tv.setLayoutParams(params);
                    tv.setPadding(SizeUtils.dp2px(4), padding, SizeUtils.dp2px(4), padding);
                    tv.setTextSize(SizeUtils.sp2px(4));
                    tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_tab_bag).mutate());
                    GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
                    myGrad.setStroke(SizeUtils.dp2px(1), Color.parseColor(styleItems2.get(i).getLabels().get(i).getStrokeColor()));
                    myGrad.setColor(Color.parseColor(styleItems2.get(i).getLabels().get(i).getStrokeColor()));
                    ll_three_stick.addView(tv);
                }
                helper.setText(R.id.tv_three_like, String.valueOf(item.getDzCount()));
                helper.setText(R.id.tv_three_comment, String.valueOf(item.getCommentCount()));
                helper.setText(R.id.tv_three_time, String.valueOf(DataUtils.getTime(Long.valueOf(item.getCreateTime()))));
                break;
        }
    }
}
