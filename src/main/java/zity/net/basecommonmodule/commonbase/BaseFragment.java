/*
 * Gives tab pages the same start-up order as BaseActivity, tied to the view rather than the
 * fragment. onCreateView inflates, binds, makes the disposable set and reads the stored user id;
 * onViewCreated runs doViewLogic; onDestroyView releases all of it. The dialog and empty-view
 * helpers pass through to the host activity.
 */
package zity.net.basecommonmodule.commonbase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

/**
 * Base of every tab page, hosted by a BaseActivity: inflates with initView, binds the views, then
 * calls doViewLogic. Subscriptions and mWebView are released with the view.
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity mBaseActivity;
    protected CompositeDisposable mCompositeDisposable;
    protected ModelExtendDWebView mWebView;
    /**
     * Stored user id when the view was made; -1 when logged out.
     */
    protected int userId;

    private Unbinder mUnbinder;

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void doViewLogic(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host extends BaseActivity.
        mBaseActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container);
        mUnbinder = ButterKnife.bind(this, view);
        // A fresh set for each view, since the previous one was disposed in onDestroyView and a
        // disposed set disposes anything added to it later.
        mCompositeDisposable = new CompositeDisposable();
        // Read once per view, so a login or logout after that is seen only when the view is made
        // again.
        userId = SPUtils.getInstance().getInt("userId");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doViewLogic(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        mCompositeDisposable.dispose();
        BaseActivity.releaseWebView(mWebView);
        // Cleared because the fragment can outlive its view; a rebuilt view starts with no web
        // view.
        mWebView = null;
        mUnbinder.unbind();
        super.onDestroyView();
    }

    protected void showLoadDialog(String msg) {
        // All these helpers act on the host activity, so they affect the whole screen, not just
        // this page.
        mBaseActivity.showLoadDialog(msg);
    }

    protected void hideLoadDialog() {
        mBaseActivity.hideLoadDialog();
    }

    protected void showEmptyView(View content, int code) {
        mBaseActivity.showEmptyView(content, code);
    }

    protected void showDataView() {
        mBaseActivity.showDataView();
    }
}
