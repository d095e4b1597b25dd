package com.onesignal;

import org.json.JSONObject;

// Stand-in for the OneSignal push SDK's notification payload; d is its additional data.
public class p {
    public JSONObject d;
}
