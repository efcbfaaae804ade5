/*
 * Turns each broadcast that carries a JSON push message into a system notification. The "message"
 * extra is parsed with NotifyMessageImpl and a channel is ensured. The notification it posts opens
 * the app's launch activity when tapped.
 */
package com.netease.inner.pushclient;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;

/**
 * Receives the messages that the channel services broadcast inside the app and shows each as a
 * notification.
 */
public class PushClientReceiver extends BroadcastReceiver {

    private static final String TAG = "NGPush_" + PushClientReceiver.class.getSimpleName();

    public static final String ACTION_MESSAGE = "com.netease.inner.pushclient.MESSAGE";

    public static final String CHANNEL_ID = "unisdk_push";

    public static Intent createMessageIntent() {
        // Only the action is set; the sender adds the "message" extra, the text from
        // writeToJsonString.
        return new Intent(ACTION_MESSAGE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotifyMessageImpl message;
        try {
            message = NotifyMessageImpl.readFromJsonString(intent.getStringExtra("message"));
        } catch (Exception e) {
            PushLog.e(TAG, "readFromJsonString exception:" + e);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists changes nothing but its name, so calling this on
        // every message leaves a single channel.
        manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(message.title)
                .setContentText(message.msg)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // notifyid is both the request code and the notification id. A message with the same
            // id replaces the earlier notification and its intent, and messages without one all
            // share id 0.
            builder.setContentIntent(PendingIntent.getActivity(context, message.notifyid, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        PushLog.d(TAG, "notify, notifyid=" + message.notifyid);
        manager.notify(message.notifyid, builder.build());
    }
}
