/*
 * Tells whoever opened the account dialog that a logout happened.
 */
package com.zennolio.gamesdk.dialog.callback;

public interface LogOutListern {
    void logOut();
}
