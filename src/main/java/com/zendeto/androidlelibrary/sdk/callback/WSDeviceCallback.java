package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.sdk.model.DeviceModel;

/**
 * Result of a device association check.
 */
public interface WSDeviceCallback extends WSCallback {
	void onSuccess(DeviceModel result);
}
