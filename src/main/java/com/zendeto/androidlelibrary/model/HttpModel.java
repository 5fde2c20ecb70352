package com.zendeto.androidlelibrary.model;

/**
 * Result of one HTTP request: status code, body as text, body as bytes (status 200 only) and the
 * exception that stopped the request, if any.
 */
public class HttpModel {
	private String url;
	private int statusCode;
	private String response;
	private byte[] postBinary;
	private Exception exception;

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public byte[] getPostBinary() {
		return postBinary;
	}

	public void setPostBinary(byte[] postBinary) {
		this.postBinary = postBinary;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
