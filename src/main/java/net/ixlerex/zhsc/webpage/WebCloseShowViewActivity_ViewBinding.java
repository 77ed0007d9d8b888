/*
 * Binds ten views of WebCloseShowViewActivity to its fields by resource id and clears them again,
 * following the Butter Knife Unbinder contract. The one-argument constructor searches the activity
 * window's decor view. The two-argument constructor finds each id under the given root and casts
 * the view to the field's type. unbind() works once: it drops its own reference to the activity,
 * nulls every bound field, and throws if called again.
 */
package net.ixlerex.zhsc.webpage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class WebCloseShowViewActivity_ViewBinding implements Unbinder {
  private WebCloseShowViewActivity target;

  public WebCloseShowViewActivity_ViewBinding(WebCloseShowViewActivity target) {
    // The decor view holds the content only after the activity has set its layout, so binding has
    // to follow that step or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WebCloseShowViewActivity_ViewBinding(WebCloseShowViewActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the call throw, and
    // the quoted field name appears in that error.
    target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'mTvTitleBarLeft'", TextView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mTvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
    target.mToolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'mToolbarInclude'", Toolbar.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFlWebView'", FrameLayout.class);
    target.tvTitleBarLeftImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left_img, "field 'tvTitleBarLeftImg'", ImageView.class);
    target.tvTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right_img, "field 'tvTitleBarRightImg'", ImageView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_web_layout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebCloseShowViewActivity target = this.target;
    // A null target means unbind already ran, so a second call is rejected instead of passing
    // silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so afterwards this binding no longer holds the
    // activity.
    this.target = null;

    target.mTvTitleBarLeft = null;
    target.mTvTitleBarTitle = null;
    target.mTvTitleBarRight = null;
    target.mToolbarInclude = null;
    target.mPb = null;
    target.mSwipe = null;
    target.mFlWebView = null;
    target.tvTitleBarLeftImg = null;
    target.tvTitleBarRightImg = null;
    target.mLinearLayout = null;
  }
}
