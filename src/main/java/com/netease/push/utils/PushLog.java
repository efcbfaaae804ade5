/*
 * Routes the push client's log calls through one class; each method passes tag and message to the
 * Log level of its name.
 */
package com.netease.push.utils;

import android.util.Log;

/**
 * Log calls of the push client, handed on to android.util.Log.
 */
public final class PushLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
