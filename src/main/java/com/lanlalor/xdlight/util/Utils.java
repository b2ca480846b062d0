/*
 * Static helpers for null-to-empty strings, mobile number checks, a rough JSON shape test, chunked
 * error logging and the app's version name. getJsonValue combines jsonIsNull and isJson so
 * placeholder and structured values display as an empty string.
 */
package com.lanlalor.xdlight.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.teltetra.utils.LogUtil;

import java.util.regex.Pattern;

public class Utils {

    /**
     * null 返回 ""
     */
    public static String getValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * 手机号码 1开头11位
     */
    public static boolean checkPhone(String phone) {
        // Example: 13812345678 passes (1, then 3, then nine digits), while 12812345678 fails on
        // its second digit.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * @return 0 不是json，1 json数组，2 json对象
     */
    public static int isJson(String value) {
        if (value == null) return 0;
        String s = value.trim();
        // Only the first and last characters of the trimmed text are tested; nothing between them
        // is parsed.
        if (s.startsWith("[") && s.endsWith("]")) return 1;
        if (s.startsWith("{") && s.endsWith("}")) return 2;
        return 0;
    }

    /**
     * 没有数据：null、""、"null" 或空数组 "[]"
     */
    public static boolean jsonIsNull(String json) {
        return TextUtils.isEmpty(json) || "null".equals(json) || "[]".equals(json);
    }

    /**
     * 显示的字段值，空值或json返回 ""
     */
    public static String getJsonValue(String value) {
        if (jsonIsNull(value) || isJson(value) != 0) return "";
        return value;
    }

    /**
     * 分段打印长日志
     */
    public static void showLogCompletion(String log) {
        if (log == null) return;
        // Chunks hold at most 3000 characters: a 7000-character log prints as [0,3000),
        // [3000,6000) and [6000,7000).
        for (int i = 0; i < log.length(); i += 3000) {
            LogUtil.e("Utils", log.substring(i, Math.min(log.length(), i + 3000)));
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
