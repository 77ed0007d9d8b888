/*
 * Floating action button that the user can drag inside its parent, and that snaps to the nearer
 * side edge when released. On touch down it records the pointer and the parent size; on move it
 * shifts the button by the pointer delta, clamped to the parent; on up it animates to the left or
 * right edge. isNotDrag decides whether the gesture counts as a tap, so a tap on a button resting
 * at an edge still reaches the normal click handling.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 重写FloatActionButton实现拖动
 */

public class DragFloatActionButtonWallet extends FloatingActionButton {


    public DragFloatActionButtonWallet(Context context) {
        super(context);
    }

    public DragFloatActionButtonWallet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButtonWallet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Last raw pointer coordinates; each move applies only the delta since the previous event.
     */
    private int lastX;
    private int lastY;
    /**
     * Parent size cached on ACTION_DOWN; it stays zero before the first touch, which blocks
     * moving.
     */
    private int parentHeight;
    private int parentWidth;
    private boolean isDrag;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Raw coordinates are screen-based, so the deltas stay correct while the view itself moves
        // under the finger.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                setPressed(true);
                isDrag = false;
                //通知父类不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);

                lastX = rawX;
                lastY = rawY;
                // The parent size is read again on every down, so the clamping below matches the
                // current layout.
                ViewGroup viewGroup = (ViewGroup) getParent();
                if (viewGroup != null) {
                    parentHeight = viewGroup.getHeight();
                    parentWidth = viewGroup.getWidth();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving is allowed only once a non-zero parent size has been recorded.
                if (parentHeight > 0 && parentWidth != 0) {

                    isDrag = true;

                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    int distance = (int) Math.sqrt(dx * dx + dy * dy); //移动的距离

                    // A zero-length move clears the drag flag, so a finger that has not moved
                    // still counts as a tap.
                    if (distance == 0) {
                        isDrag = false;
                        break;
                    }

                    float x = getX() + dx;
                    float y = getY() + dy;

                    // Clamps x into [0, parentWidth - width]; for example, with a parent 1080 wide
                    // and a button 150 wide, x 1000 becomes 930.
                    x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                    //检测是否到达边缘
                    y = y < 0 ? 0 : y + getHeight() > parentHeight ? parentHeight - getHeight() : y;

                    setX(x);
                    setY(y);
                    lastX = rawX;
                    lastY = rawY;
                } else {
                    isDrag = false;
                }

                break;
            case MotionEvent.ACTION_UP:

                // Snapping depends on the finger's position. If rawX is at or past half the parent
                // width, the button animates right by the remaining gap; otherwise an
                // ObjectAnimator slides x to 0. Both take 500 ms. Example: parent 1080, rawX 600
                // snaps to the right.
                if (!isNotDrag()) {
                    setPressed(false);

                    if (rawX >= parentWidth / 2) {

                        //靠右吸附
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                                .xBy(parentWidth - getWidth() - getX())
                                .start();

                    } else {

                        //靠左吸附
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }

                break;

            default:
                break;
        }
        // During a drag or away from an edge, the event is consumed, and the short-circuit skips
        // super.onTouchEvent entirely, so no click fires. Otherwise the button's own handling
        // decides.
        if (!isNotDrag() || super.onTouchEvent(event)) {

            return true;
        }

        return false;
    }

    /**
     * 是否不是拖拽过程
     */
    private boolean isNotDrag() {


        // True only when no move happened and x is exactly 0 or exactly parentWidth - width; the
        // float positions must match these edges exactly.
        return !isDrag && (getX() == 0 || getX() == parentWidth - getWidth());
    }


}
