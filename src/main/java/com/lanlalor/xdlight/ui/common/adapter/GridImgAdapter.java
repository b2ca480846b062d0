/*
 * Shows a grid of image tiles backed by a list of strings, in which two marker values from
 * Constants stand for an add tile and a camera tile. Each tile is built in code as a square image
 * with a small delete button at its top right. Clicks go to the caller's ImgOnclickListener,
 * except that clicking a real image opens ImageBrowseActivity on a copy of the list. Tile size is
 * fixed once in the constructor from the screen width.
 */
package com.lanlalor.xdlight.ui.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.XdLightApplication;
import com.zj.util.Constants;
import com.lanlalor.xdlight.ui.common.ImageBrowseActivity;
import com.zj.util.GlideUtils;

import java.util.ArrayList;

public class GridImgAdapter extends RecyclerView.Adapter {

	private Context context;
	private ImgOnclickListener mOnClickListener;//监听事件
	private ArrayList<String> imgList;
	private ArrayList<String> selectList;
	/**
	 * Set through setDelIsVisible; decides whether real image tiles show their delete button.
	 */
	private boolean isVisible=true;
	private GlideUtils glideUtils;
	private int imgWidth;

	private int delImgWidth;

	public GridImgAdapter(Context context,ArrayList<String> imgList,ImgOnclickListener mOnClickListener,
						  int maxSelectNum,int sumWidth) {
		super();
		this.context = context;
		this.imgList=imgList;
		this.mOnClickListener=mOnClickListener;
		selectList=new ArrayList<>();
		glideUtils = new GlideUtils(context);
		// Integer division gives each tile's side: a 1080 screen width, sumWidth 80 and
		// maxSelectNum 4 give (1080 - 80) / 4 = 250 pixels, and a maxSelectNum of zero throws
		// ArithmeticException.
		this.imgWidth =(XdLightApplication.SCREEN_WIDTH - sumWidth)/maxSelectNum;

		delImgWidth=(int)context.getResources().getDimension(R.dimen.layout_dimen_60);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The image is added first and the delete button second, and ViewHolder finds them by
		// child index 0 and 1, so this order must stay.
		RelativeLayout relativeLayout=new RelativeLayout(context);
		RelativeLayout.LayoutParams linearParams =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeLayout.setLayoutParams(linearParams);

		ImageView item_img=new ImageView(context);
		item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams imgParams=new RelativeLayout.LayoutParams(imgWidth,imgWidth);
		item_img.setLayoutParams(imgParams);
		relativeLayout.addView(item_img);

		ImageView item_delete=new ImageView(context);
		RelativeLayout.LayoutParams deleteParams=new RelativeLayout.LayoutParams(delImgWidth,delImgWidth);
		deleteParams.setMargins(0,(int)context.getResources().getDimension(R.dimen.layout_dimen_15),
				(int)context.getResources().getDimension(R.dimen.layout_dimen_20),0);
		// Pins the delete button to the tile's right edge, inset by the top and right margins
		// above.
		deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		item_delete.setLayoutParams(deleteParams);
		item_delete.setBackgroundResource(R.drawable.btn_qingchu_select);

		relativeLayout.addView(item_delete);
		return new ViewHolder(relativeLayout);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
		ViewHolder holder= (ViewHolder) holders;
		String url=imgList.get(position);
		// Cancels any Glide load still pending on a recycled view, so a late image from an earlier
		// row cannot replace this row's picture.
		Glide.with(context).clear(holder.item_img);
		// The marker tiles hide the delete button and show a fixed icon instead of loading the
		// string as an image.
		if (url.equals(Constants.add_url)){
			holder.item_delete.setVisibility(View.GONE);
			holder.item_img.setImageResource(R.mipmap.ic_camera_add);
			holder.item_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnClickListener.addImgClick(v);
				}
			});
		}else if (url.equals(Constants.camera_url)){
			holder.item_delete.setVisibility(View.GONE);
			holder.item_img.setImageResource(R.mipmap.ic_camera);
			holder.item_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnClickListener.cameraImgClick(v);
				}
			});
		}else {
			holder.item_delete.setVisibility(View.VISIBLE);
			holder.item_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each click copies the current list and removes the first add-tile marker, so
					// the browser gets the image entries and the list itself stays unchanged.
					selectList= (ArrayList<String>) imgList.clone();
					selectList.remove(Constants.add_url);
					Intent intent=new Intent(context,ImageBrowseActivity.class);
					intent.putStringArrayListExtra("list",selectList);
					intent.putExtra("position",position);
					context.startActivity(intent);
				}
			});
			glideUtils.loadImage(url,holder.item_img);
			holder.item_delete.setVisibility(isVisible?View.VISIBLE:View.GONE);
		}
		// Attached on every row, including marker tiles, though it can only be tapped where the
		// button is visible.
		holder.item_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnClickListener.delImgClick(v,position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty grid.
		return imgList==null?0:imgList.size();
	}

	private class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView item_img;
		private ImageView item_delete;
		public ViewHolder(View view) {
			super(view);
			RelativeLayout relativeLayout= (RelativeLayout) view;
			item_img=(ImageView)relativeLayout.getChildAt(0);
			item_delete=(ImageView)relativeLayout.getChildAt(1);
		}
	}

	public interface ImgOnclickListener{
		void addImgClick(View v);
		void cameraImgClick(View v);
		void delImgClick(View v,int position);
	}

	/**
	 * Does not notify the adapter, so tiles already shown keep their button state until they are
	 * bound again.
	 */
	public  void setDelIsVisible(boolean isVisible){
		this.isVisible=isVisible;
	}

}
