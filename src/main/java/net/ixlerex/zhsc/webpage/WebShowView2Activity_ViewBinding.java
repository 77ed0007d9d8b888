/*
 * Binds nine views of WebShowView2Activity to its fields by resource id, and unbind() sets them
 * back to null, per the Butter Knife Unbinder contract. Given only the activity, it searches the
 * window's decor view. Given a root view, it finds each id there and casts the view to the field's
 * type. The right image is bound as tvTitleBarRightImg, and this binding has no linear layout
 * field.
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

public class WebShowView2Activity_ViewBinding implements Unbinder {
  private WebShowView2Activity target;

  public WebShowView2Activity_ViewBinding(WebShowView2Activity target) {
    // The decor view holds the views only after the activity's layout is set, so this constructor
    // depends on that order.
    this(target, target.getWindow().getDecorView());
  }

  public WebShowView2Activity_ViewBinding(WebShowView2Activity target, View source) {
    this.target = target;

    // Every id is required: if it is absent or the view has another type, the call throws and
    // names the quoted field.
    target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'mTvTitleBarLeft'", TextView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mTvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
    target.mToolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'mToolbarInclude'", Toolbar.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFlWebView'", FrameLayout.class);
    target.tvTitleBarLeftImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left_img, "field 'tvTitleBarLeftImg'", ImageView.class);
    target.tvTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right_img, "field 'tvTitleBarRightImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebShowView2Activity target = this.target;
    // Unbinding twice is refused: the first call leaves target null, and the second throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // This binding lets go of the activity before it clears the fields.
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
  }
}
