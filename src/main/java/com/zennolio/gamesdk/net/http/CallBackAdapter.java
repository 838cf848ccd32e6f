package com.zennolio.gamesdk.net.http;

import com.google.gson.*;

/** Takes the game server's reply {code, msg, ..}: SUCCESS to onNext as a T, other codes to onError. */
public abstract class CallBackAdapter<T> {
    public static final int SUCCESS = 1;
    private final Class<T> clazz;

    public CallBackAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected abstract void onNext(T t);

    protected abstract void onError(int code, String message);

    /** Off the main thread: the call to make on it, or a throw for a reply that isn't JSON. */
    Runnable handle(String reply) {
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        final int code = json.get("code").getAsInt();
        if (code == SUCCESS) {
            final T t = new Gson().fromJson(json, clazz);
            return () -> onNext(t);
        }
        final String message = json.get("msg").getAsString();
        return () -> onError(code, message);
    }
}
