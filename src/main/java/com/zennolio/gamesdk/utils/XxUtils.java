package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.zennolio.mobile.dmcq.BuildConfig;

public class XxUtils {
    /** @return the app's resource id of this type and name, read from R */
    public static int addRInfo(String type, String name) {
        try {
            return Class.forName(BuildConfig.APPLICATION_ID + ".R$" + type).getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + "/" + name, e);
        }
    }

    public static int addRInfo(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
