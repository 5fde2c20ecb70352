package com.melretia.swiresuite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.localization.Language;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the screen tests share: the app set up as the launcher leaves it (Language initialised, a
 * logged-in technician pointed at the stand-in server), form posts to that server, waiting on the
 * main looper, and the texts a view tree shows.
 */
public final class ScreenTestSupport {
    public static final String USER = "technician", PASSWORD = "Cooler#2024";

    private ScreenTestSupport() {
    }

    /** Starts the stand-in server and leaves the preferences as a login against it does. */
    public static StandInServer loggedInServer(Context ctx) throws Exception {
        StandInServer server = StandInServer.start();
        SPreferences.setInfoServerResponse(ctx, server.serverListJson());
        SPreferences.setPrefix_Index(ctx, 0);
        Language.init(ctx, Language.APPID.SWIRE_SUITE);
        JSONObject login = new JSONObject(post(server, "Controllers/mobilev2/bd/login2", "bdId", USER, "password", PASSWORD));
        SPreferences.setUserName(ctx, USER);
        SPreferences.setPassword(ctx, PASSWORD);
        SPreferences.setBdToken(ctx, login.getString("bdToken"));
        return server;
    }

    /** Form POST to the server; returns the body (error bodies too). */
    public static String post(StandInServer server, String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return body.toString("UTF-8");
    }

    /** Runs the main looper (frames included) until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            Thread.sleep(10);
        }
    }

    /** Non-empty texts of the visible TextViews (buttons included) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
