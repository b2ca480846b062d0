/*
 * Callback with three no-argument hooks: reaching the top, reaching the bottom, and scrolling in
 * between. None of them carries position data.
 */
package com.teltetra.view.base;

/**
 * ScrollViewLazy 滚动监听
 */
public interface ScrollViewLazy_OnScrollListener {

	void onTop();

	void onBottom();

	void onScroll();
}
