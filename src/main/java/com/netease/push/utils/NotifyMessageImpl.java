/*
 * Carries one push message as immutable fields. It converts to and from a flat JSON object with
 * one key per field, so it can travel as a string extra in an intent.
 */
package com.netease.push.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message as it is handed from the channel's service to PushClientReceiver.
 */
public class NotifyMessageImpl {

    public final String title;
    public final String msg;
    public final String ext;
    public final int notifyid;
    public final String reqid;
    public final String extra;
    public final String channel;
    /** The pass-through JSON text: the notification's fields and the data keys. */
    public final String passJson;

    public NotifyMessageImpl(String title, String msg, String ext, int notifyid, String reqid,
                             String extra, String channel, String passJson) {
        this.title = title;
        this.msg = msg;
        this.ext = ext;
        this.notifyid = notifyid;
        this.reqid = reqid;
        this.extra = extra;
        this.channel = channel;
        this.passJson = passJson;
    }

    public String writeToJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null field is absent from the
        // text.
        json.put("title", title);
        json.put("msg", msg);
        json.put("ext", ext);
        json.put("notifyid", notifyid);
        json.put("reqid", reqid);
        json.put("extra", extra);
        json.put("channel", channel);
        json.put("passJson", passJson);
        return json.toString();
    }

    public static NotifyMessageImpl readFromJsonString(String str) throws JSONException {
        JSONObject json = new JSONObject(str);
        // Missing keys come back as "" from optString and 0 from optInt, so a null field written
        // out returns as an empty string. Malformed text throws JSONException.
        return new NotifyMessageImpl(json.optString("title"), json.optString("msg"),
                json.optString("ext"), json.optInt("notifyid"), json.optString("reqid"),
                json.optString("extra"), json.optString("channel"), json.optString("passJson"));
    }
}
