/*
 * Checks ToolActivity on a photo of colour B with an A quarter at its top left. The bars on tab 0
 * and the flips and turns on tab 2 are read back from pixels, both from the shown drawable and
 * from the saved file, while tab 1 only shows a toast. The tests sample the centres of the
 * quarters, so finding colour A at one of them shows where the A quarter went.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.widget.SeekBar;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolActivityTest {
    // The photo: B with an A quarter at its top left.
    static final int A = 0xFF603020, B = 0xFF204060;

    ToolActivity activity;

    void start() throws Exception {
        Intent intent = new Intent().putExtra("img", TestPhotos.block(B, A, 100, 100));
        activity = Robolectric.buildActivity(ToolActivity.class, intent).setup().get();
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
    }

    void tab(int i) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(i).select();
    }

    @Test
    public void barsAndFlipReachTheSavedImage() throws Exception {
        start();
        tap(R.id.lout_brightness);
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(255 + 40);
        tap(R.id.lout_contrast);
        ((SeekBar) activity.findViewById(R.id.seekbarContrast)).setProgress(100);
        tap(R.id.lout_saturation);
        ((SeekBar) activity.findViewById(R.id.seekbarSaturation)).setProgress(100);
        tab(1);
        assertEquals("Currently not available!..", ShadowToast.getTextOfLatestToast());
        tab(2);
        tap(R.id.lout_flip_horizontal);

        TestPhotos.apply(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = TestPhotos.read(activity.imagePath);
        // Plain contrast and saturation, 40 brighter, the A quarter now at the top right.
        int w = saved.getWidth();
        assertEquals(A + 0x282828, saved.getPixel(w * 3 / 4, w / 4));
        assertEquals(B + 0x282828, saved.getPixel(w / 4, w / 4));
    }

    @Test
    public void rotateButtonsTurnAQuarterEachWayAndFlipsKeepTheBitmap() throws Exception {
        start();
        tab(2);
        int[] buttons = {R.id.lout_rotate_left, R.id.lout_rotate_left, R.id.lout_rotate_right, R.id.lout_rotate_right};
        // Left subtracts 90 and right adds 90, wrapping at 360: 0 becomes 270, then 180, then 270
        // and 0 again.
        int[] counter = {270, 180, 270, 0};
        // Where A lands: left turns anticlockwise, right clockwise, a quarter each tap.
        int[][] spots = {{50, 150}, {150, 150}, {50, 150}, {50, 50}};
        for (int i = 0; i < 4; i++) {
            tap(buttons[i]);
            assertEquals(counter[i], activity.rotation);
            assertEquals(A, shown().getPixel(spots[i][0], spots[i][1]));
        }
        tap(R.id.lout_flip_horizontal);
        assertEquals(A, shown().getPixel(150, 50));
        tap(R.id.lout_flip_horizontal);
        assertEquals(A, shown().getPixel(50, 50));
        tap(R.id.lout_flip_vertical);
        // A later turn starts from the flipped image.
        tap(R.id.lout_rotate_right);
        assertEquals(A, shown().getPixel(50, 50));
        assertEquals(A, activity.bitmap.getPixel(50, 50));
    }

    @Test
    public void aFailedSaveKeepsTheScreen() throws Exception {
        String path = TestPhotos.solidAlone(B);
        activity = Robolectric.buildActivity(ToolActivity.class, new Intent().putExtra("img", path)).setup().get();
        TestPhotos.assertSaveFailsWithFolderGone(activity, path);
    }

    Bitmap shown() {
        // Assumes the photo view holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
    }
}
