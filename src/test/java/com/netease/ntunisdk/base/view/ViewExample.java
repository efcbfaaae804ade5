/*
 * A runnable demo rather than an assertion test: it calls the view helpers in the order a game
 * would and prints the decor system UI flags and window flags in hex after each call. Between
 * calls the decor flags are reset to 0, so each line shows only what that call set; the window
 * flags are not reset. It ends by building clickable text from ViewItem pieces, putting a
 * ClickableLinkSpan labelled with the url on each piece whose singleText is false, and printing
 * each span's range and label.
 */
package com.netease.ntunisdk.base.view;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: mvn -q test -Dtest=ViewExample
 * On an Activity that Robolectric builds, calls the view helpers as a game does and prints what
 * each call left.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewExample {

    private static void print(String call, Window window) {
        // Both values are bit masks, printed in hex so single flags can be read off.
        System.out.println(call + ": decor flags=0x" + Integer.toHexString(window.getDecorView().getSystemUiVisibility())
                + " window flags=0x" + Integer.toHexString(window.getAttributes().flags));
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window window = activity.getWindow();

        NavigationBarHelper.adjustNavigationBar(activity, window);
        print("adjustNavigationBar", window);
        // Clears the flags the first call set, so the next printout shows only what the suppressed
        // path adds.
        window.getDecorView().setSystemUiVisibility(0);
        NavigationBarHelper.suppressNavBar = true;
        NavigationBarHelper.adjustNavigationBar(activity, window);
        print("adjustNavigationBar with suppressNavBar", window);
        // The switch is static, so it is set back to avoid changing the later calls and other
        // tests in the same JVM.
        NavigationBarHelper.suppressNavBar = false;

        // The window flags carry over from before, so the next printout shows whether
        // clearDialogUnFocusable removes only FLAG_NOT_FOCUSABLE.
        ViewUtils.setDialogUnFocusable(window);
        print("setDialogUnFocusable", window);
        ViewUtils.clearDialogUnFocusable(window);
        print("clearDialogUnFocusable", window);
        window.getDecorView().setSystemUiVisibility(0);
        ViewUtils.hideNavigationBar(window);
        print("hideNavigationBar", window);
        window.getDecorView().setSystemUiVisibility(0);
        ViewUtils.refreshWindowWithNavigationBar(window);
        print("refreshWindowWithNavigationBar", window);
        ViewUtils.setDialogUnFocusable(null);
        ViewUtils.hideNavigationBar(null);
        System.out.println("null window: ignored");
        System.out.println("getDrawable: " + ViewUtils.getDrawable(activity.getResources(), android.R.drawable.ic_dialog_info));
        System.out.println("isFinishing(null)=" + ViewUtils.isFinishing(null) + " isFinishing(activity)=" + ViewUtils.isFinishing(activity));
        activity.finish();
        System.out.println("after finish: isFinishing(activity)=" + ViewUtils.isFinishing(activity));

        ViewItem[] items = {new ViewItem("Read the "), new ViewItem("terms", "https://example.com/terms"),
                new ViewItem(" and the "), new ViewItem("privacy policy", "https://example.com/privacy")};
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (ViewItem item : items) {
            // start is taken before the append so the span covers exactly the appended text. For
            // example, "Read the " is 9 characters, so "terms" spans [9,14) and "privacy policy"
            // spans [23,37).
            int start = text.length();
            text.append(item.text);
            if (!item.singleText) {
                ClickableLinkSpan span = new ClickableLinkSpan() {
                    @Override
                    public void onClick(View widget) {
                    }
                };
                span.setLabel(item.url);
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge stays outside
                // the link.
                text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        System.out.println("text: " + text);
        // getSpans also returns subclasses of ClickableLinkSpan, which is what the anonymous spans
        // are.
        for (ClickableLinkSpan span : text.getSpans(0, text.length(), ClickableLinkSpan.class)) {
            System.out.println("span [" + text.getSpanStart(span) + "," + text.getSpanEnd(span) + ") label=" + span.getLabel());
        }
    }
}
