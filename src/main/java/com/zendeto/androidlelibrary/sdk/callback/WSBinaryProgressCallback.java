package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.model.HttpModel;

/**
 * Queued uploads: progress with the number of records left, then success once the queue is empty.
 */
public interface WSBinaryProgressCallback extends WSCallback {
	void onSuccess(HttpModel result);

	void onProgress(long remaining, String message);
}
