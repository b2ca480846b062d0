/*
 * Loads images from URLs or local paths into ImageViews on background threads, and keeps decoded
 * bitmaps in a map of soft references keyed by URL. The position-based loadImage overloads try
 * that cache first. On a miss they start a waiter thread, which blocks on lock while loading is
 * locked and then starts an ImgThread if the position lies within the setLoadLimit range or lock()
 * has never been called. An ImgThread either downloads into netImgSavePath or decodes the URL as a
 * local file path, caches the result and posts it to the view through the handler. Callers set the
 * range, call lock() while scrolling, unlock() afterwards, and stop() to interrupt running
 * ImgThreads.
 */
package com.teltetra.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 异步加载图片的工具类。<p>
 * 1 对listView快速滑动时，一般不会去加载图片。<p>
 * 2 图片的下载和处理都在新开启的异步线程中进行，不会阻碍线程<p>
 * 3 如果网络图片保存到本地，加载图片时会先加载本地图片<p>    
 * 4 如果在listview或者大数据及回收机制中，需要先调用setLoadLimit方法设置预加载图片的范围<p>   
 * 5 根据第4点，滑动期间调用lock()方法，停止滑动时调用unlock();
 * 6 如果需要强制停止线程的，最后需要调用stop()方法
 */
public class ImageSpecialLoader {
	private final String TAG = "ImageSpecialLoader";
	private Context context;
	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure; setCacheImage detects a
	 * cleared entry and removes it.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache;
	/**
	 * Every ImgThread started is added here and never removed; stop() walks this list.
	 */
	private List<Thread> threads;
	/**
	 * URLs with a download in progress; downloadImage returns false for a second concurrent
	 * request for the same URL.
	 */
	private ArrayList<String> loadingImgList;
	/**
	 * Monitor that waiter threads wait on while allowLoad is false; unlock() wakes them all.
	 */
	private Object lock = new Object();
	private boolean allowLoad = true;
	/**
	 * Stays true until the first lock() call, and while true the range check is skipped, so items
	 * shown before any scroll still load.
	 */
	private boolean isFirst = true;
	private String netImgSavePath;// 网络图片的本地保存路径
	private ImageUtils mImageUtils;

	// 下列三个参数是用来防止图片加载是出现闪动情况的
	private int startLoadLimit = 0;// 只加载在这个位置之后的图片，主要用在onScrollStateChanged里面判断加载图片用的
	private int stopLoadLimit = 0;
	/**
	 * Shared stagger for posting results: each ImgThread adds 10 ms, and it resets to 10 once it
	 * reaches 50, so successive posts go out at 10, 20, 30, 40, 50, then 20 ms.
	 */
	private int delay = 0;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so posted setImageBitmap
	 * calls run on that thread.
	 */
	private Handler handler = new Handler();

	@SuppressLint("UseSparseArrays")
	public ImageSpecialLoader(Context context) {
		this.context = context;
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		loadingImgList = new ArrayList<String>();
		threads = new ArrayList<Thread>();
		mImageUtils = new ImageUtils();
	}

	/**
	 * @param context
	 * @param img_save_path 网络图片保存到本地的位置
	 */
	@SuppressLint("UseSparseArrays")
	public ImageSpecialLoader(Context context, String img_save_path) {
		this.context = context;
		this.netImgSavePath = img_save_path;
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		loadingImgList = new ArrayList<String>();
		threads = new ArrayList<Thread>();
		mImageUtils = new ImageUtils();
	}

	/**
	 * 设置图片预加载的范围，起始位置大于结束位置时不做修改
	 * 
	 * @param startLoadLimit 预加载范围的起始位置
	 * @param visibleItemCount 预加载范围的结束位置
	 */
	public void setLoadLimit(int startLoadLimit, int visibleItemCount) {
		// For example (10, 5) is ignored and the previous range stays; the second value is used as
		// the end position, not a count.
		if (startLoadLimit > visibleItemCount)
			return;
		this.startLoadLimit = startLoadLimit;
		this.stopLoadLimit = visibleItemCount;
	}

	/**
	 * 加载网络图片(不在listivew中)
	 * @param imgView
	 * @param url
	 */
	public void loadImage(final ImageView imgView, final String url) {
		if (imgView == null) {
			LogUtil.e(TAG, "图片控件为空");
			return;
		}
		if (!StringUtil.isNull(url) && url.contains("/") && url.contains(".")
				&& url.lastIndexOf("/") < url.lastIndexOf(".")) {
			new Thread() {
				@Override
				public void run() {
					String file_name = url.substring(url.lastIndexOf("/") + 1,
							url.lastIndexOf("."));
					// The save path is joined by plain concatenation, so it must end with a
					// separator.
					File file = new File(netImgSavePath + file_name);
					boolean result = downloadImage(url, file);
					if (result) {
						Bitmap bm = BitmapFactory.decodeFile(netImgSavePath
								+ file_name);
						// Posting keeps setImageBitmap off the download thread; bm is null if
						// decoding fails.
						handler.post(new loadImgRunnable(imgView, bm));
					}
				}
			}.start();
		} else {
			LogUtil.e(TAG, "URL<" + url + ">路径不合法！");
			return;
		}

	}

	/**
	 * 加载网络图片,减少内存的使用(不在listivew中)
	 * 
	 * @param imgView
	 * @param img_width
	 * @param img_height
	 * @param url
	 */
	public void loadImage(final ImageView imgView, final int img_width,
			final int img_height, final String url) {
		if (imgView == null) {
			LogUtil.e(TAG, "图片控件为空");
			return;
		}
		if (!StringUtil.isNull(url) && url.contains("/") && url.contains(".")
				&& url.lastIndexOf("/") < url.lastIndexOf(".")) {
			new Thread() {
				@Override
				public void run() {
					String file_name = url.substring(url.lastIndexOf("/") + 1,
							url.lastIndexOf("."));
					File file = new File(netImgSavePath + file_name);
					boolean result = downloadImage(url, file);
					if (result) {
						// Decodes a thumbnail of the given size to save memory; these overloads
						// never add the result to the cache.
						Bitmap bm = mImageUtils.getImageThumbnail(netImgSavePath + file_name,  img_width, img_height);
						handler.post(new loadImgRunnable(imgView, bm));
					}
				}
			}.start();
		} else {
			LogUtil.e(TAG, "URL<" + url + ">路径不合法！");
			return;
		}
	}

	/**
	 * 加载网络图片
	 * 
	 * @param position  在list中的position
	 * @param imageView
	 * @param iconUrl
	 */
	public void loadImage(final Integer position, final ImageView imageView,final String iconUrl) {
		if (imageView == null) {
			LogUtil.e(TAG, "图片控件为空");
			return;
		}
		// A cache hit sets the image synchronously and starts no threads.
		if (setCacheImage(imageView, iconUrl, position))
			return;
		new Thread() {
			public void run() {
				// The inner check under the monitor cannot miss unlock(), because notifyAll also
				// needs the monitor; an interrupt ends the wait and falls through to the range
				// check.
				if (!allowLoad) {
					synchronized (lock) {
						try {
							if (!allowLoad) lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Limits are read after waking; with a range of 0 to 9, position 12 starts no
				// ImgThread.
				if ((allowLoad && position <= stopLoadLimit && position >= startLoadLimit)
						|| isFirst) {
					ImgThread thread;
					// Type "1" downloads into the save folder; type "2" decodes the URL itself as
					// a file path.
					if (netImgSavePath != null && !netImgSavePath.equals("")) {
						thread = new ImgThread(position, imageView,iconUrl, "1");
					} else {
						thread = new ImgThread(position, imageView, iconUrl,"2");
					}
					threads.add(thread);
					thread  .start();
				}
			};
		}  .start();
	}

	/**
	 * 加载网络图片，减少图片加载所占用的内存
	 * 
	 * @param position
	 * @param imageView
	 * @param iconUrl
	 * @param img_width
	 * @param img_height
	 */
	public void loadImage(final Integer position, final ImageView imageView,
			final int img_width, final int img_height, final String iconUrl) {

		if (imageView == null) {
			LogUtil.e(TAG, "图片控件为空");
			return;
		}
		if (setCacheImage(imageView, iconUrl, position))
			return;
		new Thread() {
			public void run() {
				if (!allowLoad) {
					synchronized (lock) {
						try {
							if (!allowLoad) lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if ((position <= stopLoadLimit && position >= startLoadLimit)
						|| isFirst) {
					ImgThread thread;
					if (netImgSavePath != null && !netImgSavePath.equals("")) {
						thread = new ImgThread(position, imageView, img_width, img_height, iconUrl,"1");
					} else {
						thread = new ImgThread(position, imageView,img_width, img_height, iconUrl, "2");
					}
					threads.add(thread);
					 thread.start();
				}

			};
		} .start();
	}

	/**
	 * 加载缓存中的图片
	 * 
	 * @param position
	 * @param imageView
	 * @param iconUrl
	 * @return 缓存中有可用图片时返回true
	 */
	private boolean setCacheImage(ImageView imageView, String iconUrl,int position) {
		// getByteCount exists from API 12; older devices use row bytes times height. A cleared
		// reference gives a length of 0, so the entry is dropped and the image is fetched again.
		if (iconUrl != null && imageCache.containsKey(iconUrl)) {
			Bitmap bm = imageCache.get(iconUrl).get();
			int length = 0;
			if (bm!=null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
					length = bm.getByteCount();
				else
					length = bm.getRowBytes() * bm.getHeight();
			}
			if (length > 0) {
				imageView.setImageBitmap(bm);
				return true;
			} else {
				imageCache.remove(iconUrl);
			}
		}
		return false;
	}

	/**
	 * 缓存图片到内存
	 * 
	 * @param url
	 * @param bitmap
	 */
	private void addImage2Cache(final String url, Bitmap bitmap) {
		// The first bitmap for a URL is kept, and later ones are ignored until setCacheImage
		// removes the entry.
		if (bitmap != null && !imageCache.containsKey(url)) {
			SoftReference<Bitmap> sr = new SoftReference<Bitmap>(bitmap);
			imageCache.put(url, sr);
		}
	}

	/**
	 * 为ImageView设置图片
	 */
	private class loadImgRunnable implements Runnable {
		Bitmap bm;
		ImageView img;

		public loadImgRunnable(ImageView imgView, Bitmap bm) {
			this.img = imgView;
			this.bm = bm;
		}

		@Override
		public void run() {
			img.setImageBitmap(bm);
		}
	}

	/**
	 * One download, decode and display job for a list position; a width or height of 0 means a
	 * full-size decode.
	 */
	private class ImgThread extends Thread {
		final String type;
		final int position;
		final ImageView imgView;
		final String iconUrl;
		int img_width = 0;
		int img_height = 0;
		/**
		 * Volatile because stopSelf writes it from another thread while run reads it.
		 */
		volatile boolean isAllowLoad = true;

		public ImgThread(int position, ImageView imgView, String iconUrl,
				String type) {
			super();
			this.position = position;
			this.imgView = imgView;
			this.iconUrl = iconUrl;
			this.type = type;
		}

		public ImgThread(int position, ImageView imgView, int img_width,
				int img_height, String iconUrl, String type) {
			this(position, imgView, iconUrl, type);
			this.img_width = img_width;
			this.img_height = img_height;
		}

		/**
		 * 停止线程的方法
		 */
		public void stopSelf() {
			// Thread.stop throws on Android, so the thread is interrupted instead.
			interrupt();
			isAllowLoad = false;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			String path;

			if (!StringUtil.isNull(iconUrl) && iconUrl.contains("/")
					&& iconUrl.contains(".")
					&& iconUrl.lastIndexOf("/") < iconUrl.lastIndexOf(".")) {
				// Any type other than "1" or "2" ends the job without output.
				if (type != null && type.equals("1")) {
					String file_name = iconUrl.substring(
							iconUrl.lastIndexOf("/") + 1,
							iconUrl.lastIndexOf("."));
					File file = new File(netImgSavePath + file_name);
					if (downloadImage(iconUrl, file)) {
						path = file.toString();
					} else {
						return;
					}
				} else if (type != null && type.equals("2")) {
					path = iconUrl;
				} else {
					return;
				}

				delay += 10;
				Bitmap bm;
				if (img_width != 0 && img_height != 0)
					bm = mImageUtils.getImageThumbnail(path, img_width, img_height);
				else
					bm= BitmapFactory.decodeFile(path);
				addImage2Cache(iconUrl, bm);
				// The range is checked again after the download because it may have moved while
				// this thread ran; the bitmap is still cached above even when it is not shown, or
				// when stop() came first.
				if (isAllowLoad && ((position <= stopLoadLimit && position >= startLoadLimit)
						|| isFirst))
					handler.postDelayed(new loadImgRunnable(imgView, bm), delay);
				// Caps the stagger so a long run of loads never waits more than 50 ms.
				if (delay >= 50) {
					delay = 10;
				}
			} else {
				LogUtil.e(TAG, "URL<" + iconUrl + ">路径不合法！");
				return;
			}

		}
	}

	/**
	 * 下载url指向的网络文件到本地
	 * 
	 * @param url
	 *            网络文件路径
	 * @param file
	 *            本地文件路径
	 * @return boolean
	 */
	private boolean downloadImage(final String url, File file) {
		// A download already running for this URL makes this caller give up rather than wait.
		if(loadingImgList.contains(url)){
			return false;
		}
		File dir = file.getParentFile();
		// Without a save path the file has no folder to go in, so nothing is downloaded.
		if (dir == null) {
			return false;
		}
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			// An existing non-empty file counts as downloaded without network access; this is only
			// checked when the folder already existed, because a new folder cannot hold it.
			if (file.exists() && file.length() > 0) {
				return true;
			}
		}
		try {
			// The URL is marked before the transfer and unmarked on every exit path, including
			// caught exceptions, so a failed URL can be retried.
			loadingImgList.add(url);
			boolean result = NetWorkUtils.downFile(url, file.getParent(), file.getName());
			loadingImgList.remove(url);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		loadingImgList.remove(url);
		return false;
	}

	/**
	 * 锁定图片加载，即不加载网络图片
	 */
	public void lock() {
		// isFirst never becomes true again, so the range check applies from now on.
		isFirst = false;
		allowLoad = false;
	}

	/**
	 * 打开线程锁，即允许加载网络图片
	 */
	public void unlock() {
		// The flag is set before notifyAll so that woken waiters see it as true.
		allowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * 停止所有的线程
	 */
	public void stop() {
		// Only ImgThreads are ever added, so the cast holds; threads that have finished are
		// skipped.
		for (Thread thread : threads) {
			if (thread.isAlive())
				((ImgThread) thread).stopSelf();
		}
	}

	public String getImgPath() {
		return netImgSavePath;
	}

	/**
	 * A null or empty path makes later position loads use type "2", the local-path mode.
	 */
	public void setImgPath(String netImgSavePath) {
		this.netImgSavePath = netImgSavePath;
	}

}
