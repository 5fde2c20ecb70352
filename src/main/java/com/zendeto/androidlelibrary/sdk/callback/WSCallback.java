package com.zendeto.androidlelibrary.sdk.callback;

/**
 * Failure side shared by every web service callback: a message, the HTTP status code (0 when no
 * answer arrived) and the exception, if any.
 */
public interface WSCallback {
	void onFailure(String message, int statusCode, Exception exception);
}
