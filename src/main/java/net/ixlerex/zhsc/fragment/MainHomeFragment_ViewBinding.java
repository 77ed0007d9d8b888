/*
 * Connects the recycler view, refresh layout and search bar container of MainHomeFragment to views
 * in its layout by id, and clears those fields again on unbind.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;

public class MainHomeFragment_ViewBinding implements Unbinder {
  private MainHomeFragment target;

  public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the id is missing or the view has another type.
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_recycler, "field 'homeRecyclerView'", RecyclerView.class);
    target.homeSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_main_home_layout, "field 'homeSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mHomeSearchLl = Utils.findRequiredViewAsType(source, R.id.ll_main_home_layout, "field 'mHomeSearchLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainHomeFragment target = this.target;
    // Unbinding twice throws, since the first call clears target and nulls all three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecyclerView = null;
    target.homeSmartRefreshLayout = null;
    target.mHomeSearchLl = null;
  }
}
