/*
 * Reserves space to the right of and below each grid cell in getItemOffsets, then paints exactly
 * those gaps in onDraw, so the lines are the reserved offsets. The Builder collects the spans, the
 * color and the last-row flag. The list must use a GridLayoutManager in which every item takes one
 * span.
 */
package net.ixlerex.zhsc.imageloder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid dividers in one color: a vertical line (horizontal span, px) after every column but the
 * last and a horizontal line (vertical span, px) below every row, the last row only if asked.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final float mHorizontalSpan;
    private final float mVerticalSpan;
    private final boolean mShowLastLine;

    private GridItemDecoration(Builder builder) {
        mHorizontalSpan = builder.horizontalSpan;
        mVerticalSpan = builder.verticalSpan;
        mShowLastLine = builder.showLastLine;
        mPaint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws ClassCastException for any other layout manager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // With 3 columns, positions 2, 5 and 8 end a row and get no right gap.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row starts at (count - 1) / spanCount * spanCount. For 7 items in 3 columns
        // that is 6 / 3 * 3 = 6, so only position 6 is in it; for 6 items it is 3, covering
        // positions 3 to 5.
        boolean lastRow = position >= (state.getItemCount() - 1) / spanCount * spanCount;
        // The spans are cut to whole pixels here, so 1.5 gives 1.
        outRect.set(0, 0, lastColumn ? 0 : (int) mHorizontalSpan, lastRow && !mShowLastLine ? 0 : (int) mVerticalSpan);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills the right gap from the view's edge to its decorated right, reaching down to
            // the decorated bottom, so the corner where the lines cross is painted too.
            c.drawRect(child.getRight(), child.getTop(), manager.getDecoratedRight(child), manager.getDecoratedBottom(child), mPaint);
            // Fills the bottom gap under the view's own width. Where an offset is zero the rect is
            // empty and nothing shows.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), manager.getDecoratedBottom(child), mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private float horizontalSpan;
        private float verticalSpan;
        /**
         * The color stays 0, which is fully transparent, unless setColorResource is called.
         */
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHorizontalSpan(float horizontalSpan) {
            this.horizontalSpan = horizontalSpan;
            return this;
        }

        public Builder setVerticalSpan(float verticalSpan) {
            this.verticalSpan = verticalSpan;
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
