/*
 * Fragment counterpart of BaseActivity. It provides a lazily built loading dialog, the same
 * io-to-main transformer, and toast and status-bar helpers. It also has empty loadData and call
 * hooks for subclasses to override. The dialog and toast helpers use getActivity(), so they need
 * the fragment to be attached.
 */
package com.lanlalor.xdlight.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanlalor.xdlight.dialog.LoadingProgressDialog;
import com.teltetra.fg.ICallListener;
import com.teltetra.utils.ToastUtils;

import io.reactivex.ObservableTransformer;

import okhttp3.ResponseBody;

public abstract class BaseFragment extends Fragment implements ICallListener {

    private LoadingProgressDialog loadingProgressDialog;

    public void loadData() {
    }

    @Override
    public void call(int code, Object obj) {
    }

    /**
     * 请求在io线程，回调在主线程
     */
    public <T> ObservableTransformer<ResponseBody, ResponseBody> setThread() {
        return BaseActivity.IO_TO_MAIN;
    }

    public LoadingProgressDialog getLoadingProgressDialog() {
        if (loadingProgressDialog == null) {
            // Created against the host activity on first use and kept for later calls.
            loadingProgressDialog = new LoadingProgressDialog(getActivity());
        }
        return loadingProgressDialog;
    }

    public void showDialog() {
        getLoadingProgressDialog().show();
    }

    public void hideDialog() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

    public int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, and the check below
        // maps that to a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void showTxt(String text) {
        ToastUtils.showTextToast(getActivity(), text);
    }

    /**
     * 返回
     */
    public class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Finishes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }
}
