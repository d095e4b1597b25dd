/*
 * Runs when the user opens a OneSignal push notification. It reads the optional extra data sent
 * with the notification and logs its "customkey" string when one is present; nothing else happens
 * on open.
 */
package com.welsatra.photoeditor.selfiestickercamera.utils;

import android.util.Log;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class OneSignalCustomKeyHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject jsonObject = result.notification.payload.additionalData;
        if(jsonObject != null) {
            // optString with a null fallback returns null when the key is absent, which skips the
            // log.
            String customKey = jsonObject.optString("customkey", null);
            if(customKey != null) {
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
        }
    }
}
