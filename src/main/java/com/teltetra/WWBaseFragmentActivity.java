/*
 * FragmentActivity base class that links a loading dialog to the requests run through
 * exchangeBase, created in onCreate. Request callbacks show the dialog before a request starts and
 * hide it in onAfterUIRun or onCancelLoad once getConnectCount() is 0. onPause and dismissal of
 * the dialog can stop all requests, depending on isAutoStop and isDialogDismissAutoStop. onDestroy
 * dismisses the dialog and clears it when it is an IDiaLog.
 */
package com.teltetra;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teltetra.exchange.ExchangeBase;
import com.teltetra.exchange.ExchangeBean;
import com.teltetra.exchange.IDiaLog;
import com.teltetra.exchange.IExchangeListener;

public class WWBaseFragmentActivity extends FragmentActivity implements IExchangeListener {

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
        // Has to happen before any callback, onPause or dialog dismiss, because each of them uses
        // exchangeBase.
        exchangeBase = new ExchangeBase();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Defaults to true, so pausing the activity stops every running request.
        if (isAutoStop) {
            exchangeBase.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogIsShow) {
            // Only dismissed when dialogIsShow is true. The dismiss runs the listener set in
            // setLoadingDialog, which may stop the requests.
            if (loadingDialog != null) {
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

    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        // The dialog must not be null. The flag is checked when the dismiss happens, and any
        // dismiss listener set earlier on the dialog is replaced.
        this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isDialogDismissAutoStop) {
                    exchangeBase.stop();
                }
            }
        });
    }

    public boolean isDialogIsShow() {
        return dialogIsShow;
    }

    /**
     * Every show and hide path checks this flag, so turning it off while the dialog is visible
     * leaves the dialog up.
     */
    public void setDialogIsShow(boolean dialogIsShow) {
        this.dialogIsShow = dialogIsShow;
    }

    public boolean isAutoStop() {
        return isAutoStop;
    }

    public void setAutoStop(boolean autoStop) {
        isAutoStop = autoStop;
    }

    public boolean isDialogDismissAutoStop() {
        return isDialogDismissAutoStop;
    }

    public void setDialogDismissAutoStop(boolean dialogDismissAutoStop) {
        isDialogDismissAutoStop = dialogDismissAutoStop;
    }

    @Override
    public void beforeThreadRun() {
        if (dialogIsShow) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onAfterUIRun(ExchangeBean exchangeBean) {
        if (dialogIsShow) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // A count of 1 keeps the dialog showing, while 0 hides it. hide() skips the
                // dismiss listener, so requests are not stopped.
                if (exchangeBase.getConnectCount() == 0)
                    loadingDialog.hide();
            }
        }
    }

    @Override
    public void onCancelLoad(String id) {
        if (dialogIsShow) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (exchangeBase.getConnectCount() == 0)
                    loadingDialog.hide();
            }
        }
    }

    /**
     * Does nothing here; subclasses can override it to handle the ExchangeBean.
     */
    @Override
    public void onParseDataRun(ExchangeBean exchangeBean) {

    }
}
