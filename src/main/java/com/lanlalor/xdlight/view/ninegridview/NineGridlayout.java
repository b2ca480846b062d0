/*
 * Lays out up to nine images in a three-column grid of equal square cells and reports taps with
 * the tapped index and the whole address list. setImagesData rebuilds the child image views,
 * onMeasure gives every child the same square cell from the available width, and onLayout puts
 * child i in column i % 3, row i / 3.
 */
package com.lanlalor.xdlight.view.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：每行三张，点击回调位置和全部图片地址
 */
public class NineGridlayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private int gap;
    private ArrayList<String> images = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels; at a density of 3 it is 12.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setImagesData(List<String> list) {
        // A copy, so later changes to the caller's list do not reach tap reports; every address is
        // kept, even past the ninth, though only nine views are made.
        images = new ArrayList<>(list);
        removeAllViews();
        GlideUtils glideUtils = new GlideUtils(getContext());
        for (int i = 0; i < images.size() && i < COLUMNS * COLUMNS; i++) {
            // A final copy of the index, since the click listener must capture a fixed value
            // rather than the changing loop variable.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position, images);
                    }
                }
            });
            glideUtils.loadImage(images.get(i), imageView);
            addView(imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1000, no padding, gap 12 gives (1000 - 24) / 3 = 325 per cell.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Height is 0 with no images; otherwise, e.g. 4 images make 2 rows, giving 2 * 325 + 12 =
        // 662 plus vertical padding.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cell size is read back from the child, so layout depends on onMeasure having
            // measured every child first.
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, ArrayList<String> imgList);
    }
}
