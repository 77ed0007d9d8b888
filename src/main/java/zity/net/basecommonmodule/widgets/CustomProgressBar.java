/*
 * Draws a full-width track, then a shade over its left part whose width is the stored fraction of
 * the view's width. setDrawShadePercent clamps the fraction and invalidates the view, so the next
 * onDraw shows the new value.
 */
package zity.net.basecommonmodule.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar whose left part is shaded in proportion to the download progress.
 */
public class CustomProgressBar extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always within 0 to 1 after the clamp.
     */
    private float mPercent;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(0xFFE5E5E5);
        mShadePaint.setColor(0xFF2F87F0);
    }

    /**
     * Takes a fraction from 0 to 1; values outside, NaN included, are clamped.
     */
    public void setDrawShadePercent(float percent) {
        // NaN fails percent > 0 and becomes 0; 1.5 becomes 1 and -0.2 becomes 0.
        mPercent = percent > 0 ? Math.min(percent, 1f) : 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mTrackPaint);
        // At width 200 and 0.3 the shade is 60 pixels wide, drawn over the track.
        canvas.drawRect(0, 0, getWidth() * mPercent, getHeight(), mShadePaint);
    }
}
