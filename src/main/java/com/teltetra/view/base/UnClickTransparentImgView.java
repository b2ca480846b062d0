/*
 * A FrameLayout that accepts a press only where the background pixel under the finger is not 0, so
 * touches on fully transparent parts go to the views beneath. On down it can switch to the pressed
 * background, renders the background into a bitmap and reads the touched pixel; refusing the press
 * restores the normal background. Up and cancel also restore it.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.teltetra.utils.ImageUtils;

/**
 * 点击位置透传 其余部分消耗掉
 */
public class UnClickTransparentImgView extends FrameLayout {
	/**
	 * 普通状态图片
	 */
	private int resNormal;
	/**
	 * 按下状态图片
	 */
	private int resPress;

	private ImageUtils mImageUtils;

	public UnClickTransparentImgView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mImageUtils = new ImageUtils();
	}

	public UnClickTransparentImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImageUtils = new ImageUtils();
	}

	public UnClickTransparentImgView(Context context) {
		super(context);
		mImageUtils = new ImageUtils();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (resPress != 0) {
				setBackgroundResource(resPress);
			}
			Bitmap bitmap = null;
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Only BitmapDrawable and NinePatchDrawable are rendered; any other background leaves
			// bitmap null, and every press is refused.
			if (getBackground() instanceof BitmapDrawable) {
				getBackground().setBounds(0, 0, getWidth(), getHeight());
				bitmap = mImageUtils.drawableToBitmap(getBackground());
			} else if (getBackground() instanceof NinePatchDrawable) {
				bitmap = Bitmap
						.createBitmap(
								getWidth(),
								getHeight(),
								getBackground().getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
										: Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bitmap);
				getBackground().setBounds(0, 0, getWidth(), getHeight());
				getBackground().draw(canvas);
			}
			int width = getWidth();
			int height = getHeight();
			// The bounds check keeps getPixel from throwing when a touch lands outside the view.
			if (bitmap != null && x >= 0 && y >= 0 && x < width && y < height) {
				int pixel = bitmap.getPixel(x, y);
				// Only a pixel whose value is exactly 0 lets the touch through; even an alpha of 1
				// counts as a hit.
				if (pixel == 0) {
					if (resNormal != 0) {
						setBackgroundResource(resNormal);
					}
					// Returning false on down means the rest of this gesture is not sent to this
					// view.
					return false;
				}
			} else {
				if (resNormal != 0) {
					setBackgroundResource(resNormal);
				}
				return false;
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (resNormal != 0) {
				setBackgroundResource(resNormal);
			}
			break;

		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 设置 背景图
	 * 
	 * @param resNormal
	 *            普通状态图片 0代表不需要
	 * @param resPress
	 *            按下状态图片 0代表不需要
	 */
	public void setBgImage(int resNormal, int resPress) {
		this.resNormal = resNormal;
		this.resPress = resPress;
	}
}
