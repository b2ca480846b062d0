package com.teltetra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片浏览 图片管理：下载网络图片到本地目录，显示本地图片并缓存
 */
public class ImageBrowseManageUtil {
	private String imgPath;
	private int defaultImg;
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
		try {
			File dir = new File(imgPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String fileName = Integer.toHexString(url.hashCode());
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			byte[] buffer = new byte[8192];
			for (int len; (len = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			conn.disconnect();
			return fileName;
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
