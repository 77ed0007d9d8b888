/*
 * Butter Knife view binding for ServiceRedactActivity. It assigns two TextViews, an ImageView and
 * two RecyclerViews, found by resource id in a source view, to the activity's fields. unbind()
 * nulls the same five fields and clears the target reference, so a second call throws
 * IllegalStateException.
 */
package net.ixlerex.zhsc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class ServiceRedactActivity_ViewBinding implements Unbinder {
  private ServiceRedactActivity target;

  @UiThread
  public ServiceRedactActivity_ViewBinding(ServiceRedactActivity target) {
    // The one-argument form searches the activity's decor view, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceRedactActivity_ViewBinding(ServiceRedactActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids, or with a view of another
    // class, fails at binding time instead of leaving a null field.
    target.mServiceRedactCancelTv = Utils.findRequiredViewAsType(source, R.id.tv_service_redact_cancel, "field 'mServiceRedactCancelTv'", TextView.class);
    target.mServiceRedactTv = Utils.findRequiredViewAsType(source, R.id.tv_service_redact, "field 'mServiceRedactTv'", TextView.class);
    target.mServiceRedactBackIv = Utils.findRequiredViewAsType(source, R.id.iv_service_redact_back, "field 'mServiceRedactBackIv'", ImageView.class);
    target.mServiceRedactListRv = Utils.findRequiredViewAsType(source, R.id.rv_service_redact_recycler, "field 'mServiceRedactListRv'", RecyclerView.class);
    target.mAllServiceRedactListRv = Utils.findRequiredViewAsType(source, R.id.rv_all_service_redact, "field 'mAllServiceRedactListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceRedactActivity target = this.target;
    // The target is nulled first, so any later unbind() hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceRedactCancelTv = null;
    target.mServiceRedactTv = null;
    target.mServiceRedactBackIv = null;
    target.mServiceRedactListRv = null;
    target.mAllServiceRedactListRv = null;
  }
}
