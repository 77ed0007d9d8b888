/*
 * Gives each grid cell left, right and bottom offsets worked out from its span index alone.
 */
package net.ixlerex.zhsc.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a GridLayoutManager: the same gap between columns and below every row, none at
 * the outer left and right edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpacing;

    public SpaceItemDecoration(int spanCount, int spacing) {
        mSpanCount = spanCount;
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // Each cell gives up spacing*(spanCount-1)/spanCount in total. Example: spanCount 3,
        // spacing 30 gives column 0 left 0 and right 20, column 1 left 10 and right 10, column 2
        // left 20 and right 0, so every inner gap is 20+10 or 10+20, which is 30, and all cells
        // keep equal width.
        outRect.left = column * mSpacing / mSpanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        outRect.bottom = mSpacing;
    }
}
