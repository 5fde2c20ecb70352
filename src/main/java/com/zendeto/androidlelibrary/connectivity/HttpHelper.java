/*
 * Runs blocking HTTP calls with the Apache client: multipart and raw-byte uploads, form posts,
 * GETs that return text, and bitmap downloads. Each call builds its own client from GetHTTPSClient
 * and shuts that client's connection manager down after handling the response. An HttpTask, when
 * one is given, can set credentials on the request. The postFile overloads build a multipart
 * entity and funnel into the postFile that takes an HttpEntity, and the text-returning methods
 * read bodies through getContent. A non-200 status throws in postBinary, post and getUrlResponse,
 * and gives null in downloadBitmap.
 */
package com.zendeto.androidlelibrary.connectivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.bugfender.sdk.MyBugfender;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Http Helper class for making HTTP call easily
 */
public final class HttpHelper {
    private static final String TAG = HttpHelper.class.getName();

    /**
     * @param file
     *            : Path of the file to be uploaded
     * @return Response received at the server against this request
     */
    public static String postFile(String serverAdd, String paramName, String file) throws Exception {
        MultipartEntityBuilder entity = MultipartEntityBuilder.create();
        entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        File f = new File(file);
        // A null paramName sends the file under the part name "file". The File body is read when
        // the entity is written, not here.
        if (paramName == null) {
            entity.addBinaryBody("file", f);
        } else {
            entity.addBinaryBody(paramName, f);
        }
        HttpEntity httpEntity = entity.build();
        // Passes null params and no HttpTask, so the client gets empty parameters and
        // setCredentials is never called.
        return postFile(serverAdd, null, httpEntity, null);
    }

    /**
     * @param filebytes
     *            : Byte array of the file to be uploaded
     * @return Response received at the server against this request
     */
    public static String postFile(String serverAdd, String paramName, byte[] filebytes) throws Exception {
        MultipartEntityBuilder entity = MultipartEntityBuilder.create();
        entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Unlike the File overload, paramName has no default here and is used as given.
        entity.addBinaryBody(paramName, filebytes);
        HttpEntity httpEntity = entity.build();
        return postFile(serverAdd, null, httpEntity, null);
    }

    public static String postFile(String serverAdd, List<NameValuePair> params, HttpParams normalParams,
            String paramName, String file, HttpTask httpTask) throws Exception {
        MultipartEntityBuilder entity = MultipartEntityBuilder.create();
        entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Text fields from params come before the file part in the body; a null list adds none.
        if (params != null) {
            for (NameValuePair p : params) {
                entity.addTextBody(p.getName(), p.getValue());
            }
        }
        File f = new File(file);
        if (paramName == null) {
            entity.addBinaryBody("file", f);
        } else {
            entity.addBinaryBody(paramName, f);
        }
        HttpEntity httpEntity = entity.build();
        return postFile(serverAdd, normalParams, httpEntity, httpTask);
    }

    public static String postFile(String serverAdd, List<NameValuePair> params, HttpParams normalParams,
            String paramName, byte[] filebytes, HttpTask httpTask) throws Exception {
        MultipartEntityBuilder entity = MultipartEntityBuilder.create();
        entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        if (params != null) {
            for (NameValuePair p : params) {
                entity.addTextBody(p.getName(), p.getValue());
            }
        }
        entity.addBinaryBody(paramName, filebytes);
        HttpEntity httpEntity = entity.build();
        return postFile(serverAdd, normalParams, httpEntity, httpTask);
    }

    /**
     * Sends data as a raw application/octet-stream body and, on status 200, returns the whole
     * response body as bytes.
     */
    public static byte[] postBinary(String serverAdd, byte[] data, HttpParams normalParams, HttpTask httpTask) throws Exception {
        byte[] result;
        // A null normalParams is replaced with empty BasicHttpParams, so the client factory always
        // receives an object.
        if (normalParams == null) {
            normalParams = new BasicHttpParams();
        }
        GetHTTPSClient ssl = new GetHTTPSClient();
        HttpClient httpclient = ssl.getDefaultHttpClient(normalParams);
        HttpPost httppost = new HttpPost(serverAdd);
        if (httpTask != null) {
            httpTask.setCredentials(httppost);
        }
        final ByteArrayEntity byteArrayEntity = new ByteArrayEntity(data);
        byteArrayEntity.setContentType("application/octet-stream");
        httppost.setEntity(byteArrayEntity);
        HttpResponse httpResp = httpclient.execute(httppost);
        int responseCode = httpResp.getStatusLine().getStatusCode();
        if (responseCode == HttpStatus.SC_OK) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Buffers the whole body in memory; writeTo reads the entity's stream to its end.
            httpResp.getEntity().writeTo(out);
            result = out.toByteArray();
        } else {
            // Connections are shut down before throwing, because the normal cleanup below is
            // skipped on this path.
            if (httpclient.getConnectionManager() != null) {
                httpclient.getConnectionManager().shutdown();
            }
            throw new Exception("Unknown Response Error: " + responseCode + " while getting respose from " + serverAdd);
        }
        try {
            // Releases the entity. A failure here is only logged, because the bytes are already in
            // result.
            httpResp.getEntity().consumeContent();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        ClientConnectionManager connectionManager = httpclient.getConnectionManager();
        if (connectionManager != null) {
            connectionManager.shutdown();
        }
        return result;
    }


    /**
     * @param params
     *            : HttpParams
     * @return : Server response
     * @throws Exception
     */
    public static String postFile(String serverAdd, HttpParams params, HttpEntity e, HttpTask httpTask)
            throws Exception {
        // Posts the given entity and returns the trimmed text body. The status code is not
        // inspected here, so the body of an error response comes back the same way as a successful
        // one.
        String result;
        if (params == null) {
            params = new BasicHttpParams();
        }

        GetHTTPSClient ssl = new GetHTTPSClient();
        HttpClient httpclient = ssl.getDefaultHttpClient(params);
        HttpPost httppost = new HttpPost(serverAdd);
        if (httpTask != null) {
            httpTask.setCredentials(httppost);
        }

        // Local class wrapping e: every HttpEntity method delegates to it, and writeTo routes the
        // bytes through a pass-through stream. Capturing e requires it to stay effectively final,
        // so the parameter is never reassigned.
        class ProgressiveEntity implements HttpEntity {

            @Override
            public void consumeContent() throws IOException {
                e.consumeContent();
            }

            @Override
            public InputStream getContent() throws IOException, IllegalStateException {
                return e.getContent();
            }

            @Override
            public Header getContentEncoding() {
                return e.getContentEncoding();
            }

            @Override
            public long getContentLength() {
                return e.getContentLength();
            }

            @Override
            public Header getContentType() {
                return e.getContentType();
            }

            @Override
            public boolean isChunked() {
                return e.isChunked();
            }

            @Override
            public boolean isRepeatable() {
                return e.isRepeatable();
            }

            @Override
            public boolean isStreaming() {
                return e.isStreaming();
            }

            @Override
            public void writeTo(OutputStream outstream) throws IOException {

                // FilterOutputStream's own bulk writes fall back to one write(int) call per byte.
                // These overrides forward each call straight to the wrapped stream instead.
                class ProxyOutputStream extends FilterOutputStream {

                    public ProxyOutputStream(OutputStream proxy) {
                        super(proxy);
                    }

                    @Override
                    public void write(int idx) throws IOException {
                        out.write(idx);
                    }

                    @Override
                    public void write(byte[] bts) throws IOException {
                        out.write(bts);
                    }

                    @Override
                    public void write(byte[] bts, int st, int end) throws IOException {
                        out.write(bts, st, end);
                    }

                    @Override
                    public void flush() throws IOException {
                        out.flush();
                    }

                    @Override
                    public void close() throws IOException {
                        out.close();
                    }

                }

                // Overrides the bulk write again with the same pass-through, so bytes reach
                // outstream unchanged.
                class ProgressiveOutputStream extends ProxyOutputStream {

                    public ProgressiveOutputStream(OutputStream proxy) {
                        super(proxy);
                    }

                    @Override
                    public void write(byte[] buffer, int offset, int length) throws IOException {
                        out.write(buffer, offset, length);
                    }
                }
                // The wrapped entity writes its multipart body into outstream through the proxy.
                e.writeTo(new ProgressiveOutputStream(outstream));
            }
        }
        ;

        ProgressiveEntity myEntity = new ProgressiveEntity();

        httppost.setEntity(myEntity);

        // getContent reads and releases the response body before the client is shut down below.
        result = getContent(httpclient.execute(httppost));
        try {
            // Best-effort release of the request entity. The catch variable is e1 because Java
            // does not allow a catch parameter to reuse the name of the parameter e, which is
            // still in scope.
            myEntity.consumeContent();
        } catch (Exception e1) {
            MyBugfender.Log.e(TAG, e1);
        }
        ClientConnectionManager connectionManager = httpclient.getConnectionManager();
        if (connectionManager != null) {
            connectionManager.shutdown();
        }
        return result;
    }

    /**
     * Reads the body line by line in the platform default charset, ends each line with \n, and
     * trims the ends. For example, "ok\r\n\r\n" gives "ok" and "a\r\nb" gives "a\nb"; an empty
     * body gives an empty string.
     */
    public static String getContent(HttpResponse httpResp) throws IOException {
        String result = "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpResp.getEntity().getContent()));

        String line = null;
        while ((line = reader.readLine()) != null) {
            result += line + "\n";
        }
        try {
            // Releases the entity so its connection can be reused. A failure is logged, and the
            // text already read is still returned.
            httpResp.getEntity().consumeContent();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return result.trim();
    }

    /**
     * Sends params plus an action field as a URL-encoded form, and returns the trimmed body on 200
     * or throws otherwise.
     */
    public static String post(String serverAdd, List<NameValuePair> params, String action, HttpParams normalParams,
            HttpTask httpTask) throws Exception {
        String result;
        if (normalParams == null) {
            normalParams = new BasicHttpParams();
        }
        GetHTTPSClient ssl = new GetHTTPSClient();
        HttpClient httpclient = ssl.getDefaultHttpClient(normalParams);

        HttpPost httppost = new HttpPost(serverAdd);

        // httpTask is called here without a null check, so callers must pass one.
        httpTask.setCredentials(httppost);

        // A null list is replaced with a new one. A list passed in is changed and gains the action
        // pair at its end, so reusing that list adds a second action field.
        if (params == null) {
            params = new ArrayList<NameValuePair>(1);
        }

        params.add(new BasicNameValuePair("action", action));
        httppost.setEntity(new UrlEncodedFormEntity(params));

        HttpResponse httpResp = httpclient.execute(httppost);
        int responseCode = httpResp.getStatusLine().getStatusCode();
        if (responseCode == HttpStatus.SC_OK) {
            result = getContent(httpResp);
        } else {
            if (httpclient.getConnectionManager() != null) {
                httpclient.getConnectionManager().shutdown();
            }
            throw new Exception("Unknown Response Error: " + responseCode + " while getting respose from " + serverAdd);
        }
        // Reached only after a 200; the client is shut down once the body has been read.
        ClientConnectionManager connectionManager = httpclient.getConnectionManager();
        if (connectionManager != null) {
            connectionManager.shutdown();
        }

        return result;
    }

    /**
     * Same flow as post, but with a GET and no body. httpTask must be non-null, because
     * setCredentials is called on it directly.
     */
    public static String getUrlResponse(String serverAdd, HttpParams normalParams, HttpTask httpTask) throws Exception {
        HttpClient httpclient;
        String result;
        HttpGet httpget = new HttpGet(serverAdd);
        if (normalParams == null) {
            normalParams = new BasicHttpParams();
        }
        GetHTTPSClient ssl = new GetHTTPSClient();
        httpclient = ssl.getDefaultHttpClient(normalParams);
        httpTask.setCredentials(httpget);
        HttpResponse httpResp = httpclient.execute(httpget);
        int responseCode = httpResp.getStatusLine().getStatusCode();
        if (responseCode == HttpStatus.SC_OK) {
            result = getContent(httpResp);
        } else {
            if (httpclient.getConnectionManager() != null) {
                httpclient.getConnectionManager().shutdown();
            }
            throw new Exception("Unknown Response Error: " + responseCode + " while getting respose from " + serverAdd);
        }
        ClientConnectionManager connectionManager = httpclient.getConnectionManager();
        if (connectionManager != null) {
            connectionManager.shutdown();
        }
        return result;
    }

    /**
     * Low-resolution default: forwards highres as false and no options.
     */
    public static Bitmap downloadBitmap(String url) {
        return downloadBitmap(url, false);
    }

    /**
     * Options supplied here take over decoding, so the false highres flag has no effect.
     */
    public static Bitmap downloadBitmap(String url, Options options) {
        return downloadBitmap(url, false, options);
    }

    /**
     * Download bitmap from url
     *
     * @param url
     *            http or https url
     * @return Bitmap or null
     */
    public static Bitmap downloadBitmap(String url, boolean highres) {
        return downloadBitmap(url, highres, null);
    }

    /**
     * Returns null rather than throwing in these cases: a non-200 status, a response without an
     * entity, a stream BitmapFactory cannot decode, or any exception, which is logged.
     */
    public static Bitmap downloadBitmap(String url, boolean highres, Options options) {
        GetHTTPSClient ssl = new GetHTTPSClient();
        // Passes null params straight to the client factory instead of substituting
        // BasicHttpParams as the other methods do.
        HttpClient client = ssl.getDefaultHttpClient(null);
        final HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                MyBugfender.Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
                if (client.getConnectionManager() != null) {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();

                    // Caller options are used unchanged, and highres is then ignored. Otherwise,
                    // inSampleSize 16 decodes at one sixteenth of each side, so 1600 by 1200
                    // becomes 100 by 75, while highres keeps full size.
                    if (options == null) {
                        // default decoding options
                        options = new BitmapFactory.Options();
                        options.inSampleSize = highres ? 1 : 16;
                    }

                    return BitmapFactory.decodeStream(inputStream, null, options);
                } finally {
                    // This finally block also runs when decoding throws: it closes the stream,
                    // releases the entity and shuts the client down before the outer catch logs
                    // the error.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                    if (client.getConnectionManager() != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
            } else if (client.getConnectionManager() != null) {
                // With no entity there is nothing to decode, so connections are closed and null is
                // returned below.
                client.getConnectionManager().shutdown();
            }
        } catch (final Exception e) {
            // Exceptions thrown by the cleanup in the finally block also end up here and are only
            // logged.
            String msg = "Something went wrong while retrieving bitmap from " + url + MyBugfender.ExceptionToString(e);
            MyBugfender.Log.e(TAG, msg);
        }
        return null;
    }

}
