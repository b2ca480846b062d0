/*
 * Shows, hides and toggles the soft keyboard through the InputMethodManager of the activity given
 * to the constructor; hideSoftKeyboard(Activity) uses its argument instead. hideKeyboard toggles
 * rather than hides, so it opens the keyboard when it is closed.
 */
package com.lanlalor.xdlight.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * android软键盘的显示与隐藏
 */
public class SoftKeyboardUtil {
    private Activity activity;
    public SoftKeyboardUtil(Activity activity) {
        this.activity = activity;
    }
    /** 显示软键盘 */
    public void showSoftKeyboard(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }
    /** 隐藏软键盘 */
    public void hideSoftKeyboard(Activity activity) {
        // Nothing happens when no view has focus, since hiding needs the focused view's window
        // token.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** 隐藏软键盘 */
    public void hideSoftKeyboard(List<View> views) {
        if(views==null){
            return;
        }
        InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE) );
        // Each view sends its own hide request through its own window token.
        for(View v:views){
            manager.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
    /** 切换软键盘的显示状态 */
    public void hideKeyboard(){
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
