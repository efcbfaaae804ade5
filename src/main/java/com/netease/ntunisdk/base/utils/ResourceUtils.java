/*
 * Looks up resource ids by name at run time, so code can reach a resource without a compiled
 * reference to it.
 */
package com.netease.ntunisdk.base.utils;

import android.content.Context;

public final class ResourceUtils {

    /**
     * The id of the named resource of that type in the app's own package, 0 when there is none.
     */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
