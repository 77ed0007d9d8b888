/*
 * Binds the image and name views of a SearchServiceAdapter.ViewHolder by id, and clears them again
 * on unbind.
 */
package net.ixlerex.zhsc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class SearchServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchServiceAdapter.ViewHolder target;

  @UiThread
  public SearchServiceAdapter$ViewHolder_ViewBinding(SearchServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_search_service, "field 'mImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_search_service_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchServiceAdapter.ViewHolder target = this.target;
    // unbind works only once: target is set to null first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mName = null;
  }
}
