package com.onesignal;

// Stand-in for the OneSignal push SDK's handler holder; g is told when a notification is opened.
public interface z {

    interface g {
        void a(q result);
    }
}
