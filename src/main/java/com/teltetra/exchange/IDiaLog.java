/*
 * Declares a single callback that clears a page's communication objects.
 */
package com.teltetra.exchange;

public interface IDiaLog {

	/**
	 * 清除本页面所有的通信对象
	 */
	void clear();

}
