/*
 * Darkens an ImageView while it is pressed, by passing -50 to ImageUtils.changeLight on down and 0
 * on up or cancel, then leaving the rest of the touch handling to ImageView.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.teltetra.utils.ImageUtils;

/**
 * 当按下时候 会变暗
 */
public class TouchImageToDarkView extends ImageView {

	private boolean isClick = true;
	private ImageUtils mImageUtils;
	public TouchImageToDarkView(Context context) {
		super(context);
		mImageUtils=new ImageUtils();
	}

	public TouchImageToDarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImageUtils=new ImageUtils();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isClick) {
			// With isClick false the view takes no touch at all, so it neither darkens nor clicks.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mImageUtils.changeLight(this, -50);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mImageUtils.changeLight(this, 0);

			break;

		default:
			break;
		}

		// A view that refuses the press gets no up or cancel, so it is not left darkened.
		boolean handled = super.onTouchEvent(event);
		if (!handled) {
			mImageUtils.changeLight(this, 0);
		}
		return handled;
	}

	public void setIsClick(boolean isClick) {
		this.isClick = isClick;
	}

}
