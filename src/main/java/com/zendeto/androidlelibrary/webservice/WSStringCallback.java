package com.zendeto.androidlelibrary.webservice;

import com.zendeto.androidlelibrary.model.HttpModel;

/**
 * Success receives the whole HttpModel, including status and body.
 */
public interface WSStringCallback extends WSCallback {
	public void onSuccess(HttpModel result);
}
