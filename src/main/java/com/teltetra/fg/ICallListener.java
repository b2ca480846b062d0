/*
 * Single callback carrying an int code and an untyped object, whose meaning the two sides agree
 * on.
 */
package com.teltetra.fg;

/**
 * 页面之间的回调
 */
public interface ICallListener {
    void call(int code, Object obj);
}
