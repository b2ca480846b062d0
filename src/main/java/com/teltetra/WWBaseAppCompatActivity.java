/*
 * AppCompatActivity base class that shows a loading dialog while requests run through exchangeBase
 * and stops those requests according to three flags. exchangeBase is created in onCreate and calls
 * back into this class: beforeThreadRun shows the dialog, and onAfterUIRun or onCancelLoad hide it
 * once getConnectCount() is 0. onPause and the dialog's dismiss listener can stop every request,
 * and onDestroy dismisses the dialog and clears it.
 */
package com.teltetra;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.teltetra.exchange.ExchangeBase;
import com.teltetra.exchange.ExchangeBean;
import com.teltetra.exchange.IDiaLog;
import com.teltetra.exchange.IExchangeListener;

public class WWBaseAppCompatActivity extends AppCompatActivity implements IExchangeListener {

    /**
     * exchangeBase,网络管理对象
     */
    public ExchangeBase exchangeBase;

    private Dialog loadingDialog;

    private boolean dialogIsShow = true;

    private boolean isAutoStop = true;

    /**
     * 对话框消失时是否停止所有网络请求
     */
    private boolean isDialogDismissAutoStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so any path that touches exchangeBase before onCreate runs would fail on a
        // null field.
        exchangeBase = new ExchangeBase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // True by default, so pausing the activity stops every request that is in flight.
        if (isAutoStop) {
            exchangeBase.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogIsShow) {
            if (loadingDialog != null) {
                // Skipped when dialogIsShow is false. A dismiss here runs the listener set in
                // setLoadingDialog, and that listener may stop all requests.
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
     * 装载加载中Dialog，已默认在不需要显示时自动隐藏
     */
    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        // Calling with null throws. The flag is read when the dismiss happens, not when the
        // listener is set, so it can be changed after this call.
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
     * 网络请求时是否显示加载中Dialog
     */
    public void setDialogIsShow(boolean dialogIsShow) {
        this.dialogIsShow = dialogIsShow;
    }


    public boolean isAutoStop() {
        return isAutoStop;
    }

    /**
     * 在页面切换时，是否停止网络请求
     */
    public void setAutoStop(boolean autoStop) {
        isAutoStop = autoStop;
    }

    public boolean isDialogDismissAutoStop() {
        return isDialogDismissAutoStop;
    }

    /**
     * 对话框消失时是否停止所有网络请求
     */
    public void setDialogDismissAutoStop(boolean dialogDismissAutoStop) {
        isDialogDismissAutoStop = dialogDismissAutoStop;
    }

    /**
     * 网络请求前操作
     */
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
                // The dialog stays up while the count is above 0. For example, with a count of 2
                // it stays, and at 0 it is hidden. hide() keeps the dialog and skips the dismiss
                // listener, so nothing is stopped.
                if (exchangeBase.getConnectCount() == 0)
                    loadingDialog.hide();
            }
        }
    }

    @Override
    public void onCancelLoad(String id) {
        if (dialogIsShow) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // Same count check as onAfterUIRun, so cancelling one of several requests leaves
                // the dialog showing.
                if (exchangeBase.getConnectCount() == 0)
                    loadingDialog.hide();
            }
        }
    }

    @Override
    public void onParseDataRun(ExchangeBean exchangeBean) {

    }
}
