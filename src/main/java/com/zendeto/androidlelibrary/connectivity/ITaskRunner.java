/*
 * Subclasses supply doInBackground; the start, progress and result hooks each forward their value
 * to the callback and do nothing when it is null.
 */
package com.zendeto.androidlelibrary.connectivity;

import android.os.AsyncTask;

/**
 * AsyncTask that forwards its start, progress and result to an ICallBack.
 */
public abstract class ITaskRunner<A, B, C> extends AsyncTask<A, B, C> {
	private final ICallBack<A, B, C> callBack;

	public ITaskRunner(ICallBack<A, B, C> callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		if (callBack != null) {
			callBack.taskStart();
		}
	}

	@Override
	protected void onProgressUpdate(B... values) {
		if (callBack != null) {
			callBack.taskProgress(values);
		}
	}

	/**
	 * AsyncTask does not call this for a cancelled task, so its callback then gets no
	 * taskCompleted.
	 */
	@Override
	protected void onPostExecute(C result) {
		if (callBack != null) {
			callBack.taskCompleted(result);
		}
	}
}
