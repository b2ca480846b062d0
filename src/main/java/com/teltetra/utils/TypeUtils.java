/*
 * Converts between byte arrays, ints, hex strings and UTF-8 text, and pads, trims or slices byte
 * arrays. The two methods suffixed 1 use big-endian order and their unsuffixed partners
 * little-endian, so byteArray2Int reverses intToByteArray and byteArray2Int1 reverses
 * intToByteArray1. byteToInt and byteToString build on the padding and trimming helpers to read
 * short or zero-padded arrays.
 */
package com.teltetra.utils;

import java.io.UnsupportedEncodingException;

/**
 * 类型转换工具
 */
public class TypeUtils {
	/**
	 * 反转字节数组
	 * 
	 * @param bytes
	 *            字节数组
	 * @return 返回反转后的字节数组
	 */
	public static byte[] byteArrayReverse(byte[] bytes) {
		// Reverses in place and returns the same array, so {1,2,3} becomes {3,2,1} for the caller
		// too; the middle byte of an odd-length array stays put.
		for (int i = 0; i < bytes.length / 2; i++) {
			byte temp = bytes[i];
			bytes[i] = bytes[bytes.length - 1 - i];
			bytes[bytes.length - 1 - i] = temp;
		}

		return bytes;
	}

	/**
	 * 字节数组转整型（低字节在前）
	 */
	public static int byteArray2Int(byte[] bytes) {
		// The masks drop the sign extension of each byte, so {0x78,0x56,0x34,0x12} gives
		// 0x12345678. Needs at least four bytes and ignores any beyond.
		return bytes[0] & 0xFF | (bytes[1] << 8 & 0xFF00)
				| (bytes[2] << 16 & 0xFF0000) | (bytes[3] << 24 & 0xFF000000);
	}

	/**
	 * 字节数组转整型（高字节在前）
	 */
	public static int byteArray2Int1(byte[] b) {
		return b[3] & 0xFF | (b[2] << 8 & 0xFF00) | (b[1] << 16 & 0xFF0000)
				| (b[0] << 24 & 0xFF000000);
	}

	/**
	 * 字节数组转字符串
	 * 
	 * @param bytes
	 *            字节数组
	 * @return 返回以16进制形式的字符串
	 */
	public static String bytes2HexString(byte[] bytes) {
		String ret = "";
		for (int i = 0; i < bytes.length; i++) {
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}
		return ret;
	}

	/**
	 * A character's index here is its nibble value, which is why the input is upper-cased first.
	 */
	private static String hexStr = "0123456789ABCDEF";

	/**
	 * 16进制字符串 -> byte[]
	 */
	public static byte[] hexString2Bytes(String hexString) {
		if ((hexString == null) || (hexString.equals(""))) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// An odd-length string loses its last character, and "1aFF" yields {0x1A, 0xFF}.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (hexStr.indexOf(hexChars[pos]) << 4 | hexStr
					.indexOf(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * 去除字节数组结尾的0（全为0时保留一个字节）
	 */
	public static byte[] removeEndZero(byte[] to) {
		int i = to.length - 1;
		for (; i >= 0; i--) {
			if (to[i] != 0) {
				break;
			}
		}
		// {5,0,0} keeps {5} and an all-zero array keeps one zero byte; an empty array leaves i at
		// -1, so subByte returns an empty array.
		if (i < 0 && to.length > 0) {
			i = 0;
		}
		return subByte(to, 0, i);
	}

	/**
	 * 字节数组结尾补0
	 */
	public static byte[] addEndZero(byte[] to, int size) {
		// A size below to.length truncates, and {1,2} with size 4 gives {1,2,0,0}.
		byte[] r = new byte[size];
		for (int i = 0; i < size; i++) {
			if (i < to.length)
				r[i] = to[i];
			else
				r[i] = 0;
		}
		return r;
	}

	/**
	 * 字节数组开头补0
	 */
	public static byte[] addHeadZero(byte[] to, int size) {
		byte[] r = new byte[size];
		for (int i = 0; i < size; i++) {
			// {1,2} with size 4 gives {0,0,1,2}; size must be at least to.length.
			if (i < size - to.length)
				r[i] = 0;
			else
				r[i] = to[i - (size - to.length)];
		}
		return r;
	}

	/**
	 * 提取字节数组中，某一段(包括Begin,End)
	 */
	public static byte[] subByte(byte[] src, int Begin, int End) {
		// Both ends are inclusive, so Begin 1 and End 3 copy three bytes.
		int count = End - Begin + 1;
		byte[] bs = new byte[count];
		for (int i = 0; i < count; i++) {
			bs[i] = src[Begin + i];
		}
		return bs;
	}

	/**
	 * 字节数组转化成字符串
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public static String byteToString(byte[] to)
			throws UnsupportedEncodingException {
		to = removeEndZero(to);
		return new String(to, "UTF-8");
	}

	/**
	 * 字节数组转化为整数
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public static int byteToInt(byte[] to) throws UnsupportedEncodingException {
		// Short input is padded at the front so it still reads big-endian, and {0x01,0x02} gives
		// 258; longer input uses only its first four bytes.
		if (to.length < 4) {
			to = addHeadZero(to, 4);
			return byteArray2Int1(to);
		} else {
			return byteArray2Int1(to);
		}
	}

	/*** 将int转为低字节在前，高字节在后的byte数组 */
	public static byte[] intToByteArray(int n) {
		byte[] b = new byte[4];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) ((n & 0xff00) >> 8);
		b[2] = (byte) ((n & 0xff0000) >> 16);
		b[3] = (byte) ((n & 0xff000000) >> 24);
		return b;
	}

	/*** 将int转为高字节在前，低字节在后的byte数组 */
	public static byte[] intToByteArray1(int n) {
		byte[] b = new byte[4];
		b[3] = (byte) (n & 0xff);
		b[2] = (byte) ((n & 0xff00) >> 8);
		b[1] = (byte) ((n & 0xff0000) >> 16);
		b[0] = (byte) ((n & 0xff000000) >> 24);
		return b;
	}
}
