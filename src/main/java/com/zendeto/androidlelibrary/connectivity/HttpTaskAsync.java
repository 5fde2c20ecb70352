/*
 * Runs one HTTP request per task and delivers the outcome as the HttpModel built by
 * Utils.getHttpModel. Callers set credentials in the constructor and may set an upload file,
 * params and a timeout before starting the task with executeFromThreadPool. doInBackground picks
 * the request type from the upload fields and the params array, then hands itself to the matching
 * HttpHelperAsync method. A failure inside doInBackground goes to the callback's onException, and
 * the task result is then null.
 */
package com.zendeto.androidlelibrary.connectivity;

import android.os.AsyncTask;
import android.os.Build;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.HarborCredentials;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.init.SDKInsigma;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpTaskAsync extends ITaskRunner<Object, Object, Object> implements HttpTask {
	private static final String TAG = HttpTaskAsync.class.getCanonicalName();
	/**
	 * Kept alongside the reference passed to the superclass so that doInBackground can report
	 * exceptions straight to onException.
	 */
	private ICallBack<Object, Object, Object> callBack;
	private HttpParams httpParams = null;
	/**
	 * When filePath is non-null, doInBackground sends a file upload with fileKey in place of any
	 * other request type.
	 */
	private String fileKey = null;
	private String filePath = null;
	private HarborCredentials credentials = null;
	/**
	 * Zero means no timeout has been chosen; doInBackground then applies the 120000 ms default
	 * before sending.
	 */
	private int requestTimeout = 0;
	private static int defaultConnectionTimeout = 120 * 1000; // 2 minutes

	public HttpTaskAsync(HarborCredentials credentials, ICallBack<Object, Object, Object> callback) {
		super(callback);
		this.credentials = credentials;
		this.callBack = callback;

	}

	/**
	 * Adds a Basic authorization header, encoded as US-ASCII with the proxy flag off. Null
	 * credentials, or a null or empty username or password, leave the message without an auth
	 * header.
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
	 * Creates a BasicHttpParams on first use, so setConnectionTimeout always has an object to
	 * write into.
	 */
	public HttpParams getHttpParams() {
		if (httpParams == null) {
			httpParams = new BasicHttpParams();
		}
		return httpParams;
	}

	/**
	 * Call this before setConnectionTimeout. Replacing the object drops timeouts written to the
	 * old one, and a non-zero requestTimeout stops doInBackground from reapplying the default.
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
		requestTimeout = connectionTimeout;
		// One value serves as both the connect timeout and the socket read timeout. Passing 0
		// leaves requestTimeout at 0, so doInBackground later replaces it with the default.
		HttpConnectionParams.setConnectionTimeout(getHttpParams(), connectionTimeout);
		HttpConnectionParams.setSoTimeout(getHttpParams(), connectionTimeout);
	}

	/**
	 * The params must follow the layout doInBackground reads: the URL first, then an optional body
	 * and content type.
	 */
	public void executeFromThreadPool(Object... params) {
		if (Build.VERSION.SDK_INT >= 11) {
			// Make this concurrent with places where it has to be set up in
			// loop, else asynctask will behave synchronous
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			this.execute(params);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// Example: a task never given a timeout arrives with requestTimeout 0 and gets 120000
			// ms for both connect and read. requestTimeout becomes 120000, so the default is not
			// set again.
			if (requestTimeout == 0) {
				// Set connection timeout to `defaultConnectionTimeout`
				// milliseconds
				setConnectionTimeout(defaultConnectionTimeout);
			}

			// A configured upload file takes precedence over the params array. Otherwise a byte[]
			// in params[1] means a binary post, any other params[1] (a NameValuePair list or null)
			// means a form post with content type params[2], and a lone URL goes to
			// getUrlResponse.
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
						// The whole body is logged as hex, so large payloads give long log lines.
						MyBugfender.Log.d(TAG, "Request Byte Parameters : " + Utils.bytesToHex((byte[]) params[1]));
						return Utils.getHttpModel(SDKInsigma.getContext(),
								HttpHelperAsync.postBinary((String) params[0], (byte[]) params[1], httpParams, this));
					} else {
						MyBugfender.Log.d(TAG, "Request URI : " + (String) params[0]);
						Utils.printNameValuePair((String) params[0], params[1] != null ? (List<NameValuePair>) params[1] : null);

						// In this branch params[2] must exist and be a String, because it is read
						// without a length check.
						return Utils.getHttpModel(SDKInsigma.getContext(),
								HttpHelperAsync.post((String) params[0], params[1] != null ? (List<NameValuePair>) params[1] : null,
										(String) params[2], httpParams, this));
					}
				} else {
					MyBugfender.Log.d(TAG, "Request URI : " + (String) params[0]);
					return Utils.getHttpModel(SDKInsigma.getContext(), HttpHelperAsync.getUrlResponse((String) params[0], httpParams, this));
				}
			} else {
				MyBugfender.Log.d(TAG, "Request URI : " + (String) params[0]);
				// In upload mode params[1] must still be present, even as null.
				Utils.printNameValuePair((String) params[0], params[1] != null ? (List<NameValuePair>) params[1] : null);

				return Utils.getHttpModel(SDKInsigma.getContext(), // file is being
						// uploaded
						HttpHelperAsync.postFile((String) params[0], params[1] != null ? (List<NameValuePair>) params[1] : null, httpParams,
								fileKey, filePath, this));
			}
		} catch (Exception e) {
			// The callback runs on whichever thread is executing doInBackground, before null is
			// returned as the result.
			callBack.onException(e);
			MyBugfender.Log.e(TAG, e);
			return null;
		}
	}
}
