/*
 * Three callbacks that ThreadTask invokes in order: before, background, after.
 */
package com.teltetra.utils;

public abstract class ThreadTask_OnThreadTask {
    public abstract void beforeThreadRun();

    public abstract void onThreadRun();

    public abstract void onAfterUIRun();
}
