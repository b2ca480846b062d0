/*
 * Static helpers that turn possibly blank strings into numbers with 0 as the fallback, build
 * zero-padded sequence codes, URL-encode and decode text as UTF-8, and measure text with an
 * Android Paint. Each numeric converter calls isNull first, so blank input and the literal word
 * null both give 0.
 */
package com.teltetra.utils;

import android.graphics.Paint;
import android.graphics.Rect;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class StringUtil {

    /**
     * 判断是否为null或空
     * 
     * @return 空返回true，非空返回false
     */
    public static boolean isNull(String value) {
	// Whitespace-only text and "null" in any letter case, such as " NULL ", count as empty.
	if (value == null || value.trim().equals("")
		|| value.trim().equalsIgnoreCase("null")) {
	    return true;
	}
	return false;
    }

    /**
     * 将字符转整
     */
    public static int stringToInt(String value) {
	if (isNull(value))
	    return 0;
	else {
	    int result = 0;
	    try {
		// No trim is applied here, so " 12" passes isNull but fails to parse and returns 0, while
		// "12" returns 12.
		result = Integer.parseInt(value);
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    }
	    return result;
	}
    }

    /**
     * 将字符转双精
     */
    public static double stringToDouble(String value) {
	if (isNull(value))
	    return 0d;
	else {
	    double result = 0;
	    try {
		result = Double.valueOf(value);
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    }
	    return result;
	}
    }

    /**
     * 将字符转单精
     */
    public static float stringToFloat(String value) {
	if (isNull(value))
	    return 0f;
	else {
	    try {
		return Float.parseFloat(value);
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    }
	}
	return 0f;
    }

    /**
     * 将字符串转长整
     */
    public static long stringToLong(String value) {
	if (isNull(value))
	    return 0l;
	else {
	    try {
		return Long.parseLong(value);
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    }
	}
	return 0l;
    }

    /**
     * 自动生成编号
     * 
     * @param maxCode
     *            库中的最大编号
     * @param codeLength
     *            生成编号的长度
     */
    public static String autoGenericCode(String maxCode, int codeLength) {
	// With maxCode "0041" and codeLength 6, the value 41 becomes 42 and is formatted as "000042".
	// A result wider than codeLength is not cut, so "999" with length 3 gives "1000", and a
	// non-numeric maxCode throws NumberFormatException to the caller.
	return String.format("%0" + codeLength + "d",
		(Integer.parseInt(maxCode) + 1));// 不足codeLength位前补0
    }

    /**
     * 转URL编码(UTF-8)
     */
    public static String toURLEncoded(String value) {
	if (isNull(value))
	    return "";
	try {
	    // Spaces become "+" and reserved characters are percent-escaped, so "a b&c" encodes to
	    // "a+b%26c"; any failure returns "".
	    value = URLEncoder.encode(new String(value.getBytes(), "UTF-8"),
		    "UTF-8");
	} catch (Exception e) {
	    e.printStackTrace();
	    value = "";
	}
	return value;
    }

    /**
     * URL编码转码 (UTF-8)
     */
    public static String toURLDecoded(String value) {
	if (isNull(value))
	    return "";
	try {
	    value = URLDecoder.decode(new String(value.getBytes(), "UTF-8"),
		    "UTF-8");
	} catch (Exception e) {
	    e.printStackTrace();
	    value = "";
	}
	return value;
    }

    /**
     * 计算字符串长度（中英混合）
     */
    public static float getTxtLength(String text, int size) {
	Paint paint = new Paint();
	paint.setTextSize(size);
	return paint.measureText(text);
    }

    /**
     * 获取字符串高度
     */
    public static int getTxtHeight(String text, int size) {
	Paint paint = new Paint();
	paint.setTextSize(size);
	Rect re = new Rect();
	// The bounds cover only the drawn glyphs, so text with descenders such as "g" measures taller
	// than "a" at the same size.
	paint.getTextBounds(text, 0, text.length(), re);
	return re.height();
    }
}
