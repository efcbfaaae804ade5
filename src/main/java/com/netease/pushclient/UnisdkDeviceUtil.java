/*
 * Returns the id of the default TimeZone.
 */
package com.netease.pushclient;

import java.util.TimeZone;

public final class UnisdkDeviceUtil {

    /**
     * The device's time zone id, such as "Asia/Shanghai".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
