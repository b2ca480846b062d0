/*
 * Carries one request's inputs and its outcome between ExchangeBase, its worker thread and the
 * listener. The caller fills in action, url, post content and files, the worker writes
 * callBackContent or status -1, and the listener reads them back. String fields start empty rather
 * than null.
 */
package com.teltetra.exchange;

import java.util.HashMap;

public class ExchangeBean implements Cloneable {

	private Object contextObj; //上下文(必须是实现了IExchangeListener接口的WWBaseActivity、WWBaseFragment、WWBaseFragmentActivity)
	private Object attachObject; //附加的对象,可以是任意Java对象

	private String action = "";//接口请求行为(常量，比如:"addUserTaskAction")
	private String url = "";//接口请求地址或url
	private String postContent = "";//post提交的数据内容(json格式)
	private HashMap<String,String> fileMap = new HashMap<String, String>();//http post文件上传时需要提交的文件Map(key:请求参数名称，value:文件全路径)

	/**
	 * Status stays 0 on success as well; only the worker's failure paths change it, to -1.
	 */
	private int status = 0;//接口请求返回状态(0:请求未结束,-1:请求出错)
	private String callBackContent = "";//接口请求返回内容
	private Object parseBeanClass = "";//返回接口后解析的javabean类（包名+类名）

	public ExchangeBean() {

	}

	public ExchangeBean(String action, String url) {
		this();
		this.action = action;
		this.url = url;
	}

	public ExchangeBean(String action, String url, String postContent) {
		this(action, url);
		this.postContent = postContent;
	}

	public Object getContextObj() {
		return contextObj;
	}

	public void setContextObj(Object contextObj) {
		this.contextObj = contextObj;
	}

	public Object getAttachObject() {
		return attachObject;
	}

	public void setAttachObject(Object attachObject) {
		this.attachObject = attachObject;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPostContent() {
		return postContent;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	public HashMap<String, String> getFileMap() {
		return fileMap;
	}

	public void setFileMap(HashMap<String, String> fileMap) {
		this.fileMap = fileMap;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCallBackContent() {
		return callBackContent;
	}

	public void setCallBackContent(String callBackContent) {
		this.callBackContent = callBackContent;
	}

	public Object getParseBeanClass() {
		return parseBeanClass;
	}

	public void setParseBeanClass(Object parseBeanClass) {
		this.parseBeanClass = parseBeanClass;
	}

	/**
	 * Object.clone makes a field-by-field copy, so the strings and attachObject are shared
	 * references. fileMap is the same HashMap, so adding files to either bean changes both. stu
	 * stays null only if cloning is refused, which implementing Cloneable prevents.
	 */
	public Object clone() {
		ExchangeBean stu = null;
		try {
			stu = (ExchangeBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return stu;
	}
}
