/*
 * Sends one JSON object as the body of a blocking HTTP POST to an address read from the app's
 * string resources. It logs the response code and any exception rather than passing them back.
 */
package com.netease.pushclient;

import com.netease.ntunisdk.base.utils.ResourceUtils;
import com.netease.push.utils.PushLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class UploadUtil {

    private static final String TAG = "NGPush_" + UploadUtil.class.getSimpleName();

    /**
     * POSTs the JSON to the push event address, the string resource unisdk__push_event_url, in the
     * calling thread. A failure is logged.
     */
    public static void SendRequest(JSONObject json) {
        HttpURLConnection conn = null;
        try {
            // An absent resource gives id 0, getString then throws, and the catch below logs it.
            String url = PushManagerImpl.context.getString(
                    ResourceUtils.getResId(PushManagerImpl.context, "unisdk__push_event_url", "string"));
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is sent and the stream closed before getResponseCode reads the reply.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            PushLog.d(TAG, "SendRequest, response code:" + code);
            if (code != HttpURLConnection.HTTP_OK) {
                PushLog.e(TAG, "SendRequest failed, response code:" + code);
            }
        } catch (Exception e) {
            PushLog.e(TAG, "SendRequest failed:" + e);
        } finally {
            if (conn != null) {
                // Disconnect runs on every path, including a failure after the connection opened.
                conn.disconnect();
            }
        }
    }
}
