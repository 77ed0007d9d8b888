/*
 * Butter Knife view binding for WebTextShowActivity: the constructor finds five required views by
 * id in a source view and stores them in the activity's fields, and unbind clears them again. The
 * one-argument form searches the window's decor view, so it must run after the activity's content
 * view is set.
 */
package net.ixlerex.zhsc.webpage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class WebTextShowActivity_ViewBinding implements Unbinder {
  private WebTextShowActivity target;

  public WebTextShowActivity_ViewBinding(WebTextShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebTextShowActivity_ViewBinding(WebTextShowActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must hold all five.
    target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'mTvTitleBarLeft'", TextView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mTvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
    target.mToolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'mToolbarInclude'", Toolbar.class);
    target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFlWebView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebTextShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.mTvTitleBarLeft = null;
    target.mTvTitleBarTitle = null;
    target.mTvTitleBarRight = null;
    target.mToolbarInclude = null;
    target.mFlWebView = null;
  }
}
