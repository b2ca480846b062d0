/*
 * Turns a ScrollView into one that, half a second after a finger lifts, tells a listener whether
 * the content sits at the bottom, at the top or in between, and records how far the finger moved
 * vertically. getView must be called once the child is in place: it takes the first child and only
 * then installs the touch listener and the handler, so before that no touch is tracked and no
 * callback fires. The touch listener runs first for every event and then passes it on to an
 * optional listener of the class's own type.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 感应ScrollView 上下滚动 用法： 在布局文件使用ScrollViewLazy 替代ScrollView，
 * 在代码中，使用setOnScrollListener获取滚动实例
 */

public class ScrollViewLazy extends ScrollView {
	private ScrollViewLazy_OnScrollListener onScrollListener;

	private ScrollViewLazy_OnTouchListener mTouchListener;

	/**
	 * The scrolled content; its measured height against scroll position plus view height decides
	 * whether the bottom is reached.
	 */
	private View view;

	/**
	 * 滚动的距离
	 */
	private float scrollDistance;

	/**
	 * Despite the x in their names, these hold the raw Y coordinates of the down and up events.
	 */
	private float xDown;
	private float xUp;

	private Handler handler;

	public ScrollViewLazy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewLazy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewLazy(Context context) {
		super(context);
	}

	/**
	 * 获取要监听的view
	 */
	public void getView() {
		view = this.getChildAt(0);
		if (view != null) {
			init();
		}
	}

	/**
	 * 初始化
	 */
	private void init() {

		
		// The argument is a View.OnTouchListener, so this resolves to View's own method, not the
		// overload below.
		setOnTouchListener(onTouchListener);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:

					// 判断滚动到底部
					if (view.getMeasuredHeight() <= getScrollY() + getHeight()) {
						if (onScrollListener != null) {
							onScrollListener.onBottom();
						}
					} else if (getScrollY() == 0) { // 判断滚动到顶部

						if (onScrollListener != null) {
							onScrollListener.onTop();
						}

					} else {
						if (onScrollListener != null) {
							onScrollListener.onScroll();
						}
					}

					break;

				default:
					break;
				}
			}

		};

	}

	/**
	 * 监听touch 事件
	 */
	OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDown = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				xUp = event.getRawY();
				// Positive when the finger moved down the screen, negative when it moved up.
				scrollDistance = xUp - xDown;
				
				if (view != null && onScrollListener != null) {
					handler.sendMessageDelayed(handler.obtainMessage(1), 500);
				}

				break;
			}

			if (mTouchListener != null) {
				mTouchListener.onTouch(v, event);
			}

			// Returning false leaves the event to the ScrollView, so scrolling itself still works.
			return false;
		}
	};

	/**
	 * 获取滚动的距离
	 * 
	 * @return
	 */
	public float getDistance() {
		return scrollDistance;
	}

	/**
	 * 设置touch 监听器
	 * 
	 * @param mTouchListener
	 */
	public void setOnTouchListener(ScrollViewLazy_OnTouchListener mTouchListener) {
		this.mTouchListener = mTouchListener;
	}

	public void setOnScrollListener(ScrollViewLazy_OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

}
