/*
 * Shows a home page in a web view placed inside a pull-to-refresh layout. doViewLogic turns the
 * toolbar into a title-less action bar, builds the web view in the frame, wires its clients, loads
 * the address from getMainPageUrlByRole, and then makes refresh reload that address. The web
 * view's scroll callback and a gesture detector share the scroll fields, so the swipe layout is
 * enabled only while the page is at the top and the finger drags down. The web client sends other
 * links to WebShowViewActivity, filters requests by domain, and keeps isError so that a failed
 * load does not show the data view.
 */
package net.ixlerex.zhsc.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.jsapi.JsAPiCallNative;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ADFilterUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

public class MainTabTemFragment extends BaseFragment {
    private static final int DEFAULT_CIRCLE_TARGET = 64;
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    private boolean isIMMessage = false;
    private String message;
    /**
     * Last value the web view's scroll callback passed as dy. The swipe layout can be enabled only
     * while it is 0.
     */
    private int webViewToTop;
    /**
     * Last distances from GestureDetector.onScroll, taken as previous minus current position, so a
     * downward finger drag gives a negative Y.
     */
    private float gestureScrollY;
    private float gestureScrollX;
    /**
     * Set by every error callback, cleared on pull-to-refresh, and read in onPageFinished to
     * decide whether showDataView is called.
     */
    private Boolean isError = false;

    public static MainTabFragment newInstance() {
        return new MainTabFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.model_activity_webview, container, false);
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // init must run after initTitle's views are bound and creates mWebView, which onRefresh
        // later reloads.
        initTitle();
        init();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private String getMainPageUrlByRole() {
        // Called for the first load, on every refresh, and by the navigation check in
        // shouldOverrideUrlLoading.
        return UrlConnetUtils.connetUserIdUrl("");
    }

    private void initListener() {
        mSwipe.setColorSchemeResources(R.color.app_bar_blue, R.color.colorAccent, R.color.app_bar_red);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before reloading; otherwise an earlier failure would stop onPageFinished
                // from showing the data view after a good reload.
                isError = false;
                mWebView.loadUrl(getMainPageUrlByRole());
                LogUtils.d("首页加载" + getMainPageUrlByRole());
            }
        });
    }

    private void initTitle() {
        // The toolbar becomes the action bar and its own title is blanked, so the page title
        // appears only in mTvTitleBarTitle via onReceivedTitle.
        mBaseActivity.setSupportActionBar(mToolbarInclude);
        ActionBar actionBar = mBaseActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
    }

    private void init() {

        mWebView = new ModelExtendDWebView(mBaseActivity);
        // Registered before any page loads so the first page's scripts can reach it. The bridge
        // gets the activity and this fragment's simple class name, and the second argument is
        // null.
        mWebView.addJavascriptObject(new JsAPiCallNative(mBaseActivity, this.getClass().getSimpleName()), null);

        mFlWebView.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));


        mWebView.setOnScrollChangedCallback(new ModelExtendDWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                webViewToTop = dy;
                LogUtils.d("MainTabFragment-gestureScrollY", dy);
                // Same test as the gesture listener. For example, dy 0 with distanceY -25 and
                // distanceX 3 enables the swipe layout, while distanceY -15 or distanceX 12
                // disables it.
                if (webViewToTop == 0 &&
                        gestureScrollY < 0 && Math.abs(gestureScrollY) > 20.0F &&
                        Math.abs(gestureScrollX) < 10.0F) {
                    mSwipe.setEnabled(true);
                } else {
                    mSwipe.setEnabled(false);
                }
            }
        });
        //监听手势
        GestureDetector gestureDetector = new GestureDetector(mBaseActivity, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                gestureScrollY = distanceY;
                gestureScrollX = distanceX;
                LogUtils.d("MainTabFragment-gestureScrollY", gestureScrollY);
                // Enables pull-to-refresh only for a mostly vertical downward drag of more than 20
                // px per event, with sideways movement under 10 px, while the page sits at the
                // top.
                if (webViewToTop == 0 &&
                        gestureScrollY < 0 && Math.abs(gestureScrollY) > 20.0F
                        && Math.abs(gestureScrollX) < 10.0F
                        ) {
                    mSwipe.setEnabled(true);
                } else {
                    mSwipe.setEnabled(false);
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });


        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only records drag distances. None of its callbacks claims the
                // event, so this returns false and the web view still handles the touch itself.
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Clients are installed before the first loadUrl, so the initial load already drives the
        // spinner, progress bar, title and error flag.
        setWebChrome();
        setWebView();
        long start = System.currentTimeMillis();
        mWebView.loadUrl(getMainPageUrlByRole());
        long finish = System.currentTimeMillis();
        LogUtils.d("time-cost", "cost time: " + (finish - start));//用于监测出html加载时间
    }

    private void setWebView() {

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("shouldOverrideUrlLoading" + url);
                // Any navigation to a URL other than the main page opens it in
                // WebShowViewActivity and stops this WebView from loading it.
                if (!url.equals(getMainPageUrlByRole())) {
                    WebShowViewActivity.start(mBaseActivity, url);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // onPageStarted and onPageFinished bracket every page load with the refresh
                // spinner, including the first load made without a pull.
                mSwipe.setRefreshing(true);
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                LogUtils.d("shouldInterceptRequest  " + url + "\n" + "getUrl:" + webView.getUrl());
                boolean filter = false;
                // checkDomain returning true lets the request load normally. Returning false
                // answers it with a response that has no MIME type, encoding or data.
                filter = ADFilterUtils.checkDomain(mBaseActivity, url);
                if (filter) {
                    return super.shouldInterceptRequest(webView, url);
                } else {
                    return new WebResourceResponse(null, null, null); //直接拦截url，即拦截广告
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mSwipe.setRefreshing(false);

                // Skipped after any error during this load; onRefresh clears the flag.
                if (!isError) {
                    showDataView();
                }
            }

            @Override
            public void onDetectedBlankScreen(String s, int i) {
                LogUtils.d("onDetectedBlankScreen" + s);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Marks the load failed in every case. The empty view with code 4001 is shown only
                // when the device has no connection; online failures only stop onPageFinished from
                // calling showDataView.
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Unlike onReceivedHttpError, this overload does not check isForMainFrame, so a
                // failing subresource also marks the load failed.
                isError = true;
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel(); //证书错误时取消加载
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // Only the page itself failing counts; a failed image or icon leaves the page shown.
                if (webResourceRequest.isForMainFrame()) {
                    isError = true;
                    // Clears any title that onReceivedTitle already set for the failed page.
                    mTvTitleBarTitle.setText("");
                }
                LogUtils.d("onReceivedHttpError" + webResourceRequest.getUrl());
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getReasonPhrase().toString());
                LogUtils.d("onReceivedHttpError" + webResourceResponse.getStatusCode());
                if (!NetworkUtils.isConnected()) {
                    showEmptyView(mWebView, 4001);
                }
            }
        });

    }


    private void setWebChrome() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // A null or empty title becomes an empty string, and the view is made visible on
                // every title received.
                mTvTitleBarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                mTvTitleBarTitle.setVisibility(View.VISIBLE);
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Progress arrives in the range 0 to 100 and goes straight to the bar.
                mPb.setProgress(progress);
                super.onProgressChanged(webView, progress);
            }
        });
    }


}
