/*
 * Fills the two view fields of a MainTabJiuAdapter.MyViewHolder from its item view, and sets them
 * back to null on unbind.
 */
package net.ixlerex.zhsc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class MainTabJiuAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainTabJiuAdapter.MyViewHolder target;

  public MainTabJiuAdapter$MyViewHolder_ViewBinding(MainTabJiuAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or if the view is not of
    // the given class. The quoted field name is included in that error.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_list_img, "field 'mImg'", ImageView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_main_tab_introduce, "field 'mIntroduce'", TextView.class);
  }

  @Override
  public void unbind() {
    MainTabJiuAdapter.MyViewHolder target = this.target;
    // Each binding can be unbound only once; a second call throws, because target was set to null
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mIntroduce = null;
  }
}
