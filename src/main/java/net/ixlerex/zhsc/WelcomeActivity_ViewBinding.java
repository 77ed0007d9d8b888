/*
 * Fills WelcomeActivity's two @BindString fields from the resources of a Context. The activity and
 * View constructors both forward to the Context one, and unbind has nothing to release because
 * only strings are bound.
 */
package net.ixlerex.zhsc;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target);
  }

  @Deprecated
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this(target, source.getContext());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, Context context) {
    Resources res = context.getResources();
    target.policyTitle = res.getString(R.string.policy_title);
    target.policyContent = res.getString(R.string.policy_content);
  }

  @Override
  public void unbind() {
  }
}
