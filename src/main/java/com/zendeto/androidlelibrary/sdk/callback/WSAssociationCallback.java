package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.sdk.model.AssociationModel;

/**
 * Result of an association request.
 */
public interface WSAssociationCallback extends WSCallback {
	void onSuccess(AssociationModel result);
}
