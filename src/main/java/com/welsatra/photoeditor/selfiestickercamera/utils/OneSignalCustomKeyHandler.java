package com.welsatra.photoeditor.selfiestickercamera.utils;

import android.util.Log;

import com.onesignal.q;
import com.onesignal.z;

import org.json.JSONObject;

public class OneSignalCustomKeyHandler implements z.g {
    @Override
    public void a(q qResult) {
        JSONObject jsonObject = qResult.d.d;
        if(jsonObject != null) {
            // With a null fallback, an absent key returns null, so the log line runs only when the
            // key is present.
            String customKey = jsonObject.optString("customkey", null);
            if(customKey != null) {
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
        }
    }
}
