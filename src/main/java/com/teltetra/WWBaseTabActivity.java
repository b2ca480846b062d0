/*
 * TabActivity base class that shows a loading dialog while requests run through exchangeBase and
 * hides it once getConnectCount() reaches 0. exchangeBase is built in onCreate and calls back into
 * beforeThreadRun, onAfterUIRun and onCancelLoad. isAutoStop makes onPause stop all requests, and
 * isDialogDismissAutoStop makes dismissing the dialog do the same. onDestroy dismisses the dialog
 * and clears it when it is an IDiaLog.
 */
package com.teltetra;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.teltetra.exchange.ExchangeBase;
import com.teltetra.exchange.ExchangeBean;
import com.teltetra.exchange.IDiaLog;
import com.teltetra.exchange.IExchangeListener;

public class WWBaseTabActivity extends TabActivity implements IExchangeListener {
    /**
     * Null until onCreate runs; the lifecycle methods and callbacks below dereference it.
     */
    public ExchangeBase exchangeBase;

    private Dialog loadingDialog;

    private boolean dialogIsShow = true;
    private boolean isAutoStop = true;
    private boolean isDialogDismissAutoStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede onPause and every callback, since each of them reads exchangeBase.
        exchangeBase = new ExchangeBase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Defaults to true, so pausing the tab host stops every running request.
        if (isAutoStop) {
            exchangeBase.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissal happens only with dialogIsShow set, and it runs the listener that may stop all
        // requests.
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

    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        // A null dialog throws here. The flag is read when the dismiss happens, so later changes
        // to isDialogDismissAutoStop still take effect.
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
                // Keeps the dialog up while the count is above 0 and hides it at 0. hide() does
                // not fire the dismiss listener.
                if (exchangeBase.getConnectCount() == 0)
                    loadingDialog.hide();
            }
        }
    }

    @Override
    public void onCancelLoad(String id) {
        if (dialogIsShow) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // Same rule as onAfterUIRun: a cancel hides the dialog only once the count is 0.
                if (exchangeBase.getConnectCount() == 0)
                    loadingDialog.hide();
            }
        }
    }

    @Override
    public void onParseDataRun(ExchangeBean exchangeBean) {

    }
}
