/*
 * Image carousel built from a list of URLs. setViewUrls makes one ImageView per URL, loads it with
 * Glide and gives the list to an inner ViewPager through a new adapter. Tapping an image reports
 * its index to the optional listener. Once started, auto-play advances one page every 3 seconds
 * and wraps back to the first. It stops on detach and restarts on attach, so the posted runnable
 * does not keep running while the view is off screen.
 */
package com.zj.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：网络图片翻页，可自动播放，点击回调页码
 */
public class BannerLayout extends RelativeLayout {
    private static final int AUTO_PLAY_TIME = 3000;
    private ViewPager pager;
    /**
     * Every page view comes from this list; the adapter reads this same list, and setViewUrls
     * rebuilds it in place.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Read only when setViewUrls creates the images, so setScaleType must be called before
     * setViewUrls to take effect.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnBannerItemClickListener onBannerItemClickListener;
    /**
     * Remembers that auto-play was requested, so onAttachedToWindow can restart it after a detach.
     */
    private boolean isAutoPlay;

    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // With zero or one image there is nothing to advance to, but the runnable still
            // reposts itself. With 3 images, page 2 goes to (2 + 1) % 3 = 0, back to the first.
            if (imageViews.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % imageViews.size());
            }
            postDelayed(this, AUTO_PLAY_TIME);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is created in code rather than inflated, and it fills the whole layout.
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewUrls(List<String> urls) {
        GlideUtils glideUtils = new GlideUtils(getContext());
        imageViews.clear();
        for (int i = 0; i < urls.size(); i++) {
            // Copied into a final local so each click listener reports its own index, not the
            // loop's final value.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            glideUtils.loadImage(urls.get(i), imageView);
            imageViews.add(imageView);
        }
        // Setting a new adapter on every call makes the pager rebuild its pages from the new list.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page objects are the ImageViews themselves, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each position always uses the same ImageView instance; destroyItem removes it
                // from the container before it can be added again.
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoPlay() {
        isAutoPlay = true;
        // Clearing any pending run first keeps repeated calls, including the one from
        // onAttachedToWindow, from stacking several loops that would page faster.
        removeCallbacks(autoPlayRunnable);
        postDelayed(autoPlayRunnable, AUTO_PLAY_TIME);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop but leaves isAutoPlay set, so attaching the view again resumes it.
        removeCallbacks(autoPlayRunnable);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
