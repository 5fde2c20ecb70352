package com.zendeto.androidlelibrary.connectivity;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Builds an Apache HttpClient for http and https URLs that applies the given parameters
 * (timeouts). Each call gives a new client; callers shut its connection manager down.
 */
@SuppressWarnings("deprecation")
public final class GetHTTPSClient {

	public HttpClient getDefaultHttpClient(HttpParams params) {
		if (params == null) {
			params = new BasicHttpParams();
		}
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		registry.register(new Scheme("https", 443, SSLSocketFactory.getSocketFactory()));
		return new DefaultHttpClient(new PoolingClientConnectionManager(registry), params);
	}
}
