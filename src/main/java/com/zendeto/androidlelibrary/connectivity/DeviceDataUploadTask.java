/*
 * Turns the generic task callbacks into a success-or-failure result for a JSON reply. taskStart
 * clears any recorded exception, onException records one, and taskCompleted then either reports
 * that exception or casts the result to String and parses it. A non-String result or invalid JSON
 * also ends in onFailure.
 */
package com.zendeto.androidlelibrary.connectivity;

import android.content.Context;

import com.bugfender.sdk.MyBugfender;

import org.json.JSONObject;

public abstract class DeviceDataUploadTask implements ICallBack<Object, Object, Object> {

	private static final String TAG = DeviceDataUploadTask.class.getName();
	private Context context;
	private Exception exception = null;

	public DeviceDataUploadTask(Context context) {
		this.context = context;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void taskCompleted(Object result) {
		if (exception != null) {
			MyBugfender.Log.e(TAG, exception);
			onFailure(exception);
		} else {
			try {
				String responseResult = (String) result;
				MyBugfender.Log.d(TAG, "Response : " + responseResult);
				JSONObject jo = new JSONObject(responseResult);
				onSuccess(jo);
			} catch (Exception e) {
				MyBugfender.Log.e(TAG, e);
				onFailure(e);
			}
		}
	}

	@Override
	public void taskProgress(Object... progress) {

	}

	protected abstract void onSuccess(JSONObject responseObj);

	protected abstract void onFailure(Exception e);

	@Override
	public void taskStart() {
		// Cleared here so an exception left over from an earlier run does not fail this one.
		exception = null;
	}

	@Override
	public void onException(Exception e) {
		exception = e;
		if (exception != null) {
			e.printStackTrace();
		}
	}

}
