package com.zendeto.androidlelibrary.connectivity;

import com.zendeto.androidlelibrary.model.HttpModel;

import org.apache.http.HttpStatus;

/**
 * Callback for an HttpTaskAsync whose result is an HttpModel. Status 200 without an exception goes
 * to onSuccess; anything else, including a task that threw, goes to onFailure.
 */
public abstract class HttpModelDeviceDataUploadTask implements ICallBack<Object, Object, Object> {

	private Exception exception = null;

	@Override
	public void taskStart() {
		exception = null;
	}

	@Override
	public void taskProgress(Object... progress) {
	}

	@Override
	public void taskCompleted(Object result) {
		HttpModel model = result instanceof HttpModel ? (HttpModel) result : new HttpModel();
		if (exception != null && model.getException() == null) {
			model.setException(exception);
		}
		if (model.getException() == null && model.getStatusCode() == HttpStatus.SC_OK) {
			onSuccess(model);
		} else {
			onFailure(model);
		}
	}

	@Override
	public void onException(Exception e) {
		exception = e;
	}

	protected abstract void onSuccess(HttpModel model);

	protected abstract void onFailure(HttpModel model);
}
