/*
 * Holds the parsed envelope of an API reply: a success flag, a code with SUCCESS_CODE as the
 * success value, a message, and the data payload kept as text.
 */
package com.lanlalor.xdlight.model;

/**
 * 接口返回: success, code, msg, data
 */
public class ResultBean<T> {
    public static final String SUCCESS_CODE = "200";

    private boolean success;
    private String code;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * data 对象的 json 文本
     */
    @SuppressWarnings("unchecked")
    public T getData() {
        // The cast does no conversion: the stored JSON text is returned as it is, whatever T is
        // declared as.
        return (T) data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
