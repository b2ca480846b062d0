/*
 * Makes random alphanumeric verification codes and draws a code into a bitmap with one noise line
 * and one randomly styled, tilted character per position. The single Paint and Random are shared
 * by all calls, so each helper overwrites the Paint state left by the previous one.
 */
package com.teltetra.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 生成随机数工具类
 * 
 */
public class VerifyCodeUtil {
	private char[] numbersAndLetters = null;
	private Paint mPaint = new Paint();
	private Random mRandom;

	public VerifyCodeUtil() {
		mPaint.setAntiAlias(true);// 抗锯齿
		mPaint.setStyle(Paint.Style.FILL);// 画笔样式 填充
		// Digits appear twice in this 72-character pool, so each position is a digit with
		// probability 20/72.
		numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz0123456789"
				+ "ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
		mRandom = new Random();
	}

	/**
	 * 随机生成length位数的验证码
	 * 
	 * @param length
	 */
	public String getVerificationCode(int length) {
		StringBuffer randBuffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int index = mRandom.nextInt(numbersAndLetters.length);
			randBuffer.append(numbersAndLetters[index]);
		}
		return randBuffer.toString();
	}

	/**
	 * 生成验证码为内容的图片
	 * 
	 * @param code
	 * @return
	 */
	public  Bitmap getVerificationBitmap(String code, int width, int height) {
		// 创建Bitmap
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// 创建画布
		Canvas mCanvas = new Canvas(bitmap);
		// 画布背景色
		mCanvas.drawColor(0x55666666);
		// 绘画内容
		int length = code.length();
		for (int i = 0; i < length; i++) {
			// 干扰线
			drawLine(mCanvas, mPaint, width, height);
			// 设置字体样式
			randomTextStyle(mPaint);
			// 保存画布
			mCanvas.save();
			// 随机角度
			int n = 0;
			if (i % 2 == 0) {// 正角度
				n = mRandom.nextInt(15);
			} else {
				n = -mRandom.nextInt(15);// 负角度
			}
			// n lies in 0..14 for even indices and -14..0 for odd ones, so tilts alternate in
			// direction and stay under 14 degrees; rotate turns about the canvas origin.
			float degree = mRandom.nextFloat() * n;// 随机旋转角度正负
			mCanvas.rotate(degree);// 旋转图片
			String s = String.valueOf(code.charAt(i));// 获取验证码字母
			// Example: width 120 and a 4-character code give x = 8, 30, 60, 90, all drawn on the
			// baseline height - 20; an empty code skips the loop and yields only the background.
			int x = i * width / length;
			// 第一个验证码图片距离左边不要太近
			if (i == 0) {
				x += 8;
			}
			// 画Text
			mCanvas.drawText(s, x, height - 20, mPaint);
			// 恢复画布 （切记）
			mCanvas.restore();
		}
		return bitmap;
	}

	/**
	 * 干扰线
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void drawLine(Canvas canvas, Paint paint, int width, int height) {
		paint.setStyle(Paint.Style.FILL);// 画线使用填充
		int color = randomColor(1);
		// nextInt throws for a zero bound, so width must be at least 3 and height at least 1.
		int startX = mRandom.nextInt(width / 3);
		int startY = mRandom.nextInt(height);
		int stopX = mRandom.nextInt(width / 2) + width / 2;
		int stopY = mRandom.nextInt(height);
		paint.setColor(color);
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	/**
	 * 随机颜色
	 * 
	 * @param rate
	 * @return
	 */
	private int randomColor(int rate) {
		// A rate of 1 keeps each channel in 0..255; a rate of 0 would throw ArithmeticException.
		int red = mRandom.nextInt(256) / rate;
		int green = mRandom.nextInt(256) / rate;
		int blue = mRandom.nextInt(256) / rate;
		return Color.rgb(red, green, blue);
	}

	/**
	 * 随机文字效果
	 * 
	 * @param paint
	 */
	private void randomTextStyle(Paint paint) {
		int color = randomColor(1);
		paint.setColor(color);
		paint.setFakeBoldText(mRandom.nextBoolean()); // true为粗体，false为非粗体
		float skewX = mRandom.nextFloat();
		skewX = mRandom.nextBoolean() ? skewX : -skewX;
		paint.setTextSkewX(skewX); // float类型参数，负数表示右斜，正数左斜
		paint.setTextSize(mRandom.nextInt(8) + 25); // 默认大小为12
		if (mRandom.nextBoolean()) {//空心展示
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
		}else{
			paint.setStyle(Paint.Style.FILL);
		}
	}

}
