/*
 * Connects PersonMessageActivity's layout to its fields: the constructor finds fifteen views by id
 * under a root view and assigns them to the activity's fields. Only the title-bar back area, the
 * photo row and the sex row get click listeners, all forwarding to the same
 * PersonMessageActivity.onClick, which must tell them apart by view id. unbind clears every field,
 * detaches those three listeners and may be called once.
 */
package net.ixlerex.zhsc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; a second unbind finds null and throws
   * IllegalStateException.
   */
  private PersonMessageActivity target;

  /**
   * The three clickable views are held here only so unbind can remove their listeners.
   */
  private View titleBarBackClickTarget;

  private View photoLayoutClickTarget;

  private View sexLayoutClickTarget;

  public PersonMessageActivity_ViewBinding(PersonMessageActivity target) {
    // Looks views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonMessageActivity_ViewBinding(final PersonMessageActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first so the same object both gets its listener
    // and is cast into the typed field; a missing id or wrong type throws with the quoted field
    // description.
    view = Utils.findRequiredView(source, R.id.rl_title_bar_back, "field 'mTitleBarBack' and method 'onClick'");
    target.mTitleBarBack = Utils.castView(view, R.id.rl_title_bar_back, "field 'mTitleBarBack'", RelativeLayout.class);
    titleBarBackClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTitleMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_person_photo, "field 'mPhotoLayout' and method 'onClick'");
    target.mPhotoLayout = Utils.castView(view, R.id.rl_person_photo, "field 'mPhotoLayout'", RelativeLayout.class);
    photoLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here on have no click binding, so taps on the save, next-step or jump views do
    // not reach onClick through this class.
    target.mPersonPhoto = Utils.findRequiredViewAsType(source, R.id.iv_person_photo, "field 'mPersonPhoto'", ImageView.class);
    // Nickname and email are typed as AppCompatEditText while the signature is a plain EditText;
    // the activity's field declarations must accept these types.
    target.mPersonNickName = Utils.findRequiredViewAsType(source, R.id.et_person_nickname, "field 'mPersonNickName'", AppCompatEditText.class);
    target.mPersonSignature = Utils.findRequiredViewAsType(source, R.id.et_person_signature, "field 'mPersonSignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_person_sex_layout, "field 'mSexLayout' and method 'onClick'");
    target.mSexLayout = Utils.castView(view, R.id.rl_person_sex_layout, "field 'mSexLayout'", RelativeLayout.class);
    sexLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'mPersonSex'", TextView.class);
    target.mPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'mPersonPhone'", TextView.class);
    target.mPersonEmail = Utils.findRequiredViewAsType(source, R.id.et_person_email, "field 'mPersonEmail'", AppCompatEditText.class);
    target.mJump = Utils.findRequiredViewAsType(source, R.id.tv_person_jump, "field 'mJump'", TextView.class);
    target.mPersonNextStep = Utils.findRequiredViewAsType(source, R.id.bt_person_next_step, "field 'mPersonNextStep'", AppCompatButton.class);
    target.mPersonSave = Utils.findRequiredViewAsType(source, R.id.bt_person_save, "field 'mPersonSave'", AppCompatButton.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_person_message_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mSelectAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'mSelectAddressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarBack = null;
    target.mTitleMiddle = null;
    target.mPhotoLayout = null;
    target.mPersonPhoto = null;
    target.mPersonNickName = null;
    target.mPersonSignature = null;
    target.mSexLayout = null;
    target.mPersonSex = null;
    target.mPersonPhone = null;
    target.mPersonEmail = null;
    target.mJump = null;
    target.mPersonNextStep = null;
    target.mPersonSave = null;
    target.mRelativeLayout = null;
    target.mSelectAddressTv = null;

    // Listeners are cleared before releasing the stored views so the rows stop calling into the
    // activity after unbind.
    titleBarBackClickTarget.setOnClickListener(null);
    titleBarBackClickTarget = null;
    photoLayoutClickTarget.setOnClickListener(null);
    photoLayoutClickTarget = null;
    sexLayoutClickTarget.setOnClickListener(null);
    sexLayoutClickTarget = null;
  }
}
