package com.belviren.reader;

import android.os.Looper;

import com.belviren.reader.server.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import unnamed.ApiUrls;
import unnamed.Md5Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back end stand-in once per test run on a free loopback port and points the app's one
 * server setting (reader.server.url) at it, before any network class loads.
 */
public final class BackEnd {

    private static BackendServer server;

    private BackEnd() {
    }

    public static synchronized BackendServer get() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("reader.server.url", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /** While failing, the back end answers calls under path with HTTP 500, as a broken server does. */
    public static void failing(String path, boolean failing) throws Exception {
        Field field = BackendServer.class.getDeclaredField("http");
        field.setAccessible(true);
        HttpServer http = (HttpServer) field.get(get());
        if (failing) {
            http.createContext(path, exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
        } else {
            http.removeContext(path);
        }
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The back end's JSON reply to a GET of url with these name, value pairs. */
    public static JsonObject call(String url, String... params) throws Exception {
        StringBuilder query = new StringBuilder(url);
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL(query.toString()).openStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), "UTF-8"), JsonObject.class);
        }
    }

    /** A user of our own, registered as the app does it (code, check, register); returns its uid. */
    public static String register(String phone, String password) throws Exception {
        call(ApiUrls.SEND_CODE, "phoneNumber", phone);
        call(ApiUrls.CHECK_CODE, "phoneNumber", phone, "code", get().codeFor(phone));
        JsonObject reply = call(ApiUrls.REGISTER, "username", phone, "password", Md5Util.MD5(password));
        assertEquals(0, reply.get("result").getAsInt());
        return reply.getAsJsonObject("user").get("uid").getAsString();
    }
}
