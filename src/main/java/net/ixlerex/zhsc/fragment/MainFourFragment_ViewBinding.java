/*
 * Connects the six view fields of MainFourFragment to views in its inflated layout by id, and
 * clears them again on unbind. The constructor needs the root of the layout inflated in initView,
 * and unbind may be called only once.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;

public class MainFourFragment_ViewBinding implements Unbinder {
  private MainFourFragment target;

  public MainFourFragment_ViewBinding(MainFourFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the given type; otherwise it fails
    // with the quoted field name in the message.
    target.toolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'toolbarInclude'", Toolbar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTitleBar'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_four_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_main_four_img, "field 'mImage'", ImageView.class);
    target.partyMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_main_four_party_message, "field 'partyMessageRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_main_four_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainFourFragment target = this.target;
    // A second unbind throws because the first call clears target, and the fields are nulled so
    // the fragment no longer holds these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarInclude = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mImage = null;
    target.partyMessageRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
