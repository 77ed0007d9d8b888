/*
 * Binds the identity attestation screen's views to fields of IdentityAttestationActivity and
 * clears them again. The one-argument constructor takes the activity window's decor view as the
 * search root and passes it to the two-argument one. That constructor looks each view up by id,
 * checks its class, and also loads one string resource into the activity. unbind is the
 * counterpart and may run only once; afterwards the activity's view fields are null.
 */
package net.ixlerex.zhsc.activity.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class IdentityAttestationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private IdentityAttestationActivity target;

  /**
   * Searching from the decor view means every bound id must be present in the activity's content,
   * so this form can only be used after the layout has been set.
   */
  public IdentityAttestationActivity_ViewBinding(IdentityAttestationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted text in each lookup names the target field and appears in the error thrown when an
   * id is missing or its view has a different class.
   */
  public IdentityAttestationActivity_ViewBinding(IdentityAttestationActivity target, View source) {
    this.target = target;

    // Each lookup throws instead of returning null, so a layout that drops any of these ids fails
    // at bind time rather than later on first use.
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_real_name_authentication_name, "field 'mTvName'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_real_name_authentication_right, "field 'mImage'", ImageView.class);
    target.mRealName = Utils.findRequiredViewAsType(source, R.id.tv_have_real_name, "field 'mRealName'", TextView.class);
    target.mPartyImage = Utils.findRequiredViewAsType(source, R.id.iv_party_certification_right, "field 'mPartyImage'", ImageView.class);
    target.mAuthenticated = Utils.findRequiredViewAsType(source, R.id.tv_authenticated, "field 'mAuthenticated'", TextView.class);
    target.mRealNameLayout = Utils.findRequiredViewAsType(source, R.id.rl_real_name_authentication_layout, "field 'mRealNameLayout'", RelativeLayout.class);
    target.mPartyCertification = Utils.findRequiredViewAsType(source, R.id.rl_party_certification_layout, "field 'mPartyCertification'", RelativeLayout.class);
    target.rlFaceAuthenticationLayout = Utils.findRequiredViewAsType(source, R.id.rl_face_authentication_layout, "field 'rlFaceAuthenticationLayout'", RelativeLayout.class);
    target.ivTitleBarImg = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_img, "field 'ivTitleBarImg'", ImageView.class);
    target.toolbarInclude = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'toolbarInclude'", RelativeLayout.class);
    target.ivRealNameAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_real_name_authentication, "field 'ivRealNameAuthentication'", ImageView.class);
    target.ivFaceAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_face_authentication, "field 'ivFaceAuthentication'", ImageView.class);
    target.tvFaceAuthenticationName = Utils.findRequiredViewAsType(source, R.id.tv_face_authentication_name, "field 'tvFaceAuthenticationName'", TextView.class);
    target.ivFaceAuthenticationRight = Utils.findRequiredViewAsType(source, R.id.iv_face_authentication_right, "field 'ivFaceAuthenticationRight'", ImageView.class);
    target.tvHaveFace = Utils.findRequiredViewAsType(source, R.id.tv_have_face, "field 'tvHaveFace'", TextView.class);
    target.ivPartyCertification = Utils.findRequiredViewAsType(source, R.id.iv_party_certification, "field 'ivPartyCertification'", ImageView.class);
    target.ivBackCardCertification = Utils.findRequiredViewAsType(source, R.id.iv_back_card_certification, "field 'ivBackCardCertification'", ImageView.class);
    target.ivBackCardCertificationRight = Utils.findRequiredViewAsType(source, R.id.iv_back_card_certification_right, "field 'ivBackCardCertificationRight'", ImageView.class);
    target.tvBackCardAuthenticated = Utils.findRequiredViewAsType(source, R.id.tv_back_card_authenticated, "field 'tvBackCardAuthenticated'", TextView.class);
    target.rlBackCardCertificationLayout = Utils.findRequiredViewAsType(source, R.id.rl_back_card_certification_layout, "field 'rlBackCardCertificationLayout'", RelativeLayout.class);

    // The string is read through the source view's context, once, at bind time, and stored as a
    // plain value in policyBackCardContent.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.policyBackCardContent = res.getString(R.string.policy_back_card_content);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before the field is cleared so the nulling below still reaches
    // the activity.
    IdentityAttestationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every bound view reference so the activity no longer holds its old view tree;
    // policyBackCardContent is a string and is not cleared.
    target.titleBarBack = null;
    target.titleBarMiddle = null;
    target.mTvName = null;
    target.mImage = null;
    target.mRealName = null;
    target.mPartyImage = null;
    target.mAuthenticated = null;
    target.mRealNameLayout = null;
    target.mPartyCertification = null;
    target.rlFaceAuthenticationLayout = null;
    target.ivTitleBarImg = null;
    target.toolbarInclude = null;
    target.ivRealNameAuthentication = null;
    target.ivFaceAuthentication = null;
    target.tvFaceAuthenticationName = null;
    target.ivFaceAuthenticationRight = null;
    target.tvHaveFace = null;
    target.ivPartyCertification = null;
    target.ivBackCardCertification = null;
    target.ivBackCardCertificationRight = null;
    target.tvBackCardAuthenticated = null;
    target.rlBackCardCertificationLayout = null;
  }
}
