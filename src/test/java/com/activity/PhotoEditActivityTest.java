/*
 * Tests PhotoEditActivity, which opens on a PNG path passed as the "img" extra. The @Before method
 * gives each test a fresh solid blue 200x200 photo and a set-up activity. Its tabs launch the
 * editors for a result with request 3 on that path, and an OK result makes it reload the file. The
 * apply item asks for a rating, then saves, opens ShareActivity with request 4, and finishes with
 * OK once sharing returns OK. The back arrow asks before discarding.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    String path;
    PhotoEditActivity activity;

    @Before
    public void start() throws Exception {
        path = TestPhotos.solid(Color.BLUE);
        Intent intent = new Intent().putExtra("img", path);
        activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
    }

    @Test
    public void eachTabOpensItsEditorOnTheFileAndAnOkReloadsIt() throws Exception {
        // Listed in tab order, indexes 0 to 6; a tab whose editor differs fails at the class-name
        // check.
        Class<?>[] editors = {ToolActivity.class, EffectActivity.class, TextActivity.class,
                FrameActivity.class, SignatureActivity.class, GlareActivity.class, ShapedActivity.class};
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        ShadowActivity.IntentForResult opened = null;
        for (int i = 0; i < editors.length; i++) {
            // Tab 0 is selected at setup, so selecting it is a reselect.
            tabs.getTabAt(i).select();
            // Pops the intent this selection started, so the next pass checks only the editor that
            // tab opens.
            opened = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(editors[i].getName(), opened.intent.getComponent().getClassName());
            assertEquals(path, opened.intent.getStringExtra("img"));
            assertEquals(3, opened.requestCode);
        }

        // The editor saved over the file.
        assertTrue(new File(TestPhotos.solid(Color.RED)).renameTo(new File(path)));
        // Replays the last editor's intent with RESULT_OK; the shown pixel turning from blue to
        // red proves the file is decoded again, not taken from memory.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        assertEquals(Color.RED, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void saveAsksToRateAndItsCancelSavesAndShares() throws Exception {
        // The apply item is what triggers the rating prompt and the save.
        shadowOf(activity).clickMenuItem(R.id.iv_apply);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        TextView title = (TextView) rate.findViewById(R.id.title1);
        assertEquals("Love " + activity.getString(R.string.app_name) + "?", title.getText().toString());
        // The negative button on the rating prompt still goes on to save and share.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The save runs in the background, so awaitStart pumps the main looper up to 200 times, 25
        // ms apart, about 5 seconds, until something is started.
        ShadowActivity.IntentForResult share = TestPhotos.awaitStart(activity);

        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(path, share.intent.getStringExtra("img"));
        assertEquals(4, share.requestCode);
        Bitmap saved = TestPhotos.read(path);
        // The 200x200 input is saved at 320x320, so the centre of the saved image is (160, 160),
        // still blue.
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        assertEquals(Color.BLUE, saved.getPixel(160, 160));

        // Sharing done: the OK comes back down the chain.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        // The OK from sharing finishes this screen with OK, passing the result on to its own
        // caller.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theBackArrowAsksToDiscardAndOnlyDiscardCloses() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        TestPhotos.clickBack(toolbar);
        // The discard prompt is a support-library AlertDialog, so it is fetched through
        // ShadowDialog and cast, not through ShadowAlertDialog.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = (TextView) ask.findViewById(android.R.id.message);
        assertEquals("Discard changes?", message.getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal the click posted, so isShowing reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        TestPhotos.clickBack(toolbar);
        ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("DISCARD", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
