package com.teltetra.view.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltetra.adapter.ImageBrowsePagerAdapter;
import com.teltetra.utils.ImageBrowseManageUtil;
import com.teltetra.utils.WindowUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览 页面
 */

public class ImageBrowseView extends RelativeLayout {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 显示 图片
	 */
	private CustomViewPager viewPager;

	private List<View> listViews;
	/**
	 * 标志 图片
	 */
	private int markResId=-1;
	/**
	 * 标志
	 */
	private LinearLayout markLayout;
	/**
	 * 是否可以无线循环滑动
	 */
	private boolean isLoopSlide;
	/**
	 * 请放置在 最后一页的 自定义view， 可以为空
	 */
	private View navigationLastView;
	/**
	 * 最后一页 按钮
	 */
	private OnClickListener mOnClickListener;
	/**
	 * 页面 监听
	 */
	private ImageBrowseView_OnPageListener onPagerListener;

	private NavigationBtnHolder nbHolder;
	private int selectItem;
	private int currentSelectItem;

	/**
	 * 是否自动切换
	 */
	private volatile boolean isAutoChange;
	private volatile Thread autoChangeThread;
	/**
	 * 自动切换 时间
	 */
	private int autoChangePagerTime;
	private int autonChangeCurrentTime;

	private ImageBrowseManageUtil imageCache;

	/**
	 * Message 1 carries the downloaded path array and reloads the pages as type "2"; message 2
	 * advances one page for auto change. Both run on the thread that created this handler, so the
	 * worker threads only post here.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					String[] imgPaths = (String[]) msg.obj;
					// Nothing is reloaded once clearSpace has let the cache go.
					if (imageCache != null) {
						loadData("2", imgPaths);
					}
					break;
				case 2:
					if (viewPager != null) {
						currentSelectItem++;
						// Clamped to the last adapter index, so with loop slide off the pager
						// stops at the end instead of wrapping.
						if (currentSelectItem > imgBrowseAdapter.getCount() - 1) {
							currentSelectItem = imgBrowseAdapter.getCount() - 1;
						}
						if (!isLoopSlide()) {
							// Without loop slide, reaching the last page ends auto change after
							// this final move.
							if (currentSelectItem == imgBrowseAdapter.getCount() - 1) {
								stopAutoChangeViewpager();
							}
						}
						viewPager.setCurrentItem(currentSelectItem);
					}

					break;

				default:
					break;
			}

		}

	};

	private ImageBrowsePagerAdapter imgBrowseAdapter;
	private WindowUtils mWindowUtils;

	/**
	 * 图片浏览 页面
	 * 
	 * @param mContext
	 */
	public ImageBrowseView(Context mContext) {
		super(mContext);
		context = mContext;
		mWindowUtils=new WindowUtils();
		init();
	}

	public ImageBrowseView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		context = mContext;
		mWindowUtils=new WindowUtils();
		init();
	}



	/**
	 * 初始化配置
	 */
	private void init() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		viewPager = new CustomViewPager(context);
		ViewGroup.LayoutParams vpParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(vpParams);
		addView(viewPager);

		markLayout = new LinearLayout(context);
		markLayout.setOrientation(LinearLayout.HORIZONTAL);
		markLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams vtParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		vtParams.addRule(ALIGN_PARENT_BOTTOM);
		vtParams.bottomMargin = mWindowUtils.dip2px(context,20);
		markLayout.setLayoutParams(vtParams);
		addView(markLayout);

		listViews = new ArrayList<View>();
		imageCache = new ImageBrowseManageUtil(context);
		imgBrowseAdapter = new ImageBrowsePagerAdapter(listViews);
		viewPager.setAdapter(imgBrowseAdapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentSelectItem = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Any scroll, manual or automatic, restarts the countdown, so auto change waits a
				// full interval after the user drags.
				autonChangeCurrentTime = autoChangePagerTime;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					autonChangeCurrentTime = autoChangePagerTime;
					if (!isLoopSlide()) {
						setMarkItem(currentSelectItem);
					} else {
						// Loop layout is [last, 1..n, first]: index 0 and index size-1 are copies.
						// With 3 images the list has 5 pages; landing on 0 jumps to 3, landing on
						// 4 jumps to 1, and the mark index is the page index minus one.
						int lastSelectItem = currentSelectItem;
						if (currentSelectItem == 0) {
							currentSelectItem = listViews.size() - 2;
						} else if (currentSelectItem == listViews.size() - 1) {
							currentSelectItem = 1;
						}
						if (lastSelectItem != currentSelectItem) {
							// The jump is made without animation so the swap to the real page is
							// not visible.
							viewPager.setCurrentItem(currentSelectItem, false);
							setMarkItem(currentSelectItem - 1);
						} else {
							setMarkItem(currentSelectItem - 1);
						}
					}
				}
			}
		});
	}

	/**
	 * 加载数据
	 * 
	 * @param type
	 *            1代表 本地读取,2代表网络图片读取
	 * @param object
	 *            type为1 传id 数组,type为2传imgPath 数组
	 */
	public void loadData(String type, Object object) {
		String[] pathList;
		int count;
		// Type "1" turns resource ids into strings so both kinds share one path array; setView
		// parses them back with Integer.valueOf.
		if (type.equals("1")) {
			int[] myImages = (int[]) object;
			count = myImages.length;
			pathList = new String[count];
			for (int i = 0; i < myImages.length; i++) {
				pathList[i] = myImages[i] + "";
			}
		} else {
			pathList = (String[]) object;
			count = pathList.length;
		}
		setView(type, pathList, count);
	}

	/**
	 * 加载网路 数据
	 * 
	 * @param networkImgPaths
	 * @param localImg
	 */
	public void loadData(String[] networkImgPaths, int localImg) {

		// A single local image is shown until the downloads finish, then message 1 replaces all
		// pages.
		int[] myImages = { localImg };

		loadData("1", myImages);
		new Thread(new loadImgRunnable(networkImgPaths)).start();
	}

	/**
	 * 加载网路 数据
	 * 
	 * @param networkImgPaths
	 * @param localImgPaths
	 */
	public void loadData(String[] networkImgPaths, String[] localImgPaths) {
		loadData("2", localImgPaths);
		new Thread(new loadImgRunnable(networkImgPaths)).start();
	}

	/**
	 * 设置 viewpager 某因部分
	 * @param type 类型
	 * @param pathList 资源路径
	 * @param count 总数
	 */
	@SuppressWarnings("deprecation")
	private void setView(String type, Object pathList, int count) {

		// Clearing the marks, pages and cache first lets loadData be called again, as the handler
		// does after downloading.
		markLayout.removeAllViews();
		listViews.clear();
		viewPager.removeAllViews();

		imageCache.clearSpace();

		currentSelectItem = selectItem;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		int realCount = count;

		// The extra last view gets its own mark, so marks count one more than images.
		if (navigationLastView != null) {
			count = count + 1;
		}

		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);

			if (markResId <= 0) {
				imageView.setImageBitmap(null);
			} else {
				imageView.setImageResource(markResId);
			}

			imageView.setPadding(mWindowUtils.dip2px(context,2), 0,mWindowUtils.dip2px(context,2), 0);
			imageView.setLayoutParams(params);
			markLayout.addView(imageView);
		}
		setMarkItem(selectItem);
		if (!isLoopSlide()) {
			for (int i = 0; i < realCount; i++) {
				if (i == realCount - 1 && navigationLastView == null) {
					addViewPagerItem(type, ((String[]) pathList)[i], true);
				} else {
					addViewPagerItem(type, ((String[]) pathList)[i], false);
				}
			}

			if (navigationLastView != null) {
				listViews.add(navigationLastView);
			}
		} else {
			// With loop slide, a copy of the last image goes first and a copy of the first image
			// goes last; realCount must be at least 1 or this index fails.
			addViewPagerItem(type, ((String[]) pathList)[realCount - 1], false);
			for (int i = 0; i < realCount; i++) {
				if (i == realCount - 1) {
					// In loop mode the real last image always asks for the navigation button;
					// addViewPagerItem adds it only when there is no last view and a listener is
					// set.
					addViewPagerItem(type, ((String[]) pathList)[i], true);
				} else {
					addViewPagerItem(type, ((String[]) pathList)[i], false);
				}
			}
			addViewPagerItem(type, ((String[]) pathList)[0], false);
		}
		imgBrowseAdapter.notifyDataSetChanged();
		// Both 0 and -1 open on the first image; setViewPagerCurrentItem adds one in loop mode to
		// skip the leading copy.
		if (selectItem == 0 || selectItem == -1) {
			setViewPagerCurrentItem(0);
		} else {
			setViewPagerCurrentItem(selectItem);
		}
	}

	private void addViewPagerItem(String type, Object object, boolean needNavigation) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		LayoutParams relativeLout_params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(relativeLout_params);
		ImageView imageView = new ImageView(context);
		LayoutParams relativeLayout_params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(relativeLayout_params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Every page image uses the same id 100.
		imageView.setId(100);
		if (onPagerListener != null) {
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isLoopSlide()) {
						onPagerListener.onClick(viewPager.getCurrentItem());
					} else {
						// Page 0 copies the last picture and the last page copies the first; the
						// pages between are the pictures, one page on.
						int realCount = imgBrowseAdapter.getCount() - 2;
						onPagerListener.onClick((viewPager.getCurrentItem() - 1 + realCount) % realCount);
					}

				}
			});

		}

		relativeLayout.addView(imageView);

		// A custom last view replaces the button, and the button also needs a listener to exist.
		if (navigationLastView == null && needNavigation
				&& mOnClickListener != null) {
			Button navigationBtn = new Button(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = mWindowUtils.dip2px(context,35);
			navigationBtn.setLayoutParams(params);
			navigationBtn.setPadding(mWindowUtils.dip2px(context,10), 0, mWindowUtils.dip2px(context,10), 0);
			if (nbHolder != null) {
				navigationBtn.setBackgroundResource(nbHolder.btnBgResId);
				navigationBtn.setText(nbHolder.showTxt);
			} else {
				navigationBtn.setText("开始体验");
			}

			navigationBtn.setOnClickListener(mOnClickListener);
			relativeLayout.addView(navigationBtn);
		}

		if (type.equals("1")) {
			imageView.setImageResource(Integer.valueOf(object.toString()));
		} else {

			// The tag holds the path, which the cache may use to match a finished load to this
			// view.
			// A picture that could not be downloaded has a null path and shows the default image.
			imageView.setTag(object);
			imageCache.loadImage(imageView, type, (String) object);
		}

		listViews.add(relativeLayout);
	}

	public void setImgPath(String imgPath) {
		imageCache.setImgPath(imgPath);
	}

	public String getImgPath() {
		return imageCache.getImgPath();
	}

	/**
	 * 下载图片
	 */
	private class loadImgRunnable implements Runnable {

		/**
		 * 资源路径
		 */
		private String[] urlPath;

		public loadImgRunnable(String[] urlPath) {
			this.urlPath = urlPath;
		}

		@Override
		public void run() {
			// Entries whose download returns null stay null in the array sent to the handler. The
			// cache is read once, so a clearSpace during the downloads does not pull it away
			// under them; the handler then drops the result.
			ImageBrowseManageUtil cache = imageCache;
			String[] mPathList = new String[urlPath.length];
			for (int i = 0; i < urlPath.length && cache != null; i++) {

				String fileNmae = cache.downFile(urlPath[i]);
				if (fileNmae == null) {
					continue;
				}

				mPathList[i] = cache.getImgPath() + fileNmae;
			}
			Message msg = new Message();
			msg.what = 1;
			msg.obj = mPathList;
			mHandler.sendMessage(msg);
		}
	}

	public void setMarkResId(int markResId) {
		this.markResId = markResId;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * 添加 最后页跳转按钮
	 * 
	 * @param mOnClickListener
	 */
	public void setNavigationListener(OnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	/**
	 * 用来监听 viewpager 页面点击
	 * 
	 * @param onPagerListener
	 */
	public void setOnPagerListener(ImageBrowseView_OnPageListener onPagerListener) {
		this.onPagerListener = onPagerListener;
	}

	/**
	 * 最后一页的 跳转按钮
	 * 
	 * @param showTxt
	 *            显示文字
	 * @param btnBgResId
	 *            背景色
	 */
	public void setNavigationBtnAttribute(String showTxt, int btnBgResId) {
		nbHolder = new NavigationBtnHolder();
		nbHolder.showTxt = showTxt;
		nbHolder.btnBgResId = btnBgResId;
	}

	private class NavigationBtnHolder {
		public String showTxt;
		public int btnBgResId;

	}

	/**
	 * 添加最后一页 跳转 页面，可以为空
	 * 
	 * @param view
	 */
	public void setNavigationLastView(View view) {
		navigationLastView = view;

	}

	private void setMarkItem(int currentMarkItem) {
		if (markResId <= 0) {
			return;
		}
		for (int i = 0; i < markLayout.getChildCount(); i++) {
			ImageView imageView = (ImageView) markLayout.getChildAt(i);
			if (i == currentMarkItem) {
				imageView.setSelected(true);
			} else {
				imageView.setSelected(false);
			}
		}
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * 设置 viewpager 当前页
	 * 
	 * @param currentItem
	 */
	public void setViewPagerCurrentItem(int currentItem) {

		if (isLoopSlide()) {
			viewPager.setCurrentItem(currentItem + 1);
		} else {
			viewPager.setCurrentItem(currentItem);
		}

	}

	/**
	 * 设置自动滚动时间 ，负数代表不自动滚动
	 * 
	 * @param autoChangePagerTime
	 *            滚动时间
	 * @param autoSlideTime
	 *            滚动速度（毫秒为单位）-1代表采用默认速度
	 * @param isLoopSlide
	 *            是否可以 无限循环滚动
	 */
	public void setAutoChangeTime(int autoChangePagerTime, int autoSlideTime,
			boolean isLoopSlide) {

		this.autoChangePagerTime = autoChangePagerTime;
		autonChangeCurrentTime = autoChangePagerTime;
		// -1 means the 300 ms default slide duration.
		if (autoSlideTime == -1) {
			autoSlideTime = 300;
		}
		setScrollSpeed(autoSlideTime);
		setLoopSlide(isLoopSlide);
	}

	/**
	 * 设置 滚动速度
	 * 
	 * @param autoSlideTime
	 */
	public void setScrollSpeed(int autoSlideTime) {
		try {

			// ViewPager has no public scroll duration setting, so its private mScroller field is
			// replaced by reflection; any failure is printed and the default speed stays.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewPager.getContext(), new AccelerateInterpolator());
			scroller.setmDuration(autoSlideTime);
			mScroller.set(viewPager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 负责 viewpager 自动切换
	 */
	private class autoChangeViewpagerThread extends Thread {
		@Override
		public void run() {
			// Ticks once a second, taking 1000 from the countdown and posting message 2 when it
			// reaches exactly 0. The countdown is only reset by a page scroll, so intervals should
			// be multiples of 1000 or it goes below 0 and never fires.
			// A thread left over from an earlier start ends once a newer one has taken over.
			while (isAutoChange && autoChangeThread == this) {
				if (autonChangeCurrentTime == 0) {
					mHandler.sendEmptyMessage(2);
				} else {
					autonChangeCurrentTime = autonChangeCurrentTime - 1000;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 开始 viewpager 自动滚动
	 */
	public void startAutoChangeViewpager() {
		autonChangeCurrentTime = autoChangePagerTime;
		// Only one thread is started; calling again just resets the countdown.
		if (!isAutoChange) {
			isAutoChange = true;
			autoChangeThread = new autoChangeViewpagerThread();
			autoChangeThread.start();
		}

	}

	/**
	 * 停止 viewpager 自动滚动
	 */
	public void stopAutoChangeViewpager() {
		// The thread exits at its next check, within about a second.
		isAutoChange = false;
	}

	/**
	 * 设置是否可以滑动
	 * 
	 * @param isSlide
	 */
	public void setIsSlide(boolean isSlide) {
		viewPager.setIsSlide(isSlide);
	}

	public boolean isLoopSlide() {
		return isLoopSlide;
	}

	public void setLoopSlide(boolean isLoopSlide) {
		this.isLoopSlide = isLoopSlide;
	}

	public int getDefaultImg() {
		return imageCache.getDefaultImg();
	}

	public void setDefaultImg(int defaultImg) {
		imageCache.setDefaultImg(defaultImg);
	}

	public void clearSpace() {
		imageCache.clearSpace();
		// After this the view cannot load again, since imageCache is null; a pending download
		// or reload is dropped.
		imageCache = null;
	}

}
