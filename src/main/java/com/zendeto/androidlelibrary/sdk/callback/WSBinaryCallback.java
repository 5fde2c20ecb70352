package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.model.HttpModel;

/**
 * Success receives the whole HttpModel; the binary answer is in getPostBinary().
 */
public interface WSBinaryCallback extends WSCallback {
	void onSuccess(HttpModel result);
}
