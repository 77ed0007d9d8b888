/*
 * Binds the three annotated view fields of MainThreeFragment by looking up their ids in the given
 * root view, each cast to its field's type, and unbind sets them back to null.
 * findRequiredViewAsType fails when an id is missing from the layout.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;

public class MainThreeFragment_ViewBinding implements Unbinder {
  private MainThreeFragment target;

  public MainThreeFragment_ViewBinding(MainThreeFragment target, View source) {
    this.target = target;

    target.mServiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_main_three_view, "field 'mServiceRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_three_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_service_layout, "field 'mServiceLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainThreeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mServiceLayout = null;
  }
}
