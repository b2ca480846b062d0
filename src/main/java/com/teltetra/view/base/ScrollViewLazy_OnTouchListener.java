/*
 * Callback that receives the touched view and its MotionEvent; it returns void, so it cannot
 * report whether it handled the event.
 */
package com.teltetra.view.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * ScrollViewLazy 触摸监听
 */
public interface ScrollViewLazy_OnTouchListener {

	void onTouch(View v, MotionEvent event);
}
