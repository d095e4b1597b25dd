/*
 * Robolectric tests that a frame picked in FrameActivity is drawn into the photo file given by
 * "img" and written over it, and that a failed save leaves the screen open.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    @Test
    public void aFrameIsSavedOverThePhoto() throws Exception {
        String path = TestPhotos.solid(Color.BLUE);
        Intent intent = new Intent().putExtra("img", path);
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);
        // Adapter position 1 is tapped; after it the frame overlay ivPop must be visible.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPop).getVisibility());

        TestPhotos.apply(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = TestPhotos.read(path);
        // The saved image is square, and the frame lies over the border only: the centre stays
        // blue while the pixel at (2, 2) does not.
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertNotEquals(Color.BLUE, saved.getPixel(2, 2));
    }

    @Test
    public void aFailedSaveKeepsTheScreen() throws Exception {
        String path = TestPhotos.solidAlone(Color.BLUE);
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class, new Intent().putExtra("img", path)).setup().get();
        // The checks for a failed save are in TestPhotos.assertSaveFailsWithFolderGone; this test
        // only provides an activity over a photo made by solidAlone.
        TestPhotos.assertSaveFailsWithFolderGone(activity, path);
    }
}
