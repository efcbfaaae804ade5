/*
 * Takes each incoming Firebase Cloud Messaging push, optionally reports its arrival to a server,
 * and then passes it on to the rest of the app as a broadcast. onMessageReceived builds and sends
 * the arrival report, logs the payload and then calls handleMessage. handleMessage merges the
 * notification fields and the data map into one JSON object, serializes them through
 * NotifyMessageImpl, and broadcasts the result within this app's package. No state is kept between
 * messages.
 */
package com.netease.inner.pushclient.firebase;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.push.utils.Crypto;
import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;
import com.netease.push.utils.PushSetting;
import com.netease.pushclient.PushManagerImpl;
import com.netease.pushclient.UnisdkDeviceUtil;
import com.netease.pushclient.UploadUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "NGPush_firebase_" +  MyFirebaseMessagingService.class.getSimpleName();
    
    @Override 
    public void onMessageReceived(RemoteMessage remoteMessage) {
    	
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        String reqid = remoteMessage.getData().get("reqid");
        // The arrival report is sent only when the version code from PushSetting is 31 or higher.
        // If a put throws, the partly filled object is still sent.
        int versionCode = PushSetting.getVerCode(this, getPackageName()); 
        if(versionCode >= 31) {
        	JSONObject request_json = new JSONObject();
			try {
				request_json.put("eventType", "receiveMsg");
				request_json.put("project", PushManagerImpl.project);
				request_json.put("reqId", reqid);
				request_json.put("packageName", getPackageName());
				request_json.put("notificationState", PushManagerImpl.checkNotifySetting());
				request_json.put("msgType", "2");
				request_json.put("channelType", "fcm");
				request_json.put("platform", "ad");
				request_json.put("timezone", UnisdkDeviceUtil.getTimeZone());
				request_json.put("sdkversion", "1.4.1");
				// Seconds since the epoch, cast to int.
				request_json.put("timestamp", (int)(System.currentTimeMillis()/1000));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			UploadUtil.SendRequest(request_json);
        }
        Map<String, String> param = remoteMessage.getData();
        if (param != null && param.size() > 0) {
            Log.d(TAG, "Message data payload: " + param);
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // 正式发送广播
        handleMessage(this, remoteMessage);
    }

    @Override 
    public void onDeletedMessages() { 
    }
    
    /**
     * Title, body, ext and reqid stay empty and notifyid stays 0 when the message has no
     * notification part, so a data-only push still produces a broadcast.
     */
    private void handleMessage(Context context, RemoteMessage message) {
    	PushLog.i(TAG, "handleMessage");
    	PushLog.d(TAG, "message=" + message);
    	String title = "";
		String msg = "";
		String ext = "";
		String reqid = "";
		int notifyid = 0;
		JSONObject passJson = new JSONObject();
		
    	if (message.getNotification() != null) {
    		RemoteMessage.Notification notification = message.getNotification();
    		PushLog.d(TAG, "notification=" + notification);
    		
    		title = notification.getTitle();
    		msg = notification.getBody();
    		ext = notification.getBody();
    		
    		String strNotifyid = message.getMessageId();
			reqid = message.getData().get("reqid");
    		
			// A numeric message id such as "42" becomes notifyid 42. A non-numeric id is mapped to
			// an int by Crypto.getUniqueInteger instead. An empty or null id leaves notifyid at 0.
			if(!TextUtils.isEmpty(strNotifyid)) {
				try {
					notifyid = Integer.parseInt(strNotifyid);
				} catch (Exception e) {
					PushLog.e(TAG, "parseInt exception:" + e.toString());
					notifyid = Crypto.getUniqueInteger(strNotifyid);
				}
			}
    		
    		try {
    			passJson.put("click_action", notification.getClickAction());
				passJson.put("color", notification.getColor());
				passJson.put("tag", notification.getTag());
				passJson.put("icon", notification.getIcon());
				passJson.put("link", notification.getLink());
				passJson.put("sound", notification.getSound());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
    		
    		PushLog.d(TAG, "title=" + title);
    		PushLog.d(TAG, "msg=" + msg);
    		PushLog.d(TAG, "ext=" + ext);
    		PushLog.d(TAG, "notifyid=" + notifyid);
    		PushLog.d(TAG, "reqid=" + reqid);
    	}

		// Data entries are written after the notification fields, so a data key such as "tag" or
		// "sound" replaces the notification value of the same name.
		Map<String,String> param= message.getData();   
		for (String key: param.keySet()) {    			
			PushLog.d(TAG, "FirebasePushMessage key="+key + "FirebasePushMessage value="+param.get(key));
			try {
				passJson.put(key, param.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}    		
    	
    	NotifyMessageImpl msgImpl = new NotifyMessageImpl(title, msg, ext,
				notifyid, reqid, 
				"", "fcm", passJson.toString());
		String sMessage = "";    	
    	try {
			sMessage = msgImpl.writeToJsonString();
		} catch (Exception e) {
			PushLog.e(TAG, "writeToJsonString exception:" + e);
			e.printStackTrace();
			// When serialization fails, the message is dropped without any broadcast.
			return;
		}
    	
    	// 通过广播把消息发送给PushClientReceiver处理
        Intent intent = PushClientReceiver.createMessageIntent(); 
		intent.putExtra("message", sMessage);
		// lasttime records the dispatch time in whole Unix seconds.
		long curr = System.currentTimeMillis() / 1000;
		intent.putExtra("lasttime", curr);
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(context.getPackageName());
		PushLog.d(TAG, "handleMessage, sendBroadcast");
		context.sendBroadcast(intent);
    }
}
