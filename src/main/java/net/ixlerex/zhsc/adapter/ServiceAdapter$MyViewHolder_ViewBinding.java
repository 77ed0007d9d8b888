/*
 * Attaches the five views of a ServiceAdapter.MyViewHolder from an inflated row and later detaches
 * them. The constructor looks up each view by id in the source view and stores it in the matching
 * holder field. unbind nulls those same fields and works only once, because the first call also
 * drops the target.
 */
package net.ixlerex.zhsc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class ServiceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.MyViewHolder target;

  public ServiceAdapter$MyViewHolder_ViewBinding(ServiceAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has a different
    // type, and the quoted field name appears in that error.
    target.mItemService = Utils.findRequiredViewAsType(source, R.id.tv_item_service, "field 'mItemService'", TextView.class);
    target.mItemMore = Utils.findRequiredViewAsType(source, R.id.tv_item_more, "field 'mItemMore'", TextView.class);
    target.mTwoRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_two_recycler, "field 'mTwoRecyclerView'", RecyclerView.class);
    target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_service_one_layout, "field 'mServiceLayout'", RelativeLayout.class);
    target.mHomeImage = Utils.findRequiredViewAsType(source, R.id.iv_home_img, "field 'mHomeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null here and throws
    // instead of clearing the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemService = null;
    target.mItemMore = null;
    target.mTwoRecyclerView = null;
    target.mServiceLayout = null;
    target.mHomeImage = null;
  }
}
