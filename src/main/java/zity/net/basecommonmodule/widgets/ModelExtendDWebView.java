/*
 * A DWebView with JavaScript and DOM storage switched on at construction. It forwards each scroll
 * change to an optional callback after the base class has handled it. Only a Context constructor
 * is declared, so instances are made in code.
 */
package zity.net.basecommonmodule.widgets;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;

import wendu.dsbridge.DWebView;

/**
 * Bridge web view with JavaScript and DOM storage on, which reports its scroll position.
 */
public class ModelExtendDWebView extends DWebView {
    /**
     * Holds at most one callback; setting another replaces it, and null stops the reports.
     */
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ModelExtendDWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Only the new offsets are passed on; the old values are dropped.
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        /**
         * Receives the current horizontal and vertical scroll offsets; y is 0 at the top.
         */
        void onScroll(int x, int y);
    }
}
