/*
 * Maps the connection type reported by NetWorkUtils to one of five action strings and records it
 * in the static NETWORK_STATE. On each received broadcast it also logs the change and sends that
 * action as a new Intent with no extras. initNetStatus sets the same field without logging or
 * broadcasting, so callers can have a value before any broadcast arrives.
 */
package com.teltetra.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltetra.utils.LogUtil;
import com.teltetra.utils.NetWorkUtils;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

	/*网络连接状态广播通知*/
	public static final String ACTION_4G_NETWORK = "ACTION_4G_NETWORK";
	public static final String ACTION_WIFI_NETWORK = "ACTION_WIFI_NETWORK";
	public static final String ACTION_3G_NETWORK = "ACTION_3G_NETWORK";
    public static final String ACTION_2G_NETWORK = "ACTION_2G_NETWORK";
	public static final String ACTION_NO_NETWORK = "ACTION_NO_NETWORK";

    /**
     * Shared static that ExchangeBase.start reads to refuse requests. It stays empty until
     * initNetStatus or onReceive runs, and it is also set back to empty for an unrecognised type.
     */
    public static String NETWORK_STATE = "";//当前网络状态:ACTION_4G_NETWORK等

	private final String TAG = "NetworkBroadcastReceiver";

	@SuppressWarnings("static-access")
	@Override
	public void onReceive(Context context, Intent intent) {

		// 连接类型: 1=2G, 2=3G, 3=WIFI, 4=4G, -1=无网络
		int state = NetWorkUtils.getConnectedType(context);

        if (state == 1) {
            LogUtil.d(TAG, "当前网络为2G");
            NETWORK_STATE = ACTION_2G_NETWORK;
            context.sendBroadcast(new Intent(ACTION_2G_NETWORK));
        } else if (state == 2) {
            LogUtil.d(TAG, "当前网络为3G");
            NETWORK_STATE = ACTION_3G_NETWORK;
            context.sendBroadcast(new Intent(ACTION_3G_NETWORK));
        } else if (state == 3) {
            LogUtil.d(TAG, "当前网络为WIFI");
            NETWORK_STATE = ACTION_WIFI_NETWORK;
            context.sendBroadcast(new Intent(ACTION_WIFI_NETWORK));
        } else if (state == 4) {
            LogUtil.d(TAG, "当前网络为4G");
            NETWORK_STATE = ACTION_4G_NETWORK;
            context.sendBroadcast(new Intent(ACTION_4G_NETWORK));
        } else if (state == -1) {
            LogUtil.d(TAG, "当前网络已中断");
            NETWORK_STATE = ACTION_NO_NETWORK;
            context.sendBroadcast(new Intent(ACTION_NO_NETWORK));
        } else {
            NETWORK_STATE = "";
            LogUtil.d(TAG, "未知网络状态");
        }
	}

    /**
     * Uses the same mapping as onReceive; for example a type of 3 leaves NETWORK_STATE equal to
     * ACTION_WIFI_NETWORK.
     */
    public static void initNetStatus(Context context) {

        int state = NetWorkUtils.getConnectedType(context);

        if (state == 1) {
            NETWORK_STATE = ACTION_2G_NETWORK;
        } else if (state == 2) {
            NETWORK_STATE = ACTION_3G_NETWORK;
        } else if (state == 3) {
            NETWORK_STATE = ACTION_WIFI_NETWORK;
        } else if (state == 4) {
            NETWORK_STATE = ACTION_4G_NETWORK;
        } else if (state == -1) {
            NETWORK_STATE = ACTION_NO_NETWORK;
        } else {
            NETWORK_STATE = "";
        }
    }

}
