/*
 * Connects ChangePhoneNumberActivity's six view fields to views found by id, and clears them
 * again. The two-argument constructor uses Utils.findRequiredViewAsType, which checks each view's
 * type and uses the field description in its error when the view is missing or has the wrong type.
 * unbind nulls target first, so a second call throws IllegalStateException.
 */
package net.ixlerex.zhsc.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.utils.ClearEditText;

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {

    private ChangePhoneNumberActivity target;

    public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target) {
        // The window's decor view is the root, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target, View source) {
        this.target = target;
        target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
        target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);

        target.mInputNewPhone = Utils.findRequiredViewAsType(source, R.id.cet_change_phone_number_new, "field 'mInputNewPhone'", ClearEditText.class);
        target.mInputCode = Utils.findRequiredViewAsType(source, R.id.cet_change_phone_number_code, "field 'mInputCode'", ClearEditText.class);
        target.mGetCode = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_number_code, "field 'mGetCode'", TextView.class);
        target.mNextStep = Utils.findRequiredViewAsType(source, R.id.bt_change_phone_number_next_step, "field 'mNextStep'", AppCompatButton.class);

    }

    @Override
    public void unbind() {
        ChangePhoneNumberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeat unbind fail with an error.
        this.target = null;

        target.titleBarBack = null;
        target.titleBarMiddle = null;

        target.mInputNewPhone = null;
        target.mInputCode = null;
        target.mGetCode = null;
        target.mNextStep = null;
    }
}
