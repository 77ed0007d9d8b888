/*
 * Binds the mName and mNum text views of an AccurateAdapter view holder to views found by id under
 * the given root, and clears those fields again on unbind.
 */
package net.ixlerex.zhsc.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class AccurateAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AccurateAdapter.MyViewHolder target;

  @UiThread
  public AccurateAdapter$MyViewHolder_ViewBinding(AccurateAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_main_two_name, "field 'mName'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_main_two_num, "field 'mNum'", TextView.class);
  }

  @Override
  public void unbind() {
    AccurateAdapter.MyViewHolder target = this.target;
    // The target is nulled after the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mNum = null;
  }
}
