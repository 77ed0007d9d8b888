/*
 * Binds a SystemStepActivity's view fields to views found under a root view and sends clicks from
 * nine views to the activity's single onClick(View) method. The constructor looks up each id in
 * order; a missing id or wrong view type throws, so fields bound before the failure stay set. Each
 * clicked view is also kept in a field here, because unbind must reach it again to remove its
 * listener. unbind clears the activity's fields and those listeners, and may run only once per
 * binding.
 */
package net.ixlerex.zhsc.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

@SuppressWarnings("unchecked")
public class SystemStepActivity_ViewBinding implements Unbinder {
    /**
     * Activity being filled; unbind sets it to null, and that null is what marks the binding as
     * cleared.
     */
    private SystemStepActivity target;

    /**
     * Holds the back-list view, which has a click handler but no activity field, so this is the
     * only reference unbind can use to detach it.
     */
    private View view;
    /**
     * Each of these fields keeps one clickable view that is also stored on the activity, so unbind
     * can remove its listener after the activity field is nulled.
     */
    private View view2130;
    private View view2640;
    private View view2642;
    private View view2644;
    private View view2643;
    private View view17d5;
    private View view266c;
    private View view2641;

    /**
     * Searches the window's decor view, so every id in the activity's window is reachable; the
     * content layout must already be set or the required lookups throw.
     */
    public SystemStepActivity_ViewBinding(SystemStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below runs in a fixed order and throws at the first missing or mistyped view, so
     * the layout must contain every id bound here.
     */
    public SystemStepActivity_ViewBinding(final SystemStepActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the target field and only appears in the error message when the
        // view is absent or of another type.
        target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
        target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
        // The view is fetched untyped first because the same instance is cast for the field, kept
        // for unbind and given a click listener.
        view = Utils.findRequiredView(source, R.id.rl_system_step_account, "field 'accountSecurity' and method 'onClick'");
        target.accountSecurity = Utils.castView(view, R.id.rl_system_step_account, "field 'accountSecurity'", RelativeLayout.class);
        view2130 = view;
        // The debouncing listener drops a tap that arrives right after another handled tap, so a
        // quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same onClick, so the activity must tell the views
                // apart by the id of the view passed in.
                target.onClick(p0);
            }
        });
        target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_system_setup_sex, "field 'mSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_system_step_identity_attestation, "field 'identityAttestation' and method 'onClick'");
        target.identityAttestation = Utils.castView(view, R.id.rl_system_step_identity_attestation, "field 'identityAttestation'", RelativeLayout.class);
        view2642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAttestation = Utils.findRequiredViewAsType(source, R.id.tv_system_setup_attestation, "field 'mAttestation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_system_setup_exit_login, "field 'exitLogin' and method 'onClick'");
        target.exitLogin = Utils.castView(view, R.id.tv_system_setup_exit_login, "field 'exitLogin'", TextView.class);
        view2644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_help, "field 'pMineHelpTv' and method 'onClick'");
        target.pMineHelpTv = Utils.castView(view, R.id.tv_mine_help, "field 'pMineHelpTv'", TextView.class);
        view2640 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_complaint, "field 'pMineComplaintTv' and method 'onClick'");
        target.pMineComplaintTv = Utils.castView(view, R.id.tv_mine_complaint, "field 'pMineComplaintTv'", TextView.class);
        view2641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMineClearCacheTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_clear_cache, "field 'mMineClearCacheTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mine_about, "field 'mMineAboutTv' and method 'onClick'");
        target.mMineAboutTv = Utils.castView(view, R.id.tv_mine_about, "field 'mMineAboutTv'", TextView.class);
        view266c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_user_aggrement, "field 'tvMineUserAggrement' and method 'onClick'");
        target.tvMineUserAggrement = Utils.castView(view, R.id.tv_mine_user_aggrement, "field 'tvMineUserAggrement'", TextView.class);
        view17d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_private_policy, "field 'tvMinePrivatePolicy' and method 'onClick'");
        target.tvMinePrivatePolicy = Utils.castView(view, R.id.tv_mine_private_policy, "field 'tvMinePrivatePolicy'", TextView.class);
        view2643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the click method is bound for this id; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_mine_back_list, "method 'onClick'");
        // The explicit this is needed because the local variable of the same name hides the field.
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SystemStepActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so from here on every later call sees null and fails at
        // the check above.
        this.target = null;

        target.titleBarBack = null;
        target.titleBarMiddle = null;
        target.accountSecurity = null;
        target.mSex = null;
        target.identityAttestation = null;
        target.mAttestation = null;
        target.exitLogin = null;
        target.pMineHelpTv = null;
        target.pMineComplaintTv = null;
        target.mMineClearCacheTv = null;
        target.mMineAboutTv = null;
        target.tvMineUserAggrement = null;
        target.tvMinePrivatePolicy = null;

        // Removing each listener drops the listener object that captured the activity, so the
        // still-live views stop referring to it.
        view2130.setOnClickListener(null);
        view2130 = null;
        view2642.setOnClickListener(null);
        view2642 = null;
        view2644.setOnClickListener(null);
        view2644 = null;
        view2640.setOnClickListener(null);
        view2640 = null;
        view2641.setOnClickListener(null);
        view2641 = null;
        view266c.setOnClickListener(null);
        view266c = null;
        view17d5.setOnClickListener(null);
        view17d5 = null;
        view2643.setOnClickListener(null);
        view2643 = null;
        // With no local variable in this method, this is the field holding the back-list view.
        view.setOnClickListener(null);
        view = null;

    }
}
