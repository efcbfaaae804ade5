/*
 * Checks how MyFirebaseMessagingService handles Firebase messages under Robolectric. Each test
 * builds a RemoteMessage from key and value pairs, hands it to the service, runs the main looper
 * and reads the JSON "message" extra of the last broadcast. A loopback HttpServer on EVENT_PORT
 * collects every body the SDK posts into a queue, so a test can check the reported event or that
 * none came. setUp starts the server, calls PushManagerImpl.init with project "g37" and sets
 * versionCode 31 before every test. tearDown stops the server so the next test can bind the port
 * again.
 */
package com.netease.inner.pushclient.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.netease.push.utils.Crypto;
import com.netease.pushclient.PushManagerImpl;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** The port of the shipped unisdk__push_event_url. */
    private static final int EVENT_PORT = 18765;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the server's handler thread. poll() without a timeout returns null at once when
     * nothing has arrived, and noEventBelowVersionCode31 relies on that null.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Binds to loopback only; a backlog of 0 lets the system choose its default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), EVENT_PORT), 0);
        server.createContext("/", exchange -> {
            events.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // init must come before any message; the project given here comes back as the event's
        // project field.
        PushManagerImpl.init(app, "g37");
        // With 31 an event is posted, and noEventBelowVersionCode31 shows that 30 gives none.
        setVersionCode(31);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @SuppressWarnings("deprecation")
    private void setVersionCode(int versionCode) {
        // Changes the versionCode that the PackageManager reports for this app through
        // Robolectric's shadow. The field is deprecated, hence the suppression.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    /** Hands a message of these Firebase keys to the service, as Firebase does, and delivers the broadcast. */
    private JSONObject receive(String... keysAndValues) throws Exception {
        Bundle bundle = new Bundle();
        // Reads the arguments two at a time; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        // Runs the work the service posted to the main looper, so the broadcast and the
        // notification exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Takes the last broadcast because broadcasts pile up when one test calls receive several
        // times; with no broadcast, get(-1) throws.
        return new JSONObject(broadcasts.get(broadcasts.size() - 1).getStringExtra("message"));
    }

    @Test
    public void messageIsReportedAndShownAsNotification() throws Exception {
        receive("from", "sender", "google.message_id", "42", "gcm.n.e", "1",
                "gcm.n.title", "Raid", "gcm.n.body", "Boss is up", "reqid", "req-7");

        // The message's reqid key comes back in the posted JSON as reqId.
        JSONObject event = new JSONObject(events.poll());
        assertEquals("receiveMsg", event.getString("eventType"));
        assertEquals("g37", event.getString("project"));
        assertEquals("req-7", event.getString("reqId"));

        // The notification id is 42, the google.message_id value, and gcm.n.title and gcm.n.body
        // become its title and text.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(
                Application.NOTIFICATION_SERVICE)).getNotification(42);
        assertNotNull(notification);
        assertEquals("Raid", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Boss is up", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void noEventBelowVersionCode31() throws Exception {
        setVersionCode(30);
        receive("google.message_id", "1", "gcm.n.e", "1", "gcm.n.title", "t", "reqid", "r");
        assertNull(events.poll());
    }

    @Test
    public void notifyIdComesFromTheMessageId() throws Exception {
        // A numeric message id such as 123 is used as is, and a non-numeric one such as 0:abc%def
        // goes through Crypto.getUniqueInteger. With no id, notifyid is 0.
        assertEquals(123, receive("google.message_id", "123", "gcm.n.e", "1", "gcm.n.body", "b").getInt("notifyid"));
        assertEquals(Crypto.getUniqueInteger("0:abc%def"),
                receive("google.message_id", "0:abc%def", "gcm.n.e", "1", "gcm.n.body", "b").getInt("notifyid"));
        assertEquals(0, receive("gcm.n.e", "1", "gcm.n.body", "b").getInt("notifyid"));
        // With no gcm.n keys the message is data-only: notifyid stays 0 despite id 123, and reqid
        // comes out empty although the message carried r.
        JSONObject dataOnly = receive("google.message_id", "123", "reqid", "r", "k", "v");
        assertEquals(0, dataOnly.getInt("notifyid"));
        assertEquals("", dataOnly.getString("reqid"));
    }

    @Test
    public void dataKeyOverridesNotificationValue() throws Exception {
        // The colour is given both as gcm.n.color and as the data key color, and the data key wins
        // in passJson. tag, given only as gcm.n.tag, passes through unchanged.
        JSONObject message = receive("google.message_id", "5", "gcm.n.e", "1", "gcm.n.body", "b",
                "gcm.n.color", "#ff0000", "gcm.n.tag", "t1", "color", "#00ff00");
        JSONObject pass = new JSONObject(message.getString("passJson"));
        assertEquals("#00ff00", pass.getString("color"));
        assertEquals("t1", pass.getString("tag"));
    }
}
