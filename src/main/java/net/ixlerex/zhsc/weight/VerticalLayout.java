/*
 * Turns a BaseAdapter's views into ViewFlipper children. setAdapter registers an observer and
 * builds the children; each later data change stops flipping, drops every child and asks the
 * adapter for fresh views.
 */
package net.ixlerex.zhsc.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * Vertical notice marquee: shows the adapter's rows one at a time, scrolling up every 3 seconds.
 * The rows are rebuilt whenever the adapter reports a change.
 */
public class VerticalLayout extends ViewFlipper {
    private BaseAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupViews();
        }
    };

    public VerticalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The new row enters from one row height below and the old one leaves upward by its own
        // height, each over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering the old adapter keeps its changes from rebuilding this view; the new
        // adapter must be non-null.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        setupViews();
    }

    private void setupViews() {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passes null as convertView, so the adapter builds a new view for every row on each
            // rebuild.
            addView(mAdapter.getView(i, null, this));
        }
        // Flipping starts only with two or more rows, so a single notice stays still.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
