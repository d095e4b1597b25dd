package com.onesignal;

// Stand-in for the OneSignal push SDK's notification-opened result; d is the notification.
public class q {
    public p d;
}
