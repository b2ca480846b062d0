/*
 * Activity base class that ties a loading dialog to the network requests run through exchangeBase,
 * which also sends it listener callbacks. beforeThreadRun shows the dialog, and onAfterUIRun or
 * onCancelLoad hide it once getConnectCount() reports 0. Three flags decide whether the dialog is
 * used at all, whether onPause stops every request, and whether dismissing the dialog stops them.
 * Subclasses set these flags and supply the dialog through setLoadingDialog.
 */
package com.teltetra;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.teltetra.exchange.ExchangeBase;
import com.teltetra.exchange.ExchangeBean;
import com.teltetra.exchange.IDiaLog;
import com.teltetra.exchange.IExchangeListener;

public class WWBaseActivity extends Activity implements IExchangeListener {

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
        // Must run before onPause, the dismiss listener or any count check, because each of them
        // dereferences exchangeBase.
        exchangeBase = new ExchangeBase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On by default, so leaving the screen cancels the requests that are still running.
        if (isAutoStop) {
            exchangeBase.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only when dialogIsShow is set. Dismissing it fires the listener
        // from setLoadingDialog, which also stops requests if isDialogDismissAutoStop is true.
        if (dialogIsShow) {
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

    /**
     * 装载加载中Dialog，已默认在不需要显示时自动隐藏
     */
    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        // A null dialog throws here. The listener replaces any dismiss listener the dialog already
        // had and reads the flag only when the dismiss happens, so a later
        // setDialogDismissAutoStop call still takes effect.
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
     * Dialog关闭时是否停止所有网络请求
     */
    public void setDialogDismissAutoStop(boolean dialogDismissAutoStop) {
        isDialogDismissAutoStop = dialogDismissAutoStop;
    }

    /**
     * 网络请求前操作，自动显示加载中Dialog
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
                // Hides only when the count is 0. With two requests, the first callback may still
                // see 1 and leave the dialog up; the second sees 0 and hides it. hide() does not
                // fire the dismiss listener, so no requests are stopped here.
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

    @Override
    public void onParseDataRun(ExchangeBean exchangeBean) {

    }
}
