/*
 * Lets an ItemTouchHelper reorder grid items by dragging. Each move over another item is passed to
 * the listener as a pair of adapter positions, and its return value tells the helper whether the
 * move happened. Dragging starts on long press only after setLongPressEnabled(true).
 */
package net.ixlerex.zhsc.weight;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for a grid: items move in all four directions once long-press dragging is
 * enabled; there is no swipe.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    private final OnItemMoveListener mListener;
    /**
     * False until set, so by default a long press starts no drag.
     */
    private boolean mLongPressEnabled;

    public ItemDragHelperCallback(OnItemMoveListener listener) {
        mListener = listener;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        mLongPressEnabled = longPressEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mLongPressEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener should move the item in its adapter and return true; on false the helper
        // treats the move as not done.
        return mListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface OnItemMoveListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }
}
