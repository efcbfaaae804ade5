/*
 * Tests NavigationBarHelper.adjustNavigationBar and the ViewUtils helpers on an Activity that
 * Robolectric creates and resumes. adjustNavigationBar is checked against the exact decor system
 * UI flags it leaves, with the shipped landscape config and with the static suppressNavBar switch
 * on. tearDown resets that static so it cannot leak into other tests. The ViewUtils tests cover
 * isFinishing for null, finishing and destroyed activities, setting and clearing
 * FLAG_NOT_FOCUSABLE, and null windows, which must pass without throwing.
 */
package com.netease.ntunisdk.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.netease.ntunisdk.base.utils.ResourceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarHelperTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh, resumed activity from
     * setup().
     */
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();

    @After
    public void tearDown() {
        // suppressNavBar is static and is set to true in a test, so it must be reset or it changes
        // later tests in the same JVM.
        NavigationBarHelper.suppressNavBar = false;
    }

    @Test
    public void landscapeHidesNavigationBarUnlessSuppressed() {
        // The shipped config is read, not the fallback that a failed look-up takes.
        assertTrue(activity.getResources().getBoolean(
                ResourceUtils.getResId(activity, "unisdk__config_landscape", "bool")));
        // With landscape true and no suppression, all six flags are set: the navigation and status
        // bars are hidden in sticky immersive mode.
        View decor = activity.getWindow().getDecorView();
        NavigationBarHelper.adjustNavigationBar(activity, activity.getWindow());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());

        NavigationBarHelper.suppressNavBar = true;
        // LOW_PROFILE is set first to show that the suppressed path adds to the existing flags
        // rather than replacing them. It also leaves out HIDE_NAVIGATION, LAYOUT_HIDE_NAVIGATION
        // and IMMERSIVE_STICKY, so the navigation bar stays.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        NavigationBarHelper.adjustNavigationBar(activity, activity.getWindow());
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, decor.getSystemUiVisibility());
    }

    @Test
    public void isFinishingForNullFinishingAndDestroyed() {
        assertTrue(ViewUtils.isFinishing(null));
        assertFalse(ViewUtils.isFinishing(activity));
        activity.finish();
        assertTrue(ViewUtils.isFinishing(activity));
        // A destroyed activity counts as finishing even though finish() was never called on it.
        Activity destroyed = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        assertTrue(ViewUtils.isFinishing(destroyed));
    }

    @Test
    public void focusFlagIsSetAndClearedAndNullWindowIgnored() {
        Window window = activity.getWindow();
        ViewUtils.setDialogUnFocusable(window);
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        ViewUtils.clearDialogUnFocusable(window);
        assertEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // These calls pass as long as none of them throws on a null window.
        ViewUtils.setDialogUnFocusable(null);
        ViewUtils.clearDialogUnFocusable(null);
        ViewUtils.hideNavigationBar(null);
    }
}
