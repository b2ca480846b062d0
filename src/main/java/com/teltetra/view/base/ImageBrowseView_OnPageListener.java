/*
 * Single-method callback: implementers receive onClick with the int position that was clicked.
 */
package com.teltetra.view.base;

/**
 * 图片浏览 页面点击监听
 */
public interface ImageBrowseView_OnPageListener {

	void onClick(int position);
}
