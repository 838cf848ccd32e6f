package com.zennolio.gamesdk.net.model;

/**
 * The game server's login reply, kept by XXSDK as the logged-in user.
 */
public class LoginReturn {
    private String username;
    private String userID;

    public String getUsername() {
        return username;
    }

    public String getUserID() {
        return userID;
    }
}
