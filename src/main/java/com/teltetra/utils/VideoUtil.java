/*
 * Reads a whole file into memory and returns it Base64-encoded with the DEFAULT flags, or logs and
 * returns null when opening, reading or encoding throws.
 */
package com.teltetra.utils;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 视频文件读取工具类
 * 
 */
public class VideoUtil {
	
	private final String TAG = "VideoUtil";

	public String videoToString(String vidPath) {
		try (BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(new File(vidPath)))) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// 缓冲区至少一个字节，否则空文件时read一直返回0
			byte[] bs = new byte[Math.max(bis.available(), 1)];
			int l = -1;
			// Copies chunk by chunk until read returns -1 at end of file.
			while ((l = bis.read(bs)) != -1) {
				bos.write(bs, 0, l);
			}
			return Base64.encodeToString(bos.toByteArray(),
					Base64.DEFAULT);
		} catch (Exception e) {
			Log.e(TAG, "读取视频出现异常", e);
		}
		return null;
	};

}
