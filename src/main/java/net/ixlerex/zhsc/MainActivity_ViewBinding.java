/*
 * Connects MainActivity's layout to its fields: the constructor looks up the frame layout and five
 * tab labels under a root view, stores them into the activity's fields, and gives each label a
 * click listener that forwards to MainActivity.onClick. The click views are also kept here so
 * unbind can detach their listeners and null everything. Because MainActivity selects its start
 * tab with performClick, that call also passes through these listeners.
 */
package net.ixlerex.zhsc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null to detect a second call and
   * throws IllegalStateException.
   */
  private MainActivity target;

  private View homeClickTarget;

  private View messageClickTarget;

  private View serviceClickTarget;

  private View partyClickTarget;

  private View mineClickTarget;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, with the quoted
    // description naming the field in the message.
    target.mFlMainLayout = Utils.findRequiredViewAsType(source, R.id.fl_main_layout, "field 'mFlMainLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_main_home, "field 'mTvMainHome' and method 'onClick'");
    target.mTvMainHome = Utils.castView(view, R.id.tv_main_home, "field 'mTvMainHome'", TextView.class);
    homeClickTarget = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then calls doClick, which hands
    // the view to onClick so it can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_message, "field 'mTvMainMessage' and method 'onClick'");
    target.mTvMainMessage = Utils.castView(view, R.id.tv_main_message, "field 'mTvMainMessage'", TextView.class);
    messageClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_service, "field 'mTvMainService' and method 'onClick'");
    target.mTvMainService = Utils.castView(view, R.id.tv_main_service, "field 'mTvMainService'", TextView.class);
    serviceClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_party, "field 'mTvMainParty' and method 'onClick'");
    target.mTvMainParty = Utils.castView(view, R.id.tv_main_party, "field 'mTvMainParty'", TextView.class);
    partyClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_mine, "field 'mTvMainMine' and method 'onClick'");
    target.mTvMainMine = Utils.castView(view, R.id.tv_main_mine, "field 'mTvMainMine'", TextView.class);
    mineClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlMainLayout = null;
    target.mTvMainHome = null;
    target.mTvMainMessage = null;
    target.mTvMainService = null;
    target.mTvMainParty = null;
    target.mTvMainMine = null;

    // Listeners are removed before the stored views are released so the labels no longer call into
    // the activity.
    homeClickTarget.setOnClickListener(null);
    homeClickTarget = null;
    messageClickTarget.setOnClickListener(null);
    messageClickTarget = null;
    serviceClickTarget.setOnClickListener(null);
    serviceClickTarget = null;
    partyClickTarget.setOnClickListener(null);
    partyClickTarget = null;
    mineClickTarget.setOnClickListener(null);
    mineClickTarget = null;
  }
}
