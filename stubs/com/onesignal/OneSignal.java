package com.onesignal;

import android.content.Context;

// Stand-in for the OneSignal push SDK: a push service is not rebuilt; init() keeps the settings
// and the opened handler, and no notification arrives here.
public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    // Told when the user opens a notification.
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    static OSInFocusDisplayOption inFocusDisplay = OSInFocusDisplayOption.InAppAlert;
    static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption display;
        private NotificationOpenedHandler handler;

        public Builder inFocusDisplaying(OSInFocusDisplayOption display) {
            this.display = display;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        // Each init applies only what its builder set, so separate init chains add up.
        public void init() {
            if (display != null) {
                inFocusDisplay = display;
            }
            if (handler != null) {
                openedHandler = handler;
            }
        }
    }
}
