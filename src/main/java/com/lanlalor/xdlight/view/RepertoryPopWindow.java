/*
 * A focusable popup sized to its inflated content that shows one stock number and closes on a tap
 * inside it or outside it.
 */
package com.lanlalor.xdlight.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlalor.xdlight.R;

/**
 * 库存弹窗：显示所选品号的库存数量，点击关闭
 */
public class RepertoryPopWindow extends PopupWindow {
    private TextView numberTv;

    public RepertoryPopWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_repertory, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        numberTv = getContentView().findViewById(R.id.number_tv);
        // A non-null background, even a fully transparent one, is what lets earlier platform
        // releases dismiss the popup on an outside touch.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setNumberTxtValue(String number) {
        numberTv.setText(number);
    }
}
