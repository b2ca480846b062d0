/*
 * Lazily created singleton that tracks open activities in push order. Callers add an activity with
 * pushActivity and drop it with popActivity. finishAllActivity pops and finishes them from the
 * newest down, leaving the stack empty.
 */
package com.zj.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的页面栈
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        // remove(Object) drops only the first matching entry and does nothing if the activity is
        // not in the stack.
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
