/*
 * Wraps the system TelephonyManager to read the device identifier, subscriber identity and line
 * number, and derives a carrier name from the subscriber identity; each getter queries the manager
 * afresh and passes on whatever it returns, including null.
 */
package com.teltetra.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardUntils {
    private TelephonyManager telephonyManager;
    private String IMSI;

    public SIMCardUntils(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
    }

    public String getMachineIMEICode() {
        return telephonyManager.getDeviceId();
    }

    public String getMachineIMSICode() {
        return telephonyManager.getSubscriberId();
    }

    public String getNativePhoneNumber() {
        return telephonyManager.getLine1Number();
    }

    /**
     * Overwrites the IMSI field on each call and returns null when no subscriber identity is
     * available or its prefix matches none of the four listed.
     */
    public String getProvidersName() {

        IMSI = telephonyManager.getSubscriberId();
        if (IMSI == null)
            return null;
        // IMSI每个运营商的开头数字都不一样
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002"))
            return "中国移动";
        else if (IMSI.startsWith("46001"))
            return "中国联通";
        else if (IMSI.startsWith("46003"))
            return "中国电信";
        return null;
    }
}
