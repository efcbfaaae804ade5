/*
 * Holds the push client's context and project name in static fields that other push classes, such
 * as UploadUtil, read; init must run before them.
 */
package com.netease.pushclient;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The push client's state, handed in by the game in one init call.
 */
public final class PushManagerImpl {

    public static Context context;

    public static String project;

    public static void init(Context ctx, String projectName) {
        // The application context is kept, so the static field never holds an activity that was
        // passed in.
        context = ctx.getApplicationContext();
        project = projectName;
    }

    /**
     * Whether this app's notifications are enabled.
     */
    public static boolean checkNotifySetting() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }
}
