/*
 * Web service callback whose success receives the whole HttpModel, with failure inherited from
 * WSCallback.
 */
package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.model.HttpModel;

public interface WSStringCallback extends WSCallback {
	void onSuccess(HttpModel result);
}
