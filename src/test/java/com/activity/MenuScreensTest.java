/*
 * Robolectric tests that drive the start, gift, settings and about screens by clicking menu items
 * and views, then read the intents each shadow activity recorded. Every test builds fresh
 * activities with setup(), which runs them through create, start and resume. assertStorePage
 * consumes the next started intent, so each check must follow its own click, in click order.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Prefix of the store page address; the expected data string is this prefix followed directly
     * by the package id.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    static void assertStorePage(Activity activity, String packageName) {
        // Pops the oldest started intent not yet read; if the click started nothing, next is null
        // and the following line errors instead of failing an assertion.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(STORE + packageName, next.getDataString());
    }

    @Test
    public void startMenuOpensSettingsAndGift() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // clickMenuItem fires the options item as if it were chosen from the toolbar menu.
        shadowOf(start).clickMenuItem(R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        shadowOf(start).clickMenuItem(R.id.iv_gift);
        // The gift screen is opened for a result, so it is read from the for-result queue, not
        // with getNextStartedActivity.
        ShadowActivity.IntentForResult gift = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(DisplayBigThemeView.class.getName(), gift.intent.getComponent().getClassName());
        assertEquals(1, gift.requestCode);
    }

    @Test
    public void crossPromotionOpensStorePages() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.lout_app2).performClick();
        assertStorePage(start, "com.welsatra.amazingphotoediotr");
        start.findViewById(R.id.lout_app3).performClick();
        assertStorePage(start, "com.welsatra.photofilter");

        // Built with no intent; its title and apply button lead to the same package that the
        // lout_app3 tile opens.
        DisplayBigThemeView gift = Robolectric.buildActivity(DisplayBigThemeView.class).setup().get();
        assertEquals("Photo Filter", ((TextView) gift.findViewById(R.id.tvTitle)).getText().toString());
        gift.findViewById(R.id.tvApply).performClick();
        assertStorePage(gift, "com.welsatra.photofilter");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.grid);
        // Four promoted apps, so position 3 is the last row.
        assertEquals(4, list.getAdapter().getItemCount());
        // Relies on setup() having laid out the list; a position with no view holder would give
        // null here.
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Cut Paste Photo Edit", ((TextView) row.findViewById(R.id.tvAppName)).getText().toString());
        row.performClick();
        assertStorePage(settings, "com.cut.paste.photoedit");
    }

    @Test
    public void aboutUsShowsTheVersionAndBackReturnsOk() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.lout_aboutus).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutusActivity.class.getName(), next.getComponent().getClassName());

        // Built with the intent the settings screen sent, so the about screen sees the same extras
        // it would on a device.
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class, next).setup().get();
        assertEquals("Photo Editor (V 1.0)", ((TextView) about.findViewById(R.id.tvappname)).getText().toString());
        TestPhotos.clickBack((Toolbar) about.findViewById(R.id.toolbar));
        assertTrue(about.isFinishing());
        // Back reports RESULT_OK rather than the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
    }
}
