/*
 * Robolectric tests of ad scheduling and push handling, checked only through the log lines
 * captured by ShadowLog. The first test drives the main looper's fake clock around the
 * three-second mark. The second feeds OneSignalCustomKeyHandler hand-built open results.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.InterstitialAds;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.welsatra.photoeditor.selfiestickercamera.utils.OneSignalCustomKeyHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPushTest {

    @Test
    public void aboutOneScheduledAdInThreeIsShownThreeSecondsLater() {
        for (int i = 0; i < 60; i++) {
            new InterstitialAds(RuntimeEnvironment.getApplication()).scheduleAd();
        }
        // At 2900 ms of looper time no "InterstitialAd" line may exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

        // 200 ms more reaches 3100 ms, by which point some of the 60 ads must show, but not every
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int shown = ShadowLog.getLogsForTag("InterstitialAd").size();
        assertTrue(shown > 0 && shown < 60);
        int drawnOne = 0;
        // Counts the "Advert random" lines ending in " 1"; the test requires exactly that many ads
        // to have been shown.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Advert random")) {
            drawnOne += item.msg.endsWith(" 1") ? 1 : 0;
        }
        assertEquals(drawnOne, shown);
    }

    @Test
    public void pushCustomKeyIsLoggedOnlyWhenPresent() throws Exception {
        OneSignalCustomKeyHandler handler = new OneSignalCustomKeyHandler();
        handler.notificationOpened(opened("{\"customkey\":\"sale\"}"));
        handler.notificationOpened(opened("{\"other\":\"x\"}"));
        // Only the payload carrying customkey may log; the one with just "other" must add no line.
        assertEquals(1, ShadowLog.getLogsForTag("OneSignalExample").size());
        assertEquals("customkey set with value: sale", ShadowLog.getLogsForTag("OneSignalExample").get(0).msg);
    }

    /**
     * Builds the smallest open result the test needs, with only notification, payload and
     * additionalData set.
     */
    static OSNotificationOpenResult opened(String data) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject(data);
        return result;
    }
}
