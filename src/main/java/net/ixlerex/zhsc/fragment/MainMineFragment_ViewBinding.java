/*
 * Binds the views of a MainMineFragment layout to the fragment's fields and routes clicks on
 * eighteen of those views to the fragment's single onClick method. The constructor finds each view
 * by id under the source root, casts it to the field's type and assigns it. Views that also get a
 * click listener are kept in this binder's own view fields. unbind can then detach those listeners
 * after the fragment's references are cleared. Binding must happen before unbind, and unbind may
 * run only once.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class MainMineFragment_ViewBinding implements Unbinder {
    /**
     * Also marks whether unbind has run: it is non-null from construction until unbind, and a
     * second unbind finds it null and throws.
     */
    private MainMineFragment target;

    /**
     * Each of these holds a view that received a click listener, so unbind can remove it. Two of
     * them, for tv_integral and tv_mine_wallet, have no matching fragment field, so for those
     * views this binder keeps the only reference.
     */
    private View view2131230836;
    private View view2131231605;
    private View view2131230933;
    private View view2131230892;
    private View view2131230819;
    private View view2131230849;
    private View view2131230846;
    private View view2131230847;
    private View view2131231243;
    private View view2131230837;
    private View view2131231490;
    private View view2131231493;
    private View view2131231512;
    private View view2131231480;
    private View view2131231510;
    private View view2131231501;
    private View view2131231745;
    private View view2131231619;

    /**
     * Every lookup is required, so a layout lacking any of these ids, or holding a view of the
     * wrong type, makes the constructor throw. Fields assigned before that point stay set on the
     * fragment.
     */
    public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
        this.target = target;

        target.toolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'toolbarInclude'", Toolbar.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'mTitleBar'", TextView.class);
        // For a view that needs a listener, the untyped View is fetched first and cast second so
        // it can also be saved in a binder field. The description names the field and the method,
        // so a failure message says which binding broke.
        View view = Utils.findRequiredView(source, R.id.iv_mine_setting, "field 'mineSetting' and method 'onClick'");
        target.mineSetting = Utils.castView(view, R.id.iv_mine_setting, "field 'mineSetting'", ImageView.class);
        view2131230836 = view;
        // The anonymous listener captures the final target and passes the clicked view on
        // unchanged. The fragment therefore gets one onClick for all eighteen sources and must
        // tell them apart from the view it receives. DebouncingOnClickListener calls doClick only
        // when the click is not a rapid repeat.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_user_name, "field 'mUserName' and method 'onClick'");
        target.mUserName = Utils.castView(view, R.id.tv_mine_user_name, "field 'mUserName'", TextView.class);
        view2131231605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mine_photo, "field 'minePhoto' and method 'onClick'");
        target.minePhoto = Utils.castView(view, R.id.iv_mine_photo, "field 'minePhoto'", ImageView.class);
        view2131230933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are found and cast in one step and get no listener, so unbind only
        // nulls their fields.
        target.mineSignture = Utils.findRequiredViewAsType(source, R.id.tv_mine_signature, "field 'mineSignture'", TextView.class);
        target.mineIntegral = Utils.findRequiredViewAsType(source, R.id.tv_mine_integral, "field 'mineIntegral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_mine_sign_in, "field 'mEveryDaySingin' and method 'onClick'");
        target.mEveryDaySingin = Utils.castView(view, R.id.ll_mine_sign_in, "field 'mEveryDaySingin'", LinearLayout.class);
        view2131230892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sign_in, "field 'mNoSignin' and method 'onClick'");
        target.mNoSignin = Utils.castView(view, R.id.iv_sign_in, "field 'mNoSignin'", ImageView.class);
        view2131230819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Unlike mNoSignin just above, mSignedin gets no listener, so taps on it never reach
        // onClick.
        target.mSignedin = Utils.findRequiredViewAsType(source, R.id.iv_signed_in, "field 'mSignedin'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_mine_favorite, "field 'mineFavorite' and method 'onClick'");
        target.mineFavorite = Utils.castView(view, R.id.ll_mine_favorite, "field 'mineFavorite'", LinearLayout.class);
        view2131230849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_comment, "field 'mineComment' and method 'onClick'");
        target.mineComment = Utils.castView(view, R.id.ll_mine_comment, "field 'mineComment'", LinearLayout.class);
        view2131230846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_likes, "field 'mineLikes' and method 'onClick'");
        target.mineLikes = Utils.castView(view, R.id.ll_mine_likes, "field 'mineLikes'", LinearLayout.class);
        view2131230847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_identity_attestation, "field 'identityAttestation' and method 'onClick'");
        target.identityAttestation = Utils.castView(view, R.id.tv_mine_identity_attestation, "field 'identityAttestation'", TextView.class);
        view2131231243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_history_message, "field 'historyMessage' and method 'onClick'");
        target.historyMessage = Utils.castView(view, R.id.tv_mine_history_message, "field 'historyMessage'", TextView.class);
        view2131230837 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_system_setup, "field 'systemSetup' and method 'onClick'");
        target.systemSetup = Utils.castView(view, R.id.tv_mine_system_setup, "field 'systemSetup'", TextView.class);
        view2131231490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_declare, "field 'mMineWorkTv' and method 'onClick'");
        target.mMineWorkTv = Utils.castView(view, R.id.tv_mine_declare, "field 'mMineWorkTv'", TextView.class);
        view2131231493 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_pay, "field 'mMinePayTv' and method 'onClick'");
        target.mMinePayTv = Utils.castView(view, R.id.tv_mine_pay, "field 'mMinePayTv'", TextView.class);
        view2131231512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_suggest, "field 'mMineSuggestTv' and method 'onClick'");
        target.mMineSuggestTv = Utils.castView(view, R.id.tv_mine_suggest, "field 'mMineSuggestTv'", TextView.class);
        view2131231480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_consult, "field 'mMineConsultTv' and method 'onClick'");
        target.mMineConsultTv = Utils.castView(view, R.id.tv_mine_consult, "field 'mMineConsultTv'", TextView.class);
        view2131231510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_complain, "field 'mMineComplainTv' and method 'onClick'");
        target.mMineComplainTv = Utils.castView(view, R.id.tv_mine_complain, "field 'mMineComplainTv'", TextView.class);
        view2131231501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These last two views are bound for clicks only, which is why the description names just
        // the method and no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_integral, "method 'onClick'");
        view2131231745 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_wallet, "method 'onClick'");
        view2131231619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The target is copied to a local and the field is nulled before any clearing. The fragment's
     * fields can still be reached through the local, while a repeated call hits the null check and
     * throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        MainMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code reading these view fields sees null, so it must not use
        // them once the bindings are cleared.
        target.toolbarInclude = null;
        target.mTitleBar = null;
        target.mineSetting = null;
        target.mUserName = null;
        target.minePhoto = null;
        target.mineSignture = null;
        target.mineIntegral = null;
        target.mEveryDaySingin = null;
        target.mNoSignin = null;
        target.mSignedin = null;
        target.mineFavorite = null;
        target.mineComment = null;
        target.mineLikes = null;
        target.identityAttestation = null;
        target.historyMessage = null;
        target.systemSetup = null;
        target.mMineWorkTv = null;
        target.mMinePayTv = null;
        target.mMineSuggestTv = null;
        target.mMineConsultTv = null;
        target.mMineComplainTv = null;

        // Each listener holds the fragment through its captured target, so it is removed from the
        // saved view; otherwise the view would keep the fragment reachable. These calls use the
        // binder's own fields, which is why clearing the fragment's fields first does not affect
        // them.
        view2131230836.setOnClickListener(null);
        view2131230836 = null;
        view2131231605.setOnClickListener(null);
        view2131231605 = null;
        view2131230933.setOnClickListener(null);
        view2131230933 = null;
        view2131230892.setOnClickListener(null);
        view2131230892 = null;
        view2131230819.setOnClickListener(null);
        view2131230819 = null;
        view2131230849.setOnClickListener(null);
        view2131230849 = null;
        view2131230846.setOnClickListener(null);
        view2131230846 = null;
        view2131230847.setOnClickListener(null);
        view2131230847 = null;
        view2131231243.setOnClickListener(null);
        view2131231243 = null;
        view2131230837.setOnClickListener(null);
        view2131230837 = null;
        view2131231490.setOnClickListener(null);
        view2131231490 = null;
        view2131231493.setOnClickListener(null);
        view2131231493 = null;
        view2131231512.setOnClickListener(null);
        view2131231512 = null;
        view2131231480.setOnClickListener(null);
        view2131231480 = null;
        view2131231510.setOnClickListener(null);
        view2131231510 = null;
        view2131231501.setOnClickListener(null);
        view2131231501 = null;
        view2131231745.setOnClickListener(null);
        view2131231745 = null;
        view2131231619.setOnClickListener(null);
        view2131231619 = null;
    }
}
