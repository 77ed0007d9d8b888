/*
 * Fills and clears the two view fields of a PartyAdapter.MyViewHolder. The constructor finds
 * iv_main_four_list_img and tv_main_four_introduce under source and fails if either is missing or
 * has another type. unbind nulls both fields, and a second call throws IllegalStateException.
 */
package net.ixlerex.zhsc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class PartyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PartyAdapter.MyViewHolder target;

  public PartyAdapter$MyViewHolder_ViewBinding(PartyAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_main_four_list_img, "field 'mImg'", ImageView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_main_four_introduce, "field 'mIntroduce'", TextView.class);
  }

  @Override
  public void unbind() {
    PartyAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mIntroduce = null;
  }
}
