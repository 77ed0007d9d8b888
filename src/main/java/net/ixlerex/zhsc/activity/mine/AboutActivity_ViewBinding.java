/*
 * Fills AboutActivity's four view fields by finding required views by id, and nulls them again in
 * unbind. The one-argument constructor searches the window's decor view. Unbinding works once;
 * after that target is null, so a second call throws.
 */
package net.ixlerex.zhsc.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Delegates with the decor view as the root of the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class.
    target.mTitleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    target.mVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_about_version_number, "field 'mVersionNumber'", TextView.class);
    target.mCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_check_update, "field 'mCheckUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mVersionNumber = null;
    target.mCheckUpdate = null;
  }
}
