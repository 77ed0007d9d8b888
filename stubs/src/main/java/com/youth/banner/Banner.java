// Stand-in for youth Banner 1.4 (com.youth.banner.Banner): shows the images one at a time through the
// given ImageLoader, moves to the next every delay time and reports a click with the image's position.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    private int mCurrent;

    /**
     * Pages switch instantly by visibility and keep playing while touched; the library's banner
     * scrolls a ViewPager, can be swiped and pauses auto play while a finger is down.
     */
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            getChildAt(mCurrent).setVisibility(GONE);
            mCurrent = (mCurrent + 1) % getChildCount();
            getChildAt(mCurrent).setVisibility(VISIBLE);
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds one page per image, shows the first and starts auto play. */
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        mCurrent = 0;
        for (int i = 0; i < mImages.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            final int position = i;
            page.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(i), page);
            }
        }
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(mAutoPlay);
        if (getChildCount() > 1) {
            postDelayed(mAutoPlay, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlay);
    }
}
