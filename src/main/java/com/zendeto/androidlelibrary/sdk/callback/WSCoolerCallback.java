package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.sdk.model.CoolerModel;

/**
 * Result of a cooler association check.
 */
public interface WSCoolerCallback extends WSCallback {
	void onSuccess(CoolerModel result);
}
