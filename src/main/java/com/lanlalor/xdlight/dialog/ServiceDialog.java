/*
 * A TipsDialog preset with the agreement and privacy title, prompt text, and disagree and agree
 * button labels; its behaviour comes from TipsDialog.
 */
package com.lanlalor.xdlight.dialog;

import android.content.Context;

import com.zj.dialog.TipsDialog;

/**
 * 服务协议和隐私政策：同意后继续
 */
public class ServiceDialog extends TipsDialog {

    public ServiceDialog(Context context) {
        super(context);
        setTitle("服务协议和隐私政策");
        setContent("请您阅读并同意《服务协议》和《隐私政策》后继续注册");
        setCancelTxt("不同意");
        setConfirmTxt("同意");
    }
}
