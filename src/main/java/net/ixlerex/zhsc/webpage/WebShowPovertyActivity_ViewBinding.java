/*
 * Binds nine views of WebShowPovertyActivity to its fields by resource id and clears them on
 * unbind(), as the Butter Knife Unbinder contract requires. The one-argument form searches the
 * decor view of the activity's window. The two-argument form finds every id under the supplied
 * root and casts it to the field's type. The right-hand image field uses the underscore name
 * tv_title_bar_right_img, and no linear layout is bound.
 */
package net.ixlerex.zhsc.webpage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class WebShowPovertyActivity_ViewBinding implements Unbinder {
  private WebShowPovertyActivity target;

  public WebShowPovertyActivity_ViewBinding(WebShowPovertyActivity target) {
    // Lookups run against the decor view, so the activity's layout has to be set before this is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  public WebShowPovertyActivity_ViewBinding(WebShowPovertyActivity target, View source) {
    this.target = target;

    // Each view is required: an absent id or a mismatched type throws, and the error names the
    // quoted field.
    target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'mTvTitleBarLeft'", TextView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mTvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
    target.tv_title_bar_right_img = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right_img, "field 'tv_title_bar_right_img'", ImageView.class);
    target.mToolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'mToolbarInclude'", Toolbar.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFlWebView'", FrameLayout.class);
    target.tvTitleBarLeftImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left_img, "field 'tvTitleBarLeftImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebShowPovertyActivity target = this.target;
    // target becomes null after the first unbind, so a repeated call throws rather than clearing
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping this reference first means the binding releases the activity even before the fields
    // are nulled.
    this.target = null;

    target.mTvTitleBarLeft = null;
    target.mTvTitleBarTitle = null;
    target.mTvTitleBarRight = null;
    target.tv_title_bar_right_img = null;
    target.mToolbarInclude = null;
    target.mPb = null;
    target.mSwipe = null;
    target.mFlWebView = null;
    target.tvTitleBarLeftImg = null;
  }
}
