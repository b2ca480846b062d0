/*
 * Downloads images into a cache subdirectory and shows local image files, holding decoded bitmaps
 * in a map keyed by path until clearSpace runs. downFile returns the name it saved under, without
 * the directory.
 */
package com.teltetra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片浏览 图片管理：下载网络图片到本地目录，显示本地图片并缓存
 */
public class ImageBrowseManageUtil {
	private String imgPath;
	private int defaultImg;
	/**
	 * Unbounded: each path decoded stays here until clearSpace.
	 */
	private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public ImageBrowseManageUtil(Context context) {
		imgPath = context.getCacheDir().getAbsolutePath() + "/imgBrowse/";
	}

	/**
	 * 显示本地图片，读取失败时显示默认图片
	 */
	public void loadImage(ImageView imageView, String type, String path) {
		Bitmap bitmap = cache.get(path);
		if (bitmap == null && path != null) {
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (defaultImg > 0) {
			imageView.setImageResource(defaultImg);
		}
	}

	/**
	 * 下载图片到 imgPath
	 *
	 * @return 文件名，失败返回 null
	 */
	public String downFile(String url) {
		// The name is the hex of the URL's hashCode, so the same URL always maps to one file and
		// repeat downloads overwrite it.
		String fileName = Integer.toHexString(url.hashCode());
		try {
			return NetWorkUtils.downFile(url, imgPath, fileName) ? fileName : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void clearSpace() {
		cache.clear();
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getImgPath() {
		return imgPath;
	}

	public int getDefaultImg() {
		return defaultImg;
	}

	public void setDefaultImg(int defaultImg) {
		this.defaultImg = defaultImg;
	}
}
