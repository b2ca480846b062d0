/*
 * Runs a ThreadTask_OnThreadTask through a new AsyncTask on each start call: beforeThreadRun runs
 * on the UI thread, onThreadRun in the background, then onAfterUIRun back on the UI thread.
 */
package com.teltetra.utils;

import android.os.AsyncTask;

public final class ThreadTask {

    public void start(ThreadTask_OnThreadTask task) {
	SyncTaskSimpleWrap wrap = new SyncTaskSimpleWrap(task);
	wrap.execute();
    }

    public class SyncTaskSimpleWrap extends AsyncTask<Void, Void, Void> {
	private ThreadTask_OnThreadTask thread;

	public SyncTaskSimpleWrap(ThreadTask_OnThreadTask thread) {
	    this.thread = thread;
	}

	@Override
	protected void onPreExecute() {
	    thread.beforeThreadRun();
	}

	@Override
	protected Void doInBackground(Void... params) {
	    // Exceptions from the background step are logged and swallowed, so onAfterUIRun still
	    // runs.
	    try {
		thread.onThreadRun();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	    thread.onAfterUIRun();
	}

    }
}
