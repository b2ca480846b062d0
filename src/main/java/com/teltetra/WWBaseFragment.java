/*
 * Fragment version of the shared base: exchangeBase runs network requests and reports back through
 * the listener methods here. A loading dialog is shown when a request starts and hidden only after
 * getConnectCount() drops to 0. Requests are stopped when the fragment pauses (if isAutoStop is
 * set) or when the dialog is dismissed (if isDialogDismissAutoStop is set). onDestroy dismisses
 * the dialog and, if it is an IDiaLog, calls its clear().
 */
package com.teltetra;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teltetra.exchange.ExchangeBase;
import com.teltetra.exchange.ExchangeBean;
import com.teltetra.exchange.IDiaLog;
import com.teltetra.exchange.IExchangeListener;

public class WWBaseFragment extends Fragment implements IExchangeListener {

    /**
     * exchangeBase,网络管理对象
     */
    public ExchangeBase exchangeBase;

    /**
     * 加载中对话框
     */
    private Dialog loadingDialog;

    /**
     * 网络请求时，是否显示加载中对话框。默认显示
     */
    private boolean dialogIsShow = true;

    /**
     * 页面切换时，是否自动停止所有网络请求
     */
    private boolean isAutoStop = true;

    /**
     * 对话框消失时，是否自动停止所有网络请求
     */
    private boolean isDialogDismissAutoStop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // exchangeBase only exists after this call; onPause, the dismiss listener and the count
        // checks all rely on it.
        exchangeBase = new ExchangeBase();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Follows the fragment's own pause, so with the default true, requests stop whenever the
        // fragment stops being active.
        if (isAutoStop) {
            exchangeBase.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogIsShow) {
            if (loadingDialog != null) {
                // Runs only if dialogIsShow is true. The dismiss fires the listener from
                // setLoadingDialog, so requests may be stopped here as well.
                loadingDialog.dismiss();
                if (loadingDialog instanceof IDiaLog) {
                    IDiaLog iDiaLog = (IDiaLog) loadingDialog;
                    iDiaLog.clear();
                }
            }
        }
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * 设置默认地加载中Dialog,该对话框将在网络请求时自动显示，所有网络请求完成时一次性隐藏
     */
    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        // Passing null throws. The listener replaces any earlier dismiss listener on this dialog
        // and checks the flag when it runs.
        this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isDialogDismissAutoStop) {
                    exchangeBase.stop();
                }
            }
        });
    }

    /**
     * 对话框在请求网络时是否显示
     */
    public boolean isDialogIsShow() {
        return dialogIsShow;
    }

    /**
     * 设置对话框在请求网络时是否显示
     */
    public void setDialogIsShow(boolean dialogIsShow) {
        this.dialogIsShow = dialogIsShow;
    }


    /**
     * 页面切换时，是否自动停止所有网络请求
     */
    public boolean isAutoStop() {
        return isAutoStop;
    }

    /**
     * 页面切换时，是否自动停止所有网络请求
     */
    public void setAutoStop(boolean autoStop) {
        isAutoStop = autoStop;
    }

    public boolean isDialogDismissAutoStop() {
        return isDialogDismissAutoStop;
    }

    /**
     * 对话框消失时，是否自动停止所有网络请求
     */
    public void setDialogDismissAutoStop(boolean dialogDismissAutoStop) {
        isDialogDismissAutoStop = dialogDismissAutoStop;
    }

    /**
     * 网络请求前操作
     */
    @Override
    public void beforeThreadRun() {
        //显示对话框
        if (dialogIsShow) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    /**
     * 网络请求之后调用，所有请求结束时隐藏加载中对话框
     */
    @Override
    public void onAfterUIRun(ExchangeBean exchangeBean) {
        if (dialogIsShow) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // Hides the dialog only when no connections remain. A callback that still sees a
                // count of 1 leaves the dialog visible, and the one that sees 0 hides it. hide()
                // does not trigger the dismiss listener.
                if (exchangeBase.getConnectCount() == 0)
                    loadingDialog.hide();
            }
        }
    }

    /**
     * 网络请求取消时调用
     */
    @Override
    public void onCancelLoad(String id) {
        if (dialogIsShow) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // Uses the same rule as onAfterUIRun, so a cancel hides the dialog only if no
                // other request is still counted.
                if (exchangeBase.getConnectCount() == 0)
                    loadingDialog.hide();
            }
        }
    }

    /**
     * 数据解析
     */
    @Override
    public void onParseDataRun(ExchangeBean exchangeBean) {

    }
}
