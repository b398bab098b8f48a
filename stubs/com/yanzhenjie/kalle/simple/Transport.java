/*
 * Stand-in for Kalle (see Kalle.java): sends a request with HttpURLConnection on a worker thread
 * and delivers the answer on the main thread. A 2xx body becomes the callback's type with Gson
 * (a String callback gets the raw body); an error gives the JSON "message" of the answer, or the
 * I/O error's text. What the callback throws reaches the main looper, as a crash would.
 */
package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class Transport {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Gson GSON = new Gson();

    static <S> void send(final String method, final String url, final RequestBody body, final SimpleCallback<S> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Kalle.IN_FLIGHT.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final SimpleResponse<S, String> response = exchange(method, url, body, typeOf(callback));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onResponse(response);
                        } finally {
                            Kalle.IN_FLIGHT.decrementAndGet();
                        }
                    }
                });
            }
        });
    }

    private static Type typeOf(SimpleCallback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
    }

    @SuppressWarnings("unchecked")
    private static <S> SimpleResponse<S, String> exchange(String method, String url, RequestBody body, Type type) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", body.contentType());
                try (OutputStream out = conn.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : read(in);
            // Kalle hands turning an answer into a bean or failure to the Converter in its config,
            // but this stub always uses Gson and reads a JSON "message" field on errors.
            if (code >= 200 && code < 300) {
                S bean = type == String.class ? (S) text : (S) GSON.fromJson(text, type);
                return new SimpleResponse<>(code, bean, null);
            }
            String message = text;
            try {
                JsonObject json = GSON.fromJson(text, JsonObject.class);
                if (json != null && json.has("message")) message = json.get("message").getAsString();
            } catch (RuntimeException ignored) {
            }
            return new SimpleResponse<>(code, null, message);
        } catch (Exception e) {
            // Kalle reports such failures through the callback's onException, but this stub folds
            // them into a response with code 0 and the exception's message.
            return new SimpleResponse<>(0, null, String.valueOf(e.getMessage()));
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
