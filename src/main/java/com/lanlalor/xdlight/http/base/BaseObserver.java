/*
 * Turns the raw ResponseBody emitted by the ApiService Observables into callbacks for subclasses.
 * onSubscribe shows the optional loading dialog, and onNext or onError closes it. onNext reads the
 * body text and parses it with fastjson into a ResultBean, then calls onSuccess when isSuccess()
 * is true and onCodeError otherwise. onError sorts the Throwable into an errorType for onFailure.
 * Every toast and the dialog depend on the Context given at construction.
 */
package com.lanlalor.xdlight.http.base;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.teltetra.utils.LogUtil;
import com.teltetra.utils.ToastUtils;
import com.lanlalor.xdlight.XdLightApplication;
import com.lanlalor.xdlight.dialog.LoadingProgressDialog;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.common.LoginActivity;
import com.lanlalor.xdlight.util.Utils;
import com.zj.base.ActivityManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

/**
 * T only types the ResultBean handed to the callbacks; parsing uses the raw ResultBean class, so T
 * itself is never given to fastjson.
 */
public abstract class BaseObserver<T> implements Observer<ResponseBody> {
    private String TAG = "BaseObserver";
    private Context mContext;
    /**
     * Supplied by the caller and never created here; when it is null, no dialog is shown or
     * closed.
     */
    private LoadingProgressDialog loadingProgressDialog;

    /**
     * With no Context, the base class shows no toast or dialog, and a forced logout opens the
     * login screen from the application in a new task.
     */
    public BaseObserver() {
    }

    public BaseObserver(Context cxt) {
        this.mContext = cxt;
    }

    public BaseObserver(Context cxt,LoadingProgressDialog loadingProgressDialog) {
        this.mContext = cxt;
        this.loadingProgressDialog = loadingProgressDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
    onRequestStart();
    }

    @Override
    public void onNext(ResponseBody responseBody) {

        // Closed first, so the dialog goes away even when reading or parsing the body below
        // throws.
        onRequestEnd();

        try {
            // string() reads the whole body into memory and consumes it, so the body cannot be
            // read a second time.
            String string = responseBody.string();
            if(LogUtil.IS_DEBUG) {
                LogUtil.e(TAG, "====================返回数据====================");
                Utils.showLogCompletion(string);
            }

            ResultBean<T> baseResult = JSON.parseObject(string,ResultBean.class);
            if (baseResult.isSuccess()) {
                onSuccess(baseResult);
            } else {
                onCodeError(baseResult);
            }
        } catch (Exception e) {
            // Code 4 is not one of the cases in onFailure, so any read, parse, onSuccess or
            // onCodeError failure gets the default 服务器数据异常 toast. The inner try stops an exception
            // from an overriding onFailure from escaping onNext.
            try {
                onFailure(e, 4);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }
    @Override
    public void onError(Throwable e) {
        LogUtil.w(TAG, "onError: "+e );
        onRequestEnd();
        // Connection, timeout, network and unknown-host exceptions map to 1,
        // IllegalArgumentException maps to 2, and everything else maps to 3, including HTTP error
        // status exceptions.
        try {
            /**
             * 请求错误回调方法
             *
             */
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                onFailure(e, 1);
            } else if (e instanceof IllegalArgumentException) {

                onFailure(e, 2);
            } else {
                onFailure(e, 3);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onComplete() {

    }
    /**
     * 返回成功
     * @param resultBean
     */
    protected abstract void onSuccess(ResultBean<T> resultBean) throws Exception;

    /**
     * 返回失败
     * @param resultBean
     * @throws Exception
     */
    protected void onCodeError(ResultBean<T> resultBean) throws Exception {
        // The server's msg is shown as it is; without a Context, only the forced-logout check
        // below runs.
        if (mContext!=null){
            ToastUtils.showTextToast(mContext, resultBean.getMsg());
        }

        // The match is on the exact message text. When it matches, local user data is cleared,
        // every activity is finished, and the login screen is opened. An observer built without a
        // Context opens it from the application, in a new task.
        if("用户在其他设备上登录".equals(resultBean.getMsg())){
            UserInfoBean.getInstance().clear();
            ActivityManager.getScreenManager().finishAllActivity();
            Context context = mContext != null ? mContext : XdLightApplication.getInstance();
            Intent intent = new Intent(context, LoginActivity.class).addFlags(mContext != null ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 错误信息 回调
     * @param e
     * @param errorType 1 网络异常，2 数据异常，3 未知异常，其他 服务器数据异常
     * @throws Exception
     */
    protected void onFailure(Throwable e, int errorType) throws Exception {
        // The base class only shows a toast for each errorType, and only when it has a Context;
        // subclasses override this to do more.
        if (mContext!=null){
            switch (errorType) {
                case 2:
                    ToastUtils.showTextToast(mContext, "数据异常");
                    break;
                case 1:
                    ToastUtils.showTextToast(mContext, "网络异常");
                    break;
                case 3:
                    ToastUtils.showTextToast(mContext, "未知异常");
                    break;
                default:
                    ToastUtils.showTextToast(mContext, "服务器数据异常");
                    break;
            }
        }
    }


    protected void onRequestStart() {
        showProgressDialog();
    }

    protected void onRequestEnd() {
        closeProgressDialog();
    }

    public void showProgressDialog() {
        if (mContext!=null &&loadingProgressDialog!=null&& !loadingProgressDialog.isShowing()) {
            loadingProgressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (mContext!=null &&loadingProgressDialog!=null&& loadingProgressDialog.isShowing()) {
            // From API 24 (N) the dialog is dismissed; on older versions it is only hidden, which
            // keeps its window so the same dialog object can be shown again.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                loadingProgressDialog.dismiss();
            }else{
                loadingProgressDialog.hide();
            }

        }
    }

}
