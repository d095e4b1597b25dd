package com.onesignal;

import org.json.JSONObject;

// Stand-in for the OneSignal push SDK's notification payload; additionalData is its custom data.
public class OSNotificationPayload {
    public JSONObject additionalData;
}
