/*
 * Edit text that shows a clear icon as its right compound drawable only while it has focus and
 * holds text. A touch lifted inside the icon's horizontal band empties the field. Focus changes
 * and text changes both recompute the icon, and the left, top and bottom drawables already set are
 * kept.
 */
package com.zj.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zj.base.R;

/**
 * 输入框：有焦点且有内容时右端显示清除图标，点击清空
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sized here because setCompoundDrawables draws a drawable within its bounds, not at its
        // intrinsic size.
        clearDrawable = ContextCompat.getDrawable(context, R.mipmap.ico_clear);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Hides the icon at start, since the new view has no focus yet.
        setClearIconVisible();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets the text before clearDrawable is loaded
        if (clearDrawable != null) {
            setClearIconVisible();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable. The band between the total right
        // padding and the plain right padding is where that drawable sits. Only ACTION_UP clears
        // the text, and every event still reaches super, so normal cursor and focus handling
        // continue.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the other three drawables unchanged and swaps only the right one between
        // clearDrawable and null.
        setCompoundDrawables(drawables[0], drawables[1], hasFocus() && length() > 0 ? clearDrawable : null, drawables[3]);
    }
}
