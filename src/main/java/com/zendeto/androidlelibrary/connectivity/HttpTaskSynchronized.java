/*
 * Performs the same request dispatch as the asynchronous task, but on the caller's thread, and
 * returns an HttpModel directly. The caller sets credentials in the constructor and may set
 * params, a timeout and an upload file before calling doInBackground. That method chooses a file
 * upload, a binary post, a form post or getUrlResponse, and hands itself to the matching
 * HttpHelperSynchronized method. There is no callback: an Exception or OutOfMemoryError ends in a
 * returned HttpModel that carries the exception.
 */
package com.zendeto.androidlelibrary.connectivity;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.HarborCredentials;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.init.SDKInsigma;
import com.zendeto.androidlelibrary.model.HttpModel;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpTaskSynchronized implements HttpTask {

	private static final String TAG = HttpTaskSynchronized.class.getCanonicalName();

	private HttpParams httpParams = null;

	private String fileKey = null;
	private String filePath = null;
	private HarborCredentials credentials = null;

	private int requestTimeout = 0;
	private static int defaultConnectionTimeout = 120 * 1000; // 2 minutes

	/**
	 * Credentials may be null; setCredentials then adds no header.
	 */
	public HttpTaskSynchronized(HarborCredentials credentials) {

		this.credentials = credentials;

	}

	/**
	 * A Basic header is added only when both the username and the password are non-null and
	 * non-empty.
	 */
	public void setCredentials(AbstractHttpMessage httpPostMessage) {
		String username = "";
		String password = "";

		if (credentials != null) {
			username = credentials.Username;
			password = credentials.Password;
		}

		if (username != null && !username.isEmpty() && password != null && !password.isEmpty()) {
			// Add basic authentication header if not empty
			httpPostMessage.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials(username, password), "US-ASCII", false));
		}
	}

	/**
	 * Created lazily, so timeout setters always have a params object to write into.
	 */
	public HttpParams getHttpParams() {
		if (httpParams == null) {
			httpParams = new BasicHttpParams();
		}
		return httpParams;
	}

	/**
	 * Call this before setConnectionTimeout, because timeouts written to a replaced object are
	 * lost while requestTimeout keeps its value.
	 */
	public void setHttpParams(HttpParams params) {
		httpParams = params;
	}

	public void setUploadFile(String fileKey, String path) {
		this.fileKey = fileKey;
		filePath = path;
	}

	public int getConnectionTimeout() {
		return requestTimeout;
	}

	/**
	 * Pass connectionTimeout value that should be in milli second
	 * 
	 * @param connectionTimeout
	 * */
	public void setConnectionTimeout(int connectionTimeout) {
		// Set timeouts
		try {
			// requestTimeout is assigned first, so if writing to the params fails, doInBackground
			// still treats the timeout as chosen.
			requestTimeout = connectionTimeout;
			HttpConnectionParams.setConnectionTimeout(getHttpParams(), connectionTimeout);
			HttpConnectionParams.setSoTimeout(getHttpParams(), connectionTimeout);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs on the calling thread and blocks until the helper returns. The local model is returned
	 * only when something is caught; a successful call returns the model built by
	 * Utils.getHttpModel.
	 */
	public HttpModel doInBackground(Object... params) {
		HttpModel model = new HttpModel();

		try {
			// Example: with no timeout set, the connect and read timeouts become 120000 ms, and
			// later calls skip this step.
			if (requestTimeout == 0) {
				// Set connection timeout to `defaultConnectionTimeout`
				// milliseconds
				setConnectionTimeout(defaultConnectionTimeout);
			}

			if (filePath == null) { // Do not perform this if file is being
				// uploaded
				// Check the parameters passed
				// params[0]; // Holds URI
				if (params.length > 1) {
					// Holds parameters that will be sent to server
					// Also holds content type
					// Check if it is regular http post of binary data
					if (params[1] instanceof byte[]) {
						MyBugfender.Log.d(TAG, "Request URI : " + (String) params[0]);
						MyBugfender.Log.d(TAG, "Request Byte Parameters : " + Utils.bytesToHex((byte[]) params[1]));
						return Utils.getHttpModel(SDKInsigma.getContext(),
								HttpHelperSynchronized.postBinary((String) params[0], (byte[]) params[1], httpParams, this));
					} else {
						MyBugfender.Log.d(TAG, "Request URI : " + (String) params[0]);
						// The URL is recorded only on the fallback model. A failed form post or
						// upload returns the URL with its exception, while a failed binary post or
						// GET returns only the exception.
						model.setUrl((String) params[0]);

						Utils.printNameValuePair((String) params[0], params[1] != null ? (List<NameValuePair>) params[1] : null);

						return Utils.getHttpModel(SDKInsigma.getContext(),

								HttpHelperSynchronized.post((String) params[0], params[1] != null ? (List<NameValuePair>) params[1] : null,
										(String) params[2], httpParams, this));
					}
				} else {
					MyBugfender.Log.d(TAG, "Request URI : " + (String) params[0]);
					MyBugfender.Log.d(TAG, "Request Parameters : " + httpParams.toString());
					return Utils.getHttpModel(SDKInsigma.getContext(), HttpHelperSynchronized.getUrlResponse((String) params[0], httpParams, this));

				}
			} else {
				MyBugfender.Log.d(TAG, "Request URI : " + (String) params[0]);
				model.setUrl((String) params[0]);
				Utils.printNameValuePair((String) params[0], params[1] != null ? (List<NameValuePair>) params[1] : null);

				// Upload mode still reads params[1] without a length check, so callers pass it
				// even when it is null.
				return Utils.getHttpModel(SDKInsigma.getContext(), // file is being
						// uploaded
						HttpHelperSynchronized.postFile((String) params[0], params[1] != null ? (List<NameValuePair>) params[1] : null, httpParams,
								fileKey, filePath, this));
			}

		} catch (OutOfMemoryError e) {
			// The error is turned into a plain Exception with the same message, so callers handle
			// it through the model like any other failure.
			model.setException(new Exception(e.getMessage()));
			MyBugfender.Log.e(TAG, new Exception(e.getMessage()));

		} catch (Exception e) {
			model.setException(e);
			MyBugfender.Log.e(TAG, e);
		}
		return model;
	}
}
