/*
 * Runs at application start: it stores itself in a static field and initialises OneSignal twice,
 * once to turn off display of notifications that arrive while the app is open and once to register
 * the handler for opened notifications.
 */
package com.activity;

import android.app.Application;

import com.welsatra.photoeditor.selfiestickercamera.utils.OneSignalCustomKeyHandler;
import com.onesignal.OneSignal;

public class AppController extends Application {
    private static AppController instance;

    public void onCreate() {
        super.onCreate();
        instance = this;
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None).init();
        OneSignal.startInit(this).setNotificationOpenedHandler(new OneSignalCustomKeyHandler()).init();
    }
}
