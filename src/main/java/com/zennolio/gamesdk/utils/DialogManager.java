/*
 * Builds and shows a standard alert dialog. The positive button calls onRightClick, and a negative
 * button that calls onLeftClick is added only when showLeftButton is true.
 */
package com.zennolio.gamesdk.utils;

import android.app.*;

import com.zennolio.gamesdk.callback.ClickCallback;

public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void showCommonDialog(Activity activity, String title, String message, boolean cancelable,
                                 boolean showLeftButton, boolean canceledOnTouchOutside, ClickCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton("确定", (d, which) -> callback.onRightClick());
        if (showLeftButton) {
            builder.setNegativeButton("取消", (d, which) -> callback.onLeftClick());
        }
        // show() returns the dialog it displays, so the outside-touch rule is applied to the
        // dialog already on screen.
        builder.show().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
