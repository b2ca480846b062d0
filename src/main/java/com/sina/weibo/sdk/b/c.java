/*
 * Runs a unit of work on a worker thread and hands its result back on the main thread. R sets the
 * worker thread's priority to T and calls o(). S wraps R in a FutureTask whose compareTo orders
 * tasks by priority, so S can sit in a priority-ordered queue. Handler x runs on the main looper:
 * a message with what 1 carrying a TaskResult has its first data item passed to onPostExecute, and
 * Q moves from b.Z to b.ab.
 */
package com.sina.weibo.sdk.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class c<Params, Progress, Result> {
    
    /**
     * Task states.
     */
    public static final class b {
        public static final int Z  = 1;
        public static final int aa = 2;
        public static final int ab = 3;

        private static final int[] STATES = new int[] { Z, aa, ab };

        public static int[] p() {
            // Returns a copy, so callers cannot change the shared STATES array.
            return STATES.clone();
        }

        protected b() {
        }
    }

    /**
     * Volatile because the main-thread handler writes b.ab here while other threads may read the
     * field.
     */
    volatile int Q = b.Z;
    
    Params[] U;
    
    int T = 5;
    
    public c() {
        super();
    }

    protected abstract Result o();
    
    protected void onPostExecute(Result result) {

    }

    private abstract class PriorityFutureTask extends FutureTask<Result> 
        implements Comparable<Object> {

        int priority;

        public PriorityFutureTask(WorkerCallable callable) {
            super(callable);
            // The priority is copied once, at construction, so later changes to the callable's
            // priority do not reorder this task.
            this.priority = callable.priority;
        }
        
    }

    private static abstract class WorkerCallable<Params, Result> 
        implements Callable<Result> {

        int      priority = 10;
        Params[] params;

    }
        
    private static final class TaskResult<Data> {
        final c task;
        final Data[] data;
        /**
         * The handler reads data[0], so a result must be built with at least one data item.
         */
        TaskResult(c task, Data... data) {
            super();
            this.task = task;
            this.data = data;
        }
    }

    Handler x = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // This cast assumes every message sent here carries a TaskResult; any other obj type
            // would throw ClassCastException.
            TaskResult<Object> tm = (TaskResult<Object>)msg.obj;
            switch (msg.what) {
                default:
                    break;

                case 1: 
                    // deliver the result on the main thread and mark the task finished
                    tm.task.onPostExecute(tm.data[0]);
                    tm.task.Q = b.ab;
                    // Drops the message's reference to the task and its result once delivery is
                    // done.
                    msg.obj = null;
                    break;
                    
            }
        }
    };

    final WorkerCallable<Params, Result> R =
            new WorkerCallable<Params, Result>() {
        @Override
        public final Result call() {
            android.os.Process.setThreadPriority(T);
            return o();
        }
    };

    
    /**
     * Declared after R because field initializers run in order. If S were built first, it would
     * receive a null R, which FutureTask rejects.
     */
    @SuppressWarnings("unchecked")
    public final FutureTask<Result> S = 
            new PriorityFutureTask(R) {
        @Override
        public int compareTo(Object other) {
            // Takes the difference of the two priorities. For 10 against 5 the result is 5, so the
            // task holding 10 sorts after the task holding 5 in an ascending queue.
            return priority - ((PriorityFutureTask) other).priority;
        }
    };

}
