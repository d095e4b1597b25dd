package com.onesignal;

// Stand-in for the OneSignal push SDK's notification-opened result: the notification opened.
public class OSNotificationOpenResult {
    public OSNotification notification;
}
