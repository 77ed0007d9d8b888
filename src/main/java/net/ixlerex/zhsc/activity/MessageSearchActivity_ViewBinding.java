/*
 * Butter Knife view binding for MessageSearchActivity. The constructor looks up the four views the
 * activity annotates, by resource id, in a source view and assigns them to the activity's fields.
 * The one-argument constructor uses the window's decor view as that source. unbind() nulls the
 * same four fields and drops the target reference, so a second unbind() throws
 * IllegalStateException.
 */
package net.ixlerex.zhsc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.utils.ClearEditText;

public class MessageSearchActivity_ViewBinding implements Unbinder {
  private MessageSearchActivity target;

  @UiThread
  public MessageSearchActivity_ViewBinding(MessageSearchActivity target) {
    // Falls back to the whole window's decor view, so the ids are searched across the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSearchActivity_ViewBinding(MessageSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class. The
    // quoted field name is used in that error message.
    target.messageSearchBackIv = Utils.findRequiredViewAsType(source, R.id.iv_message_back, "field 'messageSearchBackIv'", ImageView.class);
    target.messageSearchContentEt = Utils.findRequiredViewAsType(source, R.id.et_message_search_text, "field 'messageSearchContentEt'", ClearEditText.class);
    target.messageSearchListRv = Utils.findRequiredViewAsType(source, R.id.rv_message_search_recycler, "field 'messageSearchListRv'", RecyclerView.class);
    target.messageNotContentRl = Utils.findRequiredViewAsType(source, R.id.rl_not_data_layout, "field 'messageNotContentRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageSearchActivity target = this.target;
    // The target is cleared before the fields, and a repeated call is rejected instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageSearchBackIv = null;
    target.messageSearchContentEt = null;
    target.messageSearchListRv = null;
    target.messageNotContentRl = null;
  }
}
