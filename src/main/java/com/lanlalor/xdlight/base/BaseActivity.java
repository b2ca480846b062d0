/*
 * Base for the app's activities. It registers each instance on the ActivityManager stack for its
 * lifetime and owns a lazily created loading dialog. It also supplies a shared RxJava transformer
 * that runs requests on the io scheduler and delivers results on the Android main thread.
 * Subclasses call showDialog and hideDialog around their work and pass setThread to compose.
 */
package com.lanlalor.xdlight.base;

import android.os.Bundle;
import android.view.View;

import com.lanlalor.xdlight.dialog.LoadingProgressDialog;
import com.zj.base.ActivityManager;
import com.zj.base.BBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public abstract class BaseActivity extends BBaseActivity {

    /**
     * Null until first requested through getLoadingProgressDialog, so hideDialog has nothing to
     * dismiss if no dialog was ever shown.
     */
    private LoadingProgressDialog loadingProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        hideDialog();
        ActivityManager.getScreenManager().popActivity(this);
        super.onDestroy();
    }

    /**
     * 请求在io线程，回调在主线程
     */
    public <T> ObservableTransformer<ResponseBody, ResponseBody> setThread() {
        return IO_TO_MAIN;
    }

    /**
     * Stateless, so one static instance is shared by all activities and by BaseFragment.
     */
    static final ObservableTransformer<ResponseBody, ResponseBody> IO_TO_MAIN = new ObservableTransformer<ResponseBody, ResponseBody>() {
        @Override
        public ObservableSource<ResponseBody> apply(Observable<ResponseBody> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    public LoadingProgressDialog getLoadingProgressDialog() {
        if (loadingProgressDialog == null) {
            loadingProgressDialog = new LoadingProgressDialog(this);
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

    /**
     * 返回
     */
    public class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
