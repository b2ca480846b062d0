/*
 * A base activity that adds a toast helper, a status-bar height lookup and soft-keyboard
 * dismissal. Touching outside the focused EditText hides the keyboard and clears focus, and
 * finishing the activity also hides the keyboard. loadData is an empty hook for subclasses.
 */
package com.zj.base;

import android.content.Context;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.teltetra.utils.ToastUtils;

public class BBaseActivity extends AppCompatActivity {

    /**
     * Empty by default and never called here; subclasses override it and decide when to call it.
     */
    public void loadData() {
    }

    public void showTxt(String text) {
        ToastUtils.showTextToast(this, text);
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks up the platform dimension by name. The result stays 0 if the id is not found
            // or the lookup throws.
            int resourceId =
                    context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // peekDecorView returns null instead of creating the decor view, so finishing before any
        // content exists skips hiding.
        View view = getWindow().peekDecorView();
        if (view != null) {
            HideSoftInput(view.getWindowToken());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only to the first touch of a gesture. The activity gets this event only when no
        // view consumed the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // isHideInput returns false for a null view, so v is non-null here.
            if (isHideInput(v, event)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.onTouchEvent(event);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
    private boolean isHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right =
                    left + v.getWidth();
            // Example: an EditText at left 100 and top 200, sized 300 by 50, gives right 400 and
            // bottom 250. A touch at (150, 220) is inside, so false; a touch at (150, 250) is
            // outside because the comparisons are strict.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    public void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
