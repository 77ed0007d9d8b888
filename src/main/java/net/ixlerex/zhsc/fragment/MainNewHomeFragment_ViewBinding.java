/*
 * Finds the four views of MainNewHomeFragment by id under the given root and assigns them to its
 * fields. It throws when an id is missing or a view has a different type. No listeners are
 * attached here, because the fragment sets its own click and refresh handlers. unbind, allowed
 * once, nulls the fields again.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;

public class MainNewHomeFragment_ViewBinding implements Unbinder {
    private MainNewHomeFragment target;

    public MainNewHomeFragment_ViewBinding(MainNewHomeFragment target, View source) {
        this.target = target;

        target.mainHomeSearchLl = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'mainHomeSearchLl'", RelativeLayout.class);
        target.mHomeRefreshSrl = Utils.findRequiredViewAsType(source, R.id.srl_main_home_refresh, "field 'mHomeRefreshSrl'", SmartRefreshLayout.class);
        target.mHomeListRv = Utils.findRequiredViewAsType(source, R.id.rv_main_home_list, "field 'mHomeListRv'", RecyclerView.class);
        target.mBgaMessageIv = Utils.findRequiredViewAsType(source, R.id.biv_home_message, "field 'mBgaMessageIv'", BGAImageView.class);
    }

    @Override
    public void unbind() {
        MainNewHomeFragment target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainHomeSearchLl = null;
        target.mHomeRefreshSrl = null;
        target.mHomeListRv = null;
        target.mBgaMessageIv = null;
    }
}
