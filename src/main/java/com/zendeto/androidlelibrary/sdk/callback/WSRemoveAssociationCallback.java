/*
 * Adds only the success path; failures arrive through the inherited onFailure with message, status
 * and exception.
 */
package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.sdk.model.RemoveAssociationModel;

/**
 * Result of a remove-association request.
 */
public interface WSRemoveAssociationCallback extends WSCallback {
	void onSuccess(RemoveAssociationModel result);
}
