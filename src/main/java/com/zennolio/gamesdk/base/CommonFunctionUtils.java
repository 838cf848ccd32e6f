/*
 * Answers whether the device has a connected network, so callers can turn a server request down
 * before sending it.
 */
package com.zennolio.gamesdk.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonFunctionUtils {
    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A missing active network comes back as null and counts as offline.
        return info != null && info.isConnected();
    }
}
