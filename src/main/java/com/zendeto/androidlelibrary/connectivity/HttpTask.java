package com.zendeto.androidlelibrary.connectivity;

import org.apache.http.message.AbstractHttpMessage;

/**
 * An HTTP task adds its credentials to each request the helpers build.
 */
public interface HttpTask {
	void setCredentials(AbstractHttpMessage httpMessage);
}
