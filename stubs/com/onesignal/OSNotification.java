package com.onesignal;

// Stand-in for the OneSignal push SDK's notification: what it carries is in its payload.
public class OSNotification {
    public OSNotificationPayload payload;
}
