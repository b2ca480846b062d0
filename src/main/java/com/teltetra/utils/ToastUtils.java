/*
 * Shows short text messages through one static Toast that every call reuses, so a new message
 * replaces the current one instead of queuing behind it. Calling init with a nonzero layout id and
 * text view id switches to a custom view. The Toast is created only once, from the first context
 * passed and in the mode set at that moment, so init has to come before the first message.
 */
package com.teltetra.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils
{
    private static int layoutId = 0;
    private static int txtId = 0;
    private static Toast toast = null;

    public static void init(int layoutId, int txtId)
    {
	ToastUtils.layoutId = layoutId;
	ToastUtils.txtId = txtId;
    }

    public static void showTextToast(Context ctx, String text)
    {
	// A null context or empty text does nothing.
	if (ctx == null || TextUtils.isEmpty(text))
	{
	    return;
	}

	if (toast == null)
	{

	    // setText needs a toast made by makeText, before Android 11
	    toast = layoutId != 0 ? new Toast(ctx) : Toast.makeText(ctx, text, Toast.LENGTH_SHORT);

	}
	if (layoutId != 0)
	{
	    // A fresh view is inflated on every call and the text is set into its txtId view; the
	    // toast is then placed at the bottom, 200 pixels up.
	    LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(layoutId, null);
	    TextView txt = view.findViewById(txtId);
	    txt.setText(text);

	    toast.setView(view);
	    toast.setDuration(Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.BOTTOM, 0, 200);
	    toast.show();
	}
	else
	{
	    toast.setText(text);
	    toast.setDuration(Toast.LENGTH_SHORT);
	    toast.show();
	}
    }

    public static void showTextToast(Context ctx, String text, int duration)
    {
	if (ctx == null || TextUtils.isEmpty(text))
	{
	    return;
	}

	if (toast == null)
	{

	    // setText needs a toast made by makeText, before Android 11
	    toast = layoutId != 0 ? new Toast(ctx) : Toast.makeText(ctx, text, Toast.LENGTH_SHORT);

	}
	if (layoutId != 0)
	{
	    LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(layoutId, null);
	    TextView txt = view.findViewById(txtId);
	    txt.setText(text);
	    toast.setView(view);
	    // The duration goes straight to setDuration, so it should be Toast.LENGTH_SHORT or
	    // Toast.LENGTH_LONG.
	    toast.setDuration(duration);
	    toast.setGravity(Gravity.BOTTOM, 0, 200);
	    toast.show();
	}
	else
	{
	    toast.setText(text);
	    toast.setDuration(duration);
	    toast.show();
	}
    }
}
