/*
 * Posts the form field do=<action> to BASE_URL on a new thread and hands the reply to a
 * CallBackAdapter; the callback that the adapter returns runs on the main thread. Callers chain
 * getInstance, addDo and execute, while postBASE_URL and build change nothing. Any failure,
 * whether in connecting or in parsing, reaches onError with code -1 and the exception text.
 */
package com.zennolio.gamesdk.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class XxHttpUtils {
    /** The game server, a setting. */
    public static String BASE_URL = "http://localhost:8080/";
    private String action;

    public static XxHttpUtils getInstance() {
        // Returns a new object on each call, so two requests never share an action.
        return new XxHttpUtils();
    }

    public XxHttpUtils postBASE_URL() {
        return this;
    }

    public XxHttpUtils addDo(String action) {
        this.action = action;
        return this;
    }

    public XxHttpUtils build() {
        return this;
    }

    /** Sends the request off the main thread; the callback runs on the main thread. */
    public void execute(CallBackAdapter<?> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("do=" + URLEncoder.encode(action, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    // The \A delimiter makes next() read the whole body at once; parsing happens
                    // here, off the main thread.
                    main.post(callback.handle(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
                }
            } catch (Exception e) {
                main.post(() -> callback.onError(-1, e.toString()));
            }
        }).start();
    }
}
