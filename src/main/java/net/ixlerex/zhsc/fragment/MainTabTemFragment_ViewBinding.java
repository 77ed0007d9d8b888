/*
 * ButterKnife view binding for MainTabTemFragment. The constructor looks up each view id in source
 * and writes it into the matching annotated field. unbind nulls those fields so that the fragment
 * stops holding its views.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class MainTabTemFragment_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run.
   */
  private MainTabTemFragment target;

  public MainTabTemFragment_ViewBinding(MainTabTemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested type. The
    // quoted field name is used only in that error message.
    target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left, "field 'mTvTitleBarLeft'", TextView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mTvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mTvTitleBarRight'", TextView.class);
    target.mToolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'mToolbarInclude'", Toolbar.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mFlWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFlWebView'", FrameLayout.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainTabTemFragment target = this.target;
    // A binding can be cleared only once. A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleBarLeft = null;
    target.mTvTitleBarTitle = null;
    target.mTvTitleBarRight = null;
    target.mToolbarInclude = null;
    target.mPb = null;
    target.mFlWebView = null;
    target.mSwipe = null;
  }
}
