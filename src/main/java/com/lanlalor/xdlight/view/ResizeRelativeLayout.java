/*
 * Passes this layout's size changes to one listener, skipping the first sizing, so a window
 * resized by the soft keyboard shows up as a change in height.
 */
package com.lanlalor.xdlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化回调（用于判断软键盘弹出、收起）
 */
public class ResizeRelativeLayout extends RelativeLayout {
    private OnSizeChangedListener onSizeChangedListener;

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so that sizing is not reported; a later drop from 1800 to
        // 1000 pixels high is.
        if (onSizeChangedListener != null && oldh != 0) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
