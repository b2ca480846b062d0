/*
 * Keeps a static reference to the running Application and records the screen width in pixels once
 * at startup; both stay unset until onCreate runs.
 */
package com.lanlalor.xdlight;

import android.app.Application;

public class XdLightApplication extends Application {

    private static XdLightApplication instance;

    /**
     * 屏幕宽度 px
     */
    public static int SCREEN_WIDTH;

    public static XdLightApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
    }
}
