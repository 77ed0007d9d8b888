/*
 * Binds MainTabFragment's annotated view fields by looking up each id in the inflated source view
 * with a type check, and clears them on unbind. Unbinding works only once; a second call throws.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.utils.ANestedScrollView;

public class MainTabFragment_ViewBinding implements Unbinder {
  private MainTabFragment target;

  /**
   * Each lookup fails with an error that names the field if the id is absent or the view has
   * another type, so a layout change breaks here and not later on use.
   */
  public MainTabFragment_ViewBinding(MainTabFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_tab_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView_main_head, "field 'mMarqueeView'", VerticalLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_main_tab_scrollview, "field 'mNestedScrollView'", ANestedScrollView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_tab_layout, "field 'mLinearLayout'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_img, "field 'mImageView'", ImageView.class);
    target.mServiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_tab_service, "field 'mServiceRecyclerView'", RecyclerView.class);
    target.mInform = Utils.findRequiredViewAsType(source, R.id.ll_main_tab_inform, "field 'mInform'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_main_tab_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainTabFragment target = this.target;
    // Clearing target first makes a repeated unbind detectable, so it throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's hold on the old view tree after its views are
    // destroyed.
    target.mRecyclerView = null;
    target.mMarqueeView = null;
    target.mNestedScrollView = null;
    target.mLinearLayout = null;
    target.mImageView = null;
    target.mServiceRecyclerView = null;
    target.mInform = null;
    target.smartRefreshLayout = null;
  }
}
