/*
 * Four callbacks around one network exchange; the parse and after-UI steps receive an
 * ExchangeBean, cancellation only an action string.
 */
package com.teltetra.exchange;

/**
 * 网络交换监听：请求前（UI线程）、解析数据（工作线程）、请求后或取消（UI线程）
 */
public interface IExchangeListener {

	void beforeThreadRun();

	void onParseDataRun(ExchangeBean exchangeBean);

	void onAfterUIRun(ExchangeBean exchangeBean);

	void onCancelLoad(String action);
}
