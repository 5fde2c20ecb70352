/*
 * Static pass-throughs with no state: each forwards its arguments unchanged to the HttpHelperAsync
 * method of the same name, returns that HttpModel, and lets any exception reach the caller.
 */
package com.zendeto.androidlelibrary.connectivity;

import com.zendeto.androidlelibrary.model.HttpModel;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.params.HttpParams;

/**
 * Entry points for HttpTaskSynchronized; the requests and results are those of HttpHelperAsync.
 */
public final class HttpHelperSynchronized {

	public static HttpModel postBinary(String url, byte[] data, HttpParams params, HttpTask task) throws Exception {
		return HttpHelperAsync.postBinary(url, data, params, task);
	}

	/**
	 * A non-null nameValuePairs list is changed in place by the added "action" pair, so passing
	 * the same list to a second call sends that field twice.
	 */
	public static HttpModel post(String url, List<NameValuePair> nameValuePairs, String action, HttpParams params, HttpTask task) throws Exception {
		return HttpHelperAsync.post(url, nameValuePairs, action, params, task);
	}

	public static HttpModel getUrlResponse(String url, HttpParams params, HttpTask task) throws Exception {
		return HttpHelperAsync.getUrlResponse(url, params, task);
	}

	public static HttpModel postFile(String url, List<NameValuePair> nameValuePairs, HttpParams params, String fileKey, String filePath, HttpTask task) throws Exception {
		return HttpHelperAsync.postFile(url, nameValuePairs, params, fileKey, filePath, task);
	}
}
