package com.zendeto.androidlelibrary.sdk.model;

/**
 * Gson target of the server's JSON answer; only success and message are read.
 */
public class RemoveAssociationModel {
	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
