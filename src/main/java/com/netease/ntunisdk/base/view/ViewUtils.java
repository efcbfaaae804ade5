/*
 * Static helpers for windows and activities: checking whether an activity is gone, loading
 * drawables across API levels, toggling a window's focusability and setting system UI flags for
 * immersive or fullscreen display. The methods share no state. hideNavigationBar and
 * refreshWindowWithNavigationBar apply the same flag logic as the two branches of
 * NavigationBarHelper.adjustNavigationBar, but without its landscape check.
 */
package com.netease.ntunisdk.base.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ViewUtils {
    /**
     * @param activity 上下文activity。
     * @return 返回一个boolean值。true代表当前activity已由onDestroy()回调得到执行释放，或正处于finishing状态。
     * 调用时一般可通过它判断一个activity是否已不存在。
     */
    @android.annotation.SuppressLint("NewApi")
    public static boolean isFinishing(Activity activity) {
        // A null activity counts as finished. isDestroyed exists only from API 17, so on older
        // levels an activity that is not finishing returns false.
        if (activity == null || activity.isFinishing())
            return true;
        else if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT)
            return activity.isDestroyed();
        else
            return false;
    }

    public static Drawable getDrawable(Resources res, int rid) {
        // Below API 22 this uses the single-argument form; from 22 on it passes a null theme, so
        // no theme is applied to the drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return res.getDrawable(rid);
        } else {
            return res.getDrawable(rid, null);
        }
    }

    /**
     * FLAG_NOT_FOCUSABLE stops the window taking input focus; clearDialogUnFocusable removes the
     * same flag. A null window is ignored by both.
     */
    public static void setDialogUnFocusable(Window window) {
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void clearDialogUnFocusable(Window window) {
        if (null != window) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Overwrites all system UI flags of the decor view. Any Throwable is printed and swallowed.
     */
    public static void hideNavigationBar(Window window) {
        if (null != window) {
            try {
                View view = window.getDecorView();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    view.setSystemUiVisibility(View.GONE);
                } else {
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
    }

    /**
     * Unlike hideNavigationBar, it keeps the existing flags and only adds the stable and
     * fullscreen layout bits, so the navigation bar stays visible; below KITKAT it does nothing.
     */
    public static void refreshWindowWithNavigationBar(Window window) {
        try {
            View decorView = window.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
