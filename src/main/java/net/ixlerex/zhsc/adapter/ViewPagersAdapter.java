/*
 * Serves views from a fixed list as ViewPager pages. Page i is mViews.get(i), and the view itself
 * is the page key. The page count follows the titles list, which this adapter shares with its
 * caller, so mViews must hold at least as many views as there are titles.
 */
package net.ixlerex.zhsc.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages for the address picker's tabs. Only as many pages as titles are shown, and the callers
 * grow and shrink the titles list in place before notifyDataSetChanged.
 */
public class ViewPagersAdapter extends PagerAdapter {
    private final List<View> mViews;
    private final List<String> mTitles;

    public ViewPagersAdapter(List<View> views, List<String> titles) {
        mViews = views;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With four views and two titles, only positions 0 and 1 are requested; adding a third
        // title makes view 2 reachable.
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Rebuilds every page on notifyDataSetChanged, so pages beyond a shrunk title list go away.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
