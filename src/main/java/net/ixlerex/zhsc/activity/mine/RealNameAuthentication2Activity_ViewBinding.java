/*
 * Wires the real-name step-two screen to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields, and gives four views a shared click route into the activity.
 * unbind reverses all of this, may run only once, and leaves the fields null, so the activity must
 * not read them afterwards.
 */
package net.ixlerex.zhsc.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

/**
 * Butter Knife binder for RealNameAuthentication2Activity: its bound views, and the four clickable
 * views that send their clicks to target.onClick.
 */
public class RealNameAuthentication2Activity_ViewBinding implements Unbinder {
  private RealNameAuthentication2Activity target;

  private View[] clickViews;

  /**
   * This form is for an activity: views are searched from the window's decor view, so the content
   * view must already be set.
   */
  public RealNameAuthentication2Activity_ViewBinding(RealNameAuthentication2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameAuthentication2Activity_ViewBinding(final RealNameAuthentication2Activity target,
      View source) {
    this.target = target;
    // A missing id, or a view of another type, throws at once with the quoted field name in the
    // message instead of leaving the field null.
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
    target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
    target.mIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_real_name_id_card_front, "field 'mIdCardFront'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.tv_real_name_text, "field 'mText'", TextView.class);
    target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.iv_uploading, "field 'mImgLoading'", ImageView.class);
    target.mIdCardReverseSide = Utils.findRequiredViewAsType(source, R.id.iv_real_name_id_card_reverse_side, "field 'mIdCardReverseSide'", ImageView.class);
    target.mImgLoading2 = Utils.findRequiredViewAsType(source, R.id.iv_uploading2, "field 'mImgLoading2'", ImageView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.tv_real_name_text2, "field 'mText2'", TextView.class);
    // All four ids go to the same onClick with the tapped view, so the activity tells them apart
    // by the view's id. The views are kept so that unbind can remove their listeners.
    int[] ids = {R.id.rl_real_name_layout, R.id.rl_real_name_layout2, R.id.bt_real_name_affirm, R.id.tv_real_name_agreement};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // A debouncing listener drops a further tap that arrives before the previous one has been
      // handled, so a rapid double tap calls onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    RealNameAuthentication2Activity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBack = null;
    target.titleBarMiddle = null;
    target.mIdCardFront = null;
    target.mText = null;
    target.mImgLoading = null;
    target.mIdCardReverseSide = null;
    target.mImgLoading2 = null;
    target.mText2 = null;

    // Each anonymous listener captures target, so removing the listeners ends their hold on the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
