/*
 * Runs each start call as a three-step Handler pipeline. start posts message 1, and handleMessage
 * calls beforeThreadRun and spawns a MyThread. The thread performs the HTTP call chosen by
 * REQUEST_TYPE, calls onParseDataRun, then posts message 3 so that onAfterUIRun runs on this
 * Handler's looper thread. isAllowLoad, listener and connectCount are shared by all requests of
 * one instance: stop cancels every pending request, and each start replaces the listener that
 * later callbacks reach. setRequestType must be called first, or the worker marks the bean failed.
 */
package com.teltetra.exchange;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.teltetra.WWBaseActivity;
import com.teltetra.WWBaseAppCompatActivity;
import com.teltetra.WWBaseFragment;
import com.teltetra.WWBaseFragmentActivity;
import com.teltetra.WWBaseTabActivity;
import com.teltetra.broadcast.NetworkBroadcastReceiver;
import com.teltetra.utils.LogUtil;
import com.teltetra.utils.NetWorkUtils;
import com.teltetra.utils.ToastUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

public class ExchangeBase extends Handler {

	private final String TAG = "ExchangeBase";

	private boolean isAllowLoad;//是否允许继续加载
	private IExchangeListener listener;//交互对象监听器
	private Context context;// 上下文
	/**
	 * Incremented in start and decremented when a request is cancelled at step 2 or finishes at
	 * step 3, so it counts requests still in flight.
	 */
	private int connectCount;// 网络请求计数器
	private String REQUEST_TYPE = "";// 网络请求方式
	private HashMap<String, String> otherParameterMap; //除了需要拼接在url地址中的临时参数
	private String netPromptString = "当前网络不可用";// 没有网络时的提示信息

	/**
	 * 开始网络请求
	 * 
	 * @param obj 必须是实现了IExchangeListener接口的WWBaseActivity、WWBaseFragment、WWBaseFragmentActivity
	 * @param exchangeBean 网络请求参数对象
	 */
	public void start(Object obj, ExchangeBean exchangeBean) {

		// For a fragment the Context is getActivity(); for an unrecognised object it is the one
		// given to setContext.
		Context context = null;
		if (obj instanceof WWBaseActivity) {
			context = (WWBaseActivity) obj;
		} else if (obj instanceof WWBaseFragment) {
			context = ((WWBaseFragment) obj).getActivity();
		} else if (obj instanceof WWBaseFragmentActivity) {
			context = (WWBaseFragmentActivity) obj;
		} else if (obj instanceof WWBaseTabActivity) {
			context = (WWBaseTabActivity) obj;
		} else if (obj instanceof WWBaseAppCompatActivity) {
			context = (WWBaseAppCompatActivity) obj;
		} else {
			context = this.context;
			if (context == null) {
				LogUtil.e(TAG, "error code:001");
				return;
			}
		}
		// Only an explicit no-network state blocks the request; an empty NETWORK_STATE lets it
		// through.
		if (NetworkBroadcastReceiver.NETWORK_STATE.equals(NetworkBroadcastReceiver.ACTION_NO_NETWORK)) {
			//网络不可用
			LogUtil.e(TAG, "error code:002");
			ToastUtils.showTextToast(context, netPromptString);
			return;
		}
		if (!(obj instanceof IExchangeListener)) {
			LogUtil.e(TAG, "error code:003");
			return;
		}

		isAllowLoad = true;
		connectCount++;
		listener = (IExchangeListener) obj;
		exchangeBean.setContextObj(obj);

		Message msg = new Message();
		msg.what = 1;
		// The copy is made after contextObj is set, so it carries that value. It is shallow, so it
		// shares fileMap with the caller's bean.
		msg.obj = exchangeBean.clone();
		sendMessage(msg);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			ExchangeBean exchangeBean = (ExchangeBean) msg.obj;
			switch (msg.what) {
				case 1:// 线程执行前操作
					// No break: after beforeThreadRun, control falls into case 2 and starts the
					// worker.
					listener.beforeThreadRun();
				case 2:// 线程执行
					if (isAllowLoad) {
						new MyThread(exchangeBean).start();
					} else {
						// The request is cancelled before any thread starts, so the counter is
						// given back here rather than at step 3.
						connectCount--;
						listener.onCancelLoad(exchangeBean.getAction());
					}
					break;
				case 3:// UI线程执行，改变UI
					connectCount--;
					if (isAllowLoad) {
						listener.onAfterUIRun(exchangeBean);
					} else {
						listener.onCancelLoad(exchangeBean.getAction());
					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置上下文
	 * @param context 上下文
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 获取连接数量
	 */
	public int getConnectCount() {
		return connectCount;
	}

	/**
	 * 设置网络请求方式
	 * @param requestType 网络请求方式(1:自动拼接参数的http get请求,2:json提交http post请求,3:表单提交http post请求)
	 */
	public void setRequestType(String requestType) {
		if (requestType != null) {
			this.REQUEST_TYPE = requestType;
		}
	}

	/**
	 * 获取网络请求方式(1:自动拼接参数的http get请求,2:json提交http post请求,3:表单提交http post请求)
	 */
	public String getRequestType() {
		return this.REQUEST_TYPE;
	}

	/**
	 * 设置除了需要拼接在url地址中的临时参数
	 */
	public void setOtherParameterMap(HashMap<String, String> otherParameterMap) {
		this.otherParameterMap = otherParameterMap;
	}

	/**
	 * 设置网络不可用提示信息
	 */
	public void setNetPrompt(String netPrompt) {
		this.netPromptString = netPrompt;
	}

	/**
	 * 停止操作
	 */
	public void stop() {
		// Only flips the flag. A running thread still finishes its request, and the result then
		// arrives as onCancelLoad instead of onAfterUIRun.
		isAllowLoad = false;
	}

	/**
	 * 处理请求服务端的工作线程
	 */
	public class MyThread extends Thread {
		private ExchangeBean exchangeBean = null;

		public MyThread(ExchangeBean bean) {
			this.exchangeBean = bean;
		}

		/**
		 * onParseDataRun is called on this worker thread, before the result is posted back to the
		 * Handler.
		 */
		public void run() {
			try {
				if (this.isInterrupted()) {
					return;
				}

				if (exchangeBean == null) {
					return;
				}

				if (REQUEST_TYPE.equals("1")) {//自动拼接在url中的http get请求
					exchangeBean.setCallBackContent(
							NetWorkUtils.requestByGet(exchangeBean.getUrl(), otherParameterMap));
				} else if (REQUEST_TYPE.equals("2")) {//json http post请求
					exchangeBean.setCallBackContent(
							NetWorkUtils.requestByPost(exchangeBean.getUrl(), exchangeBean.getPostContent(), otherParameterMap));
				} else if (REQUEST_TYPE.equals("3")) {//表单http post请求
					// Form mode sends the JSON text as a single field named jsonStr, together with
					// the bean's files.
					HashMap<String, String> postMap = new HashMap<String, String>();
					postMap.put("jsonStr", exchangeBean.getPostContent());
					exchangeBean.setCallBackContent(
							NetWorkUtils.requestForm(exchangeBean.getUrl(), postMap, exchangeBean.getFileMap()));
				} else {
					//没有选择网络请求方式
					exchangeBean.setStatus(-1);
					LogUtil.e(TAG, "error code:004");
				}
			} catch (SocketTimeoutException e) {
				// Each failure sets status to -1 but still falls through to onParseDataRun and
				// message 3, so a failed request still reaches the listener.
				exchangeBean.setStatus(-1);
				e.printStackTrace();
			} catch (IOException e) {
				exchangeBean.setStatus(-1);
				e.printStackTrace();
			} catch (Exception e) {
				exchangeBean.setStatus(-1);
				e.printStackTrace();
			}
			listener.onParseDataRun(exchangeBean);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = exchangeBean;
			sendMessage(msg);
		}
	}
}
