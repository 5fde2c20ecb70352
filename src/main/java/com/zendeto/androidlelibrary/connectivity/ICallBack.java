package com.zendeto.androidlelibrary.connectivity;

import android.content.Context;

/**
 * Receives the life cycle of an ITaskRunner: start, progress, result, and an exception raised while
 * the task ran in the background.
 */
public interface ICallBack<A, B, C> {
	Context getContext();

	void taskStart();

	void taskProgress(B... progress);

	void taskCompleted(C result);

	void onException(Exception e);
}
