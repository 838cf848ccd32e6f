/*
 * Callback for the two buttons of a DialogManager dialog.
 */
package com.zennolio.gamesdk.callback;

public interface ClickCallback {
    void onLeftClick();

    void onRightClick();
}
