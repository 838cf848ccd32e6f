package com.zennolio.game.sdk.plugin;

import com.zennolio.game.sdk.XXSDK;

public class XinxinUser {
    private static final XinxinUser INSTANCE = new XinxinUser();

    public static XinxinUser getInstance() {
        return INSTANCE;
    }

    /** Another channel's logout; with no channel SDK here, a logout from this SDK. */
    public void logout() {
        XXSDK.getInstance().setUser(null);
        XXSDK.getInstance().onResult(8, "logout success");
    }
}
