/*
 * Binds one TownEntity per row of the address picker's town list. The highlight follows isStatus,
 * so moving it takes setStatus on the old and new entries and then a refresh of the adapter.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.TownEntity;

public class TownAdapter extends BaseQuickAdapter<TownEntity, BaseViewHolder> {
    /**
     * A null list is accepted, and BaseQuickAdapter then starts with an empty one.
     */
    public TownAdapter(int layoutResId, @Nullable List<TownEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TownEntity item) {
        helper.setText(R.id.textview, item.getTownName());
        // The picked entry shows red text and the tick; the others grey text and no tick.
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus() ? "#d43c3c" : "#444444"));
        helper.setVisible(R.id.iv_tick, item.isStatus());
    }
}
