/*
 * One eagerly created instance holds the logged-in user, which login sets and logout clears, and
 * the game's listener, to which onResult passes each code and message.
 */
package com.zennolio.game.sdk;

import com.zennolio.gamesdk.net.model.LoginReturn;

public class XXSDK {
    public interface ResultListener {
        void onResult(int code, String msg);
    }

    private static final XXSDK INSTANCE = new XXSDK();
    private LoginReturn user;
    private ResultListener resultListener;

    public static XXSDK getInstance() {
        return INSTANCE;
    }

    public LoginReturn getUser() {
        return user;
    }

    /** Login hands its reply here. */
    public void setUser(LoginReturn user) {
        this.user = user;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void onResult(int code, String msg) {
        // setResultListener must run before any result is reported, since this calls the listener
        // directly.
        resultListener.onResult(code, msg);
    }
}
