/*
 * Writes one key to the SDK's private preferences file. A Boolean stays a boolean, and any other
 * value is stored as its String.valueOf text, so null is stored as the text "null".
 */
package com.zennolio.gamesdk.utils;

import android.content.*;

public class SPUtils {
    public static final String FILE_NAME = "xinxin_sdk";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
