/*
 * Reads an installed package's version code through the PackageManager.
 */
package com.netease.push.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PushSetting {

    private static final String TAG = "NGPush_" + PushSetting.class.getSimpleName();

    /**
     * The version code of the installed package, 0 when there is none.
     */
    @SuppressWarnings("deprecation")
    public static int getVerCode(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package data; the int versionCode field is the deprecated
            // one, hence the suppression.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.e(TAG, "package not found:" + packageName);
            return 0;
        }
    }
}
