/*
 * Static HTTP helpers on HttpURLConnection plus a classifier for the active network. Every request
 * gets timeouts and method from open; all but downFile finish in read, which accepts only status
 * 200 and returns the body as UTF-8 text, while downFile writes the body to a file. GET and JSON
 * POST put their parameters in the URL through withParams; the form POST writes them as multipart
 * parts.
 */
package com.teltetra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络工具：连接类型，GET、JSON POST、表单 POST 请求和文件下载
 */
public class NetWorkUtils {
	/**
	 * 30 seconds, used for both connecting and reading.
	 */
	private static final int TIME_OUT = 30 * 1000;
	/**
	 * Also named in the form's Content-Type header; each part opens with "--" plus this value and
	 * the body ends with it followed by "--".
	 */
	private static final String BOUNDARY = "---------teltetra7d4a6d";

	/**
	 * 连接类型: 1=2G, 2=3G, 3=WIFI, 4=4G, -1=无网络, 0=未知
	 */
	public static int getConnectedType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No manager, no active network or one not yet connected all give -1.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 3;
		}
		// Any other transport, such as Ethernet or Bluetooth, gives 0.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return 0;
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 1;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return 2;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 4;
			// Any subtype not listed, including ones added to the platform later, gives 0.
			default:
				return 0;
		}
	}

	/**
	 * GET：参数拼接在 url 中
	 */
	public static String requestByGet(String url, HashMap<String, String> params) throws IOException {
		HttpURLConnection conn = open(withParams(url, params), "GET");
		return read(conn);
	}

	/**
	 * JSON POST：postContent 为请求体，参数拼接在 url 中
	 */
	public static String requestByPost(String url, String postContent, HashMap<String, String> params) throws IOException {
		HttpURLConnection conn = open(withParams(url, params), "POST");
		conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		// A null body is sent as an empty one.
		out.write((postContent == null ? "" : postContent).getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/**
	 * 表单 POST（multipart/form-data）：文本参数和文件（参数名 → 文件全路径）
	 */
	public static String requestForm(String url, HashMap<String, String> params, HashMap<String, String> fileMap) throws IOException {
		HttpURLConnection conn = open(url, "POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		// params must not be null, unlike fileMap; a null value is written as the text null.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
					+ entry.getValue() + "\r\n").getBytes("UTF-8"));
		}
		if (fileMap != null) {
			for (Map.Entry<String, String> entry : fileMap.entrySet()) {
				File file = new File(entry.getValue());
				// The part's filename is only the last segment of the stored path, and every file
				// goes as application/octet-stream.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				copy(in, out);
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/**
	 * 下载文件到 dir/fileName
	 */
	public static boolean downFile(String url, String dir, String fileName) throws IOException {
		HttpURLConnection conn = open(url, "GET");
		// false means the server answered with a status other than 200; network and file errors
		// throw instead.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return false;
		}
		// The directory chain is made first so the file can be opened; an existing file of that
		// name is overwritten.
		new File(dir).mkdirs();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(new File(dir, fileName));
		copy(in, out);
		out.close();
		in.close();
		conn.disconnect();
		return true;
	}

	private static String withParams(String url, HashMap<String, String> params) throws IOException {
		if (params == null || params.isEmpty()) {
			return url;
		}
		// Joins with & when the URL already has a query. Example: a?x=1 with k = "v w" builds
		// a?x=1&k=v+w& and the trailing & is cut below.
		StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8")).append("&");
		}
		return sb.substring(0, sb.length() - 1);
	}

	private static HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		conn.setRequestMethod(method);
		// Only POST enables output, so a GET never opens a request body.
		conn.setDoOutput("POST".equals(method));
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// Any status but 200, including other 2xx codes such as 204, becomes an IOException
		// carrying the code.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		conn.disconnect();
		// The whole body is held in memory and decoded as UTF-8 whatever charset the server
		// declares.
		return out.toString("UTF-8");
	}

	/**
	 * Copies in 8192-byte blocks until end of stream; neither stream is closed here, so callers
	 * close both.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int len; (len = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, len);
		}
	}
}
