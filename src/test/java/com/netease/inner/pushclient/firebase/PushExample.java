/*
 * Runs one message from a file through the SDK and prints what came of it, for trying messages by
 * hand; nothing is asserted. The project and the versionCode come from system properties,
 * defaulting to demo and 31. The message keys come from the .properties file named by -Dmessage,
 * read as UTF-8 into a Bundle. After the main looper is idled, it prints every broadcast's message
 * extra and every active notification's id, title and text.
 */
package com.netease.inner.pushclient.firebase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;
import com.netease.pushclient.PushManagerImpl;

import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: mvn -q test -Dtest=PushExample -Dmessage=FILE -Dproject=NAME -DversionCode=N
 * FILE is a .properties file of the message's Firebase keys. This does the game's part (init) and
 * Firebase's (the message to the service); the SDK does the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {

    @Test
    @SuppressWarnings("deprecation")
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushManagerImpl.init(app, System.getProperty("project", "demo"));
        // MyFirebaseMessagingServiceTest shows that versionCode 30 posts no event, so
        // -DversionCode=30 tries that path.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode =
                Integer.parseInt(System.getProperty("versionCode", "31"));

        Properties keys = new Properties();
        // -Dmessage has no default; without it the file name is null and FileReader throws.
        try (Reader in = new FileReader(System.getProperty("message"), StandardCharsets.UTF_8)) {
            keys.load(in);
        }
        Bundle bundle = new Bundle();
        // Every value goes in as a string, which is how the service receives Firebase keys; the
        // order in the file does not matter.
        for (String key : keys.stringPropertyNames()) {
            bundle.putString(key, keys.getProperty(key));
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        // Runs what the service posted to the main looper, so the broadcasts and notifications
        // exist before they are printed.
        shadowOf(Looper.getMainLooper()).idle();

        // Prints every broadcast sent since init, not only the last.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast message: " + intent.getStringExtra("message"));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Only notifications still active are listed.
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            Bundle extras = shown.getNotification().extras;
            System.out.println("notification id=" + shown.getId()
                    + " title=" + extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " text=" + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
