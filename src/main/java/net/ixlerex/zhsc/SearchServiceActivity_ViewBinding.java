/*
 * Binds SearchServiceActivity's four annotated view fields by id and clears them again on unbind.
 * Each lookup fails with an error naming the field if the view is missing or has the wrong type.
 */
package net.ixlerex.zhsc;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zity.net.basecommonmodule.utils.ClearEditText;

public class SearchServiceActivity_ViewBinding implements Unbinder {
  private SearchServiceActivity target;

  @UiThread
  public SearchServiceActivity_ViewBinding(SearchServiceActivity target) {
    // With no root given, views are looked up from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchServiceActivity_ViewBinding(SearchServiceActivity target, View source) {
    this.target = target;

    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.cet_search_service, "field 'mClearEditText'", ClearEditText.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_service_cancel, "field 'mCancel'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_search_service, "field 'mRecyclerView'", RecyclerView.class);
    target.mNullLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_null_layout, "field 'mNullLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchServiceActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearEditText = null;
    target.mCancel = null;
    target.mRecyclerView = null;
    target.mNullLayout = null;
  }
}
