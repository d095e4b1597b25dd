package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.InterstitialAds;
import com.onesignal.p;
import com.onesignal.q;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int shown = ShadowLog.getLogsForTag("InterstitialAd").size();
        assertTrue(shown > 0 && shown < 60);
        int drawnOne = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Advert random")) {
            drawnOne += item.msg.endsWith(" 1") ? 1 : 0;
        }
        assertEquals(drawnOne, shown);
    }

    @Test
    public void pushCustomKeyIsLoggedOnlyWhenPresent() throws Exception {
        OneSignalCustomKeyHandler handler = new OneSignalCustomKeyHandler();
        handler.a(opened("{\"customkey\":\"sale\"}"));
        handler.a(opened("{\"other\":\"x\"}"));
        assertEquals(1, ShadowLog.getLogsForTag("OneSignalExample").size());
        assertEquals("customkey set with value: sale", ShadowLog.getLogsForTag("OneSignalExample").get(0).msg);
    }

    static q opened(String data) throws Exception {
        q result = new q();
        result.d = new p();
        result.d.d = new JSONObject(data);
        return result;
    }
}
