/*
 * Gives screens a fixed start-up order and shared helpers. onCreate sets the layout from
 * getLayoutId, binds views, creates the disposable set and then runs doViewLogic, and onDestroy
 * undoes these. The loading dialog, the empty-view swap and web-view release live here and are
 * reused by BaseFragment, which calls them on its host activity.
 */
package zity.net.basecommonmodule.commonbase;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

/**
 * Base of every screen: sets the layout, binds the views, then calls doViewLogic. Subscriptions
 * added to mCompositeDisposable and the web view in mWebView are released in onDestroy.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    protected BaseActivity mBaseActivity;
    protected CompositeDisposable mCompositeDisposable;
    protected ModelExtendDWebView mWebView;
    /**
     * True between onResume and onPause.
     */
    protected boolean isOnForeground;

    private Unbinder mUnbinder;
    private ProgressDialog mLoadDialog;
    private TextView mEmptyView;
    private View mHiddenContent;

    protected abstract int getLayoutId();

    protected abstract void doViewLogic(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding and the disposable set must exist
        // before doViewLogic, which may use both.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mBaseActivity = this;
        mCompositeDisposable = new CompositeDisposable();
        doViewLogic(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops subscriptions from touching views that are about to be unbound.
        mCompositeDisposable.dispose();
        if (mLoadDialog != null) {
            // Dismissing here keeps the dialog from outliving the activity's window.
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
        releaseWebView(mWebView);
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Shows a modal loading dialog with msg; callable from any thread.
     */
    protected void showLoadDialog(String msg) {
        runOnUiThread(() -> {
            // The posted call can run after finish() was called; nothing is shown then.
            if (isFinishing()) {
                return;
            }
            if (mLoadDialog == null) {
                mLoadDialog = new ProgressDialog(this);
                // Made once and reused; since it can't be cancelled by back press or an outside
                // touch, it stays until hideLoadDialog or onDestroy dismisses it.
                mLoadDialog.setCancelable(false);
            }
            mLoadDialog.setMessage(msg);
            mLoadDialog.show();
        });
    }

    /**
     * Closes the loading dialog if it shows; callable from any thread.
     */
    protected void hideLoadDialog() {
        runOnUiThread(() -> {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        });
    }

    /**
     * Hides content and shows a message in its place; code 4001 means no network.
     */
    protected void showEmptyView(View content, int code) {
        if (mEmptyView == null) {
            mEmptyView = new TextView(this);
            mEmptyView.setGravity(Gravity.CENTER);
        }
        // Any other code, e.g. 500, shows the no-data text.
        mEmptyView.setText(code == 4001 ? "网络连接失败，请检查网络" : "暂无数据");
        // Calling again with the same content only updates the text; other content first undoes
        // the earlier swap, so one empty view is in use at a time.
        if (mHiddenContent != content) {
            showDataView();
            ViewGroup parent = (ViewGroup) content.getParent();
            // Inserted right after content in the same parent, so it takes content's place in the
            // layout; content must have a ViewGroup parent.
            parent.addView(mEmptyView, parent.indexOfChild(content) + 1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content.setVisibility(View.GONE);
            mHiddenContent = content;
        }
    }

    /**
     * Undoes showEmptyView.
     */
    protected void showDataView() {
        if (mHiddenContent != null) {
            // Removed through its current parent, which is null if it was already taken out.
            ViewGroup parent = (ViewGroup) mEmptyView.getParent();
            if (parent != null) {
                parent.removeView(mEmptyView);
            }
            mHiddenContent.setVisibility(View.VISIBLE);
            mHiddenContent = null;
        }
    }

    /**
     * Detaches and destroys a web view made by a screen.
     */
    static void releaseWebView(ModelExtendDWebView webView) {
        if (webView != null) {
            // Detaching before destroy keeps the parent from holding a destroyed view.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
