/*
 * Fills MessageChildFragment's refresh layout and RecyclerView fields with views looked up by id
 * in a source view, requiring each to exist with the right type, and nulls them again in unbind.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixlerex.zhsc.R;

public class MessageChildFragment_ViewBinding implements Unbinder {
  private MessageChildFragment target;

  public MessageChildFragment_ViewBinding(MessageChildFragment target, View source) {
    this.target = target;

    target.mMessageRefreshSrl = Utils.findRequiredViewAsType(source, R.id.srl_message_refresh, "field 'mMessageRefreshSrl'", SmartRefreshLayout.class);
    target.mMessageListRv = Utils.findRequiredViewAsType(source, R.id.rv_message_recycler, "field 'mMessageListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageChildFragment target = this.target;
    // unbind can run only once, because the first call clears target and a second call then
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageRefreshSrl = null;
    target.mMessageListRv = null;
  }
}
