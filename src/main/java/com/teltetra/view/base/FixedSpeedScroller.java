/*
 * Scroller whose five-argument startScroll ignores the duration passed in and uses mDuration
 * instead. That value is 300 ms unless setmDuration changes it, so the animated scrolls it starts
 * take one fixed time.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定滚动时长的 Scroller，用于控制 viewpager 切换速度
 */
public class FixedSpeedScroller extends Scroller {
	private int mDuration = 300;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}
}
