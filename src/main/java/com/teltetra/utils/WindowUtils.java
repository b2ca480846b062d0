/*
 * Converts a dp value to whole pixels using the display density; adding 0.5 before the int cast
 * rounds non-negative results to nearest, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.teltetra.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class WindowUtils {

	/**
	 * dp 转 px
	 */
	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
