/*
 * Feeds a ViewPager a fixed list of prebuilt views, using each View itself as its page key;
 * instantiateItem adds the view to the container at index 0 and destroyItem removes it.
 */
package com.teltetra.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImageBrowsePagerAdapter extends PagerAdapter {

	private List<View> mListViews;

	public ImageBrowsePagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	public int getCount() {
		return mListViews.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
