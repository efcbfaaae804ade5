/*
 * Decides from a landscape config resource and a global switch whether a window hides its
 * navigation bar or only goes fullscreen. adjustNavigationBar first asks isLandscape. It then
 * either sets the immersive hide flags or adds fullscreen layout flags to the window's current
 * ones. Portrait windows are left untouched.
 */
package com.netease.ntunisdk.base.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.netease.ntunisdk.base.utils.ResourceUtils;

public final class NavigationBarHelper {
    /**
     * Global switch read on every call; when true, landscape windows keep the navigation bar but
     * still go fullscreen.
     */
    public static boolean suppressNavBar;

    public static void adjustNavigationBar(Context context, Window window) {
        boolean isLandscape = isLandscape(context);
        // Example: landscape with suppressNavBar false hides the bar; landscape with
        // suppressNavBar true takes the else branch; portrait changes nothing.
        boolean hideNavigationBar = (isLandscape && (!suppressNavBar));
        if (hideNavigationBar) {
            // 隐藏导航栏
            if (null != window) {
                try {
                    View view = window.getDecorView();
                    // API levels 12 through 18 get View.GONE as the whole flag word instead of the
                    // immersive set.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                            && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        view.setSystemUiVisibility(View.GONE);
                    } else {
                        // Replaces the existing flags rather than merging them; IMMERSIVE_STICKY
                        // keeps the bar hidden again after a swipe shows it briefly.
                        view.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Portrait fails this check, so only landscape with suppressNavBar set gets here.
            if (isLandscape(context)) {
                try {
                    View decorView = window.getDecorView();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Existing flags are ORed with the new ones, so other visibility bits
                        // survive; below KITKAT nothing changes.
                        int systemUiVisibility = decorView.getSystemUiVisibility();
                        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                        systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        decorView.setSystemUiVisibility(systemUiVisibility);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks up the bool resource unisdk__config_landscape by name. If the lookup or the read
     * throws, it returns true, so a missing resource makes the window count as landscape.
     */
    private static boolean isLandscape(Context context) {
        try {
            return context.getResources().getBoolean(ResourceUtils.getResId(context,"unisdk__config_landscape", "bool"));
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
