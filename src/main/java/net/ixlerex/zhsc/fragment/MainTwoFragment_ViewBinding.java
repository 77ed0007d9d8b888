/*
 * Binds the fragment's eight annotated view fields to views found by id in the inflated layout,
 * and sets them back to null on unbind. The constructor performs every lookup at once; unbind
 * clears the same fields and works only once for each binding.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.weight.VerticalLayout;

public class MainTwoFragment_ViewBinding implements Unbinder {
  private MainTwoFragment target;

  /**
   * Each lookup is required: Utils.findRequiredViewAsType fails when the id is absent or the view
   * is of another type, and its message names the field.
   */
  public MainTwoFragment_ViewBinding(MainTwoFragment target, View source) {
    this.target = target;

    target.mHeatedRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_two_recycler, "field 'mHeatedRecyclerView'", RecyclerView.class);
    target.mTwoBanner = Utils.findRequiredViewAsType(source, R.id.main_two_banner, "field 'mTwoBanner'", Banner.class);
    target.mHeatedMore = Utils.findRequiredViewAsType(source, R.id.tv_main_two_heated_more, "field 'mHeatedMore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_two_more_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_main_two_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_main_two_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.messageMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView_message, "field 'messageMarqueeView'", VerticalLayout.class);
    target.messageSearchLl = Utils.findRequiredViewAsType(source, R.id.ll_main_message_layout, "field 'messageSearchLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainTwoFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so the binding stops referring to the
    // fragment.
    this.target = null;

    target.mHeatedRecyclerView = null;
    target.mTwoBanner = null;
    target.mHeatedMore = null;
    target.mRecyclerView = null;
    target.mNestedScrollView = null;
    target.mSmartRefreshLayout = null;
    target.messageMarqueeView = null;
    target.messageSearchLl = null;
  }
}
