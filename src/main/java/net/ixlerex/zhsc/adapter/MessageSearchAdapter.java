package net.ixlerex.zhsc.adapter;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.MessageSearchResponse;

import zity.net.basecommonmodule.utils.SpanUtils;

/**
 * Search result rows: each news title shown as a span with the keyword in the register_red colour.
 */
public class MessageSearchAdapter extends BaseQuickAdapter<MessageSearchResponse.DataBean, BaseViewHolder> {

    /**
     * Passed to SpanUtils.getKeyWordSpan along with the title. It stays null until setKeyword is
     * called.
     */
    private String keyword;

    public MessageSearchAdapter(int layoutResId, @Nullable List<MessageSearchResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageSearchResponse.DataBean item) {
        SpannableString span=null;
        // Any exception here leaves span null, and the row is then given null text in place of the
        // title.
        try {
            int keywordColor = mContext.getResources().getColor(R.color.register_red);
            span = SpanUtils.getKeyWordSpan(keywordColor,item.getNewsTitle(),keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_message_search_text,span);
    }

    /**
     * Does not refresh the list, so only rows bound after this call use the new value.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
