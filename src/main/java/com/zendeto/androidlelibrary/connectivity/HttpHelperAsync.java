package com.zendeto.androidlelibrary.connectivity;

import com.zendeto.androidlelibrary.model.HttpModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;

/**
 * The requests of HttpHelper, but every answer comes back as an HttpModel with its status code and
 * body instead of an exception on a status other than 200. The binary body is kept only for
 * status 200. A failed connection still throws; the tasks store that exception on their result.
 */
public final class HttpHelperAsync {

	public static HttpModel postBinary(String url, byte[] data, HttpParams params, HttpTask task) throws Exception {
		HttpPost post = new HttpPost(url);
		ByteArrayEntity entity = new ByteArrayEntity(data);
		entity.setContentType("application/octet-stream");
		post.setEntity(entity);
		return execute(post, params, task);
	}

	/**
	 * Form POST; the field "action" is appended to the parameters, as in HttpHelper.post.
	 */
	public static HttpModel post(String url, List<NameValuePair> nameValuePairs, String action, HttpParams params, HttpTask task) throws Exception {
		if (nameValuePairs == null) {
			nameValuePairs = new ArrayList<NameValuePair>(1);
		}
		nameValuePairs.add(new BasicNameValuePair("action", action));
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		return execute(post, params, task);
	}

	public static HttpModel getUrlResponse(String url, HttpParams params, HttpTask task) throws Exception {
		return execute(new HttpGet(url), params, task);
	}

	/**
	 * Multipart POST: the text fields first, then the file under fileKey ("file" when null).
	 */
	public static HttpModel postFile(String url, List<NameValuePair> nameValuePairs, HttpParams params, String fileKey, String filePath, HttpTask task) throws Exception {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		if (nameValuePairs != null) {
			for (NameValuePair p : nameValuePairs) {
				builder.addTextBody(p.getName(), p.getValue());
			}
		}
		builder.addBinaryBody(fileKey == null ? "file" : fileKey, new File(filePath));
		HttpPost post = new HttpPost(url);
		post.setEntity(builder.build());
		return execute(post, params, task);
	}

	private static HttpModel execute(HttpRequestBase request, HttpParams params, HttpTask task) throws Exception {
		if (task != null) {
			task.setCredentials(request);
		}
		HttpClient client = new GetHTTPSClient().getDefaultHttpClient(params);
		try {
			HttpResponse response = client.execute(request);
			HttpModel model = new HttpModel();
			model.setUrl(request.getURI().toString());
			model.setStatusCode(response.getStatusLine().getStatusCode());
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				entity.writeTo(out);
				byte[] body = out.toByteArray();
				model.setResponse(new String(body, "UTF-8").trim());
				if (model.getStatusCode() == HttpStatus.SC_OK) {
					model.setPostBinary(body);
				}
			}
			return model;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
