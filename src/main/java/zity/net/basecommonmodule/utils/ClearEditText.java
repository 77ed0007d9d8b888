/*
 * mClearDrawable is captured once in the constructor and then swapped in and out of the right slot
 * by updateClearIcon. The focus and text callbacks both call updateClearIcon. onTouchEvent uses
 * the drawable's bounds to tell whether a lifted touch landed on the icon.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：获得焦点且有内容时在右侧显示清除图标（布局里的 drawableRight，缺省用系统图标），点击清空。
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable; it is read before updateClearIcon can take it off.
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables uses bounds as set, so the fallback needs them. The size is the
            // text size in pixels, so 42 px gives a 42 by 42 icon.
            int size = (int) getTextSize();
            right.setBounds(0, 0, size, size);
        }
        mClearDrawable = right;
        updateClearIcon(isFocused());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon(focused);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon(isFocused());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon(boolean focused) {
        // 父类构造期间也会回调到这里，此时图标尚未准备好
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = focused && length() > 0 ? mClearDrawable : null;
        // setCompoundDrawables is called only when the slot actually changes, not on every
        // keystroke.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
