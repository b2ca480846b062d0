/*
 * Bitmap helpers: a sampled and center-cropped thumbnail from a file, a brightness shift applied
 * as a color filter on an ImageView, and drawing a Drawable into a new bitmap.
 */
package com.teltetra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

/**
 * 图片工具
 */
public class ImageUtils {

	/**
	 * 按指定宽高取本地图片缩略图，先按比例缩小采样再裁剪到宽高
	 */
	public Bitmap getImageThumbnail(String imagePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int scale = 1;
		if (width > 0 && height > 0) {
			// Example: a 4000x3000 file for 200x200 gives min(20, 15) = 15, which the decoder
			// rounds down to the power of two 8, decoding 500x375 before the crop.
			scale = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * 调整图片亮度，brightness 为 0 时恢复原样，负数变暗
	 */
	public void changeLight(ImageView imageView, int brightness) {
		if (brightness == 0) {
			imageView.clearColorFilter();
			return;
		}
		// Adds brightness to red, green and blue and leaves alpha: 40 turns a channel of 100 into
		// 140, with results clamped to 0..255.
		ColorMatrix matrix = new ColorMatrix(new float[]{
				1, 0, 0, 0, brightness,
				0, 1, 0, 0, brightness,
				0, 0, 1, 0, brightness,
				0, 0, 0, 1, 0});
		imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
	}

	/**
	 * Drawable 转 Bitmap：按 Drawable 的 bounds 绘制，像素坐标与所在 View 的坐标一致
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		Rect bounds = drawable.getBounds();
		// Sized bounds.right by bounds.bottom rather than width and height, so space left of and
		// above the bounds stays transparent; unset bounds give a 1x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.right), Math.max(1, bounds.bottom), Bitmap.Config.ARGB_8888);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
