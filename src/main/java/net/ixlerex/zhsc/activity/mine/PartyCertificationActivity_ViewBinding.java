/*
 * Binds PartyCertificationActivity's title bar, form inputs, branch row and confirm button by id,
 * and clears them on unbind. The one-argument constructor searches from the activity's decor view,
 * and the two-argument one throws if any id is missing or has another view class. unbind may run
 * once: the target reference is cleared first, so a second call throws IllegalStateException.
 */
package net.ixlerex.zhsc.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class PartyCertificationActivity_ViewBinding implements Unbinder {
  private PartyCertificationActivity target;

  public PartyCertificationActivity_ViewBinding(PartyCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartyCertificationActivity_ViewBinding(PartyCertificationActivity target, View source) {
    this.target = target;

    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
    // Both inputs are bound as AppCompatEditText, the type the activity reads text from when
    // confirm is tapped.
    target.mRealName = Utils.findRequiredViewAsType(source, R.id.aet_party_certification_real_name, "field 'mRealName'", AppCompatEditText.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.aet_party_certification_id_card, "field 'mIdCard'", AppCompatEditText.class);
    target.mSelectBranch = Utils.findRequiredViewAsType(source, R.id.tv_party_certification_branch, "field 'mSelectBranch'", TextView.class);
    target.mBranchLayout = Utils.findRequiredViewAsType(source, R.id.rl_party_certification_branch_layout, "field 'mBranchLayout'", RelativeLayout.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.bt_party_certification_confirm, "field 'mConfirm'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    PartyCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the activity keeps no references into its old layout.
    target.titleBarBack = null;
    target.titleBarMiddle = null;
    target.mRealName = null;
    target.mIdCard = null;
    target.mSelectBranch = null;
    target.mBranchLayout = null;
    target.mConfirm = null;
  }
}
