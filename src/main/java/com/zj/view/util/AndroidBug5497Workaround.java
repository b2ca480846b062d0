/*
 * Keeps an activity's content above the soft keyboard by resizing the content frame's first child
 * itself. assistActivity registers a global-layout listener on that child. On each layout pass the
 * listener compares the bottom of the visible frame with the last value seen. When it changes, the
 * child's height is set either to the visible part or back to MATCH_PARENT.
 */
package com.zj.view.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏（透明状态栏）时 adjustResize 不生效：软键盘弹出、收起时按可见区域调整内容高度
 */
public class AndroidBug5497Workaround {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        // Nothing is returned; the instance is reachable only through the listener it registers.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Requires setContentView to have run so the content frame has a child, and that child's
        // layout params must be FrameLayout.LayoutParams for the cast below.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Skips the work when nothing changed. This also keeps the requestLayout below from
        // triggering this listener over and over.
        if (usableHeightNow != usableHeightPrevious) {
            // Example: the root height is 1920 and the keyboard moves the visible bottom to 1100.
            // Since 820 > 480 and the parent is at screen y 0, the height becomes 1100. When the
            // bottom returns to 1920 the gap is 0, and MATCH_PARENT is restored.
            int fullHeight = mChildOfContent.getRootView().getHeight();
            int[] location = new int[2];
            ((View) mChildOfContent.getParent()).getLocationOnScreen(location);
            // 可见区域比整个窗口少四分之一以上时认为软键盘弹出
            frameLayoutParams.height = fullHeight - usableHeightNow > fullHeight / 4
                    ? usableHeightNow - location[1] : FrameLayout.LayoutParams.MATCH_PARENT;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
