/*
 * Lists provinces with BaseQuickAdapter. convert puts each province name in the row's textview,
 * and the item's status flag both picks the text color and shows or hides iv_tick.
 */
package net.ixlerex.zhsc.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.ProvinceEntity;

public class ProvinceAdapter extends BaseQuickAdapter<ProvinceEntity, BaseViewHolder> {


    /**
     * layoutId is the row layout, which must contain the textview and iv_tick ids that convert
     * uses.
     */
    public ProvinceAdapter(int layoutId, @Nullable List<ProvinceEntity> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceEntity item) {
        helper.setText(R.id.textview, item.getProvinceName());
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus()?"#d43c3c":"#444444"));
        helper.setVisible(R.id.iv_tick,item.isStatus());
    }

}
