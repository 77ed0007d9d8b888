/*
 * Renders each CountyEntity as a row with its county name, where the entity's status flag sets the
 * text color and whether a tick icon shows.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.CountyEntity;

public class CountyAdapter extends BaseQuickAdapter<CountyEntity, BaseViewHolder> {
    public CountyAdapter(int layoutResId, @Nullable List<CountyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountyEntity item) {
        helper.setText(R.id.textview,item.getCountyName());
        // A true status gives color #d43c3c and a visible tick, and a false one gives #444444 and
        // hides the tick.
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus()?"#d43c3c":"#444444"));
        helper.setVisible(R.id.iv_tick,item.isStatus());
    }
}
