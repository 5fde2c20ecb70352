package com.zendeto.androidlelibrary.connectivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zendeto.androidlelibrary.model.HttpModel;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HTTP tasks as BackgroundService (synchronous login) and the screens (HttpTaskAsync with an
 * HttpModelDeviceDataUploadTask) use them, against a small local server: /ok answers 200 with the
 * request's Authorization header and body. Login and 401 are left to LoginActivityTest and
 * SmartServerAPITest.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
    private HttpServer server;
    private String base;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (ex.getRequestHeaders().getFirst("Authorization") + "|" + body).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String closedPortUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/ok";
        }
    }

    private static List<NameValuePair> form() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("bdId", "technician"));
        return params;
    }

    @Test
    public void synchronizedTaskKeepsConnectionErrorsInTheModel() throws Exception {
        HttpModel failed = new HttpTaskSynchronized(null).doInBackground(closedPortUrl(), form(), "");
        assertEquals(0, failed.getStatusCode());
        assertNotNull(failed.getException());
    }

    /** Runs one HttpTaskAsync until the callback stored {model, true if onSuccess} in outcome. */
    private void runAsync(String url, Object body, HttpModelDeviceDataUploadTask callback, Object[] outcome) throws Exception {
        HttpTaskAsync task = new HttpTaskAsync(null, callback);
        task.setConnectionTimeout(5000);
        if (body instanceof byte[]) {
            task.executeFromThreadPool(url, body, "application/octet-stream");
        } else {
            task.executeFromThreadPool(url, body, "");
        }
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static HttpModelDeviceDataUploadTask recorder(Context context, Object[] outcome, boolean binary) {
        if (binary) {
            return new HttpModelDeviceDataBinaryUploadTask() {
                public Context getContext() { return context; }
                protected void onSuccess(HttpModel model) { outcome[0] = model; outcome[1] = true; }
                protected void onFailure(HttpModel model) { outcome[0] = model; outcome[1] = false; }
            };
        }
        return new HttpModelDeviceDataUploadTask() {
            public Context getContext() { return context; }
            protected void onSuccess(HttpModel model) { outcome[0] = model; outcome[1] = true; }
            protected void onFailure(HttpModel model) { outcome[0] = model; outcome[1] = false; }
        };
    }

    @Test
    public void asyncTaskCallsOnSuccessFor200AndOnFailureForAnException() throws Exception {
        Object[] ok = new Object[2];
        runAsync(base + "ok", new byte[]{1, 2, 3}, recorder(context, ok, true), ok);
        assertTrue((Boolean) ok[1]);
        byte[] expected = "null|\u0001\u0002\u0003".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(expected, ((HttpModel) ok[0]).getPostBinary());

        Object[] failed = new Object[2];
        runAsync(closedPortUrl(), form(), recorder(context, failed, false), failed);
        assertFalse((Boolean) failed[1]);
        assertNotNull(((HttpModel) failed[0]).getException());
    }
}
