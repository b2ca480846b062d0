/*
 * A loading indicator dialog using the app's dialog style and loading layout; tapping outside does
 * not dismiss it.
 */
package com.lanlalor.xdlight.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanlalor.xdlight.R;

/**
 * 加载中
 */
public class LoadingProgressDialog extends Dialog {
    public LoadingProgressDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
