/*
 * Robolectric tests of EffectActivity over a photo file passed in the "img" extra; overlay picks a
 * tab and taps a row. The first test sets blur, two overlays and opacity, applies, then reads
 * pixels back from the saved file. The second hands a photo to
 * TestPhotos.assertSaveFailsWithFolderGone.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {
    EffectActivity activity;

    // Selects an overlay tab and taps the first overlay of its list.
    void overlay(int tab) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Lets work posted by the tab selection run, so the grid shows that tab's rows before one
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    @Test
    public void blurAndOverlaysReachTheSavedImage() throws Exception {
        // Black left half, white right half.
        String path = TestPhotos.block(Color.WHITE, Color.BLACK, 100, 200);
        activity = Robolectric.buildActivity(EffectActivity.class, new Intent().putExtra("img", path)).setup().get();
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(40);
        View pop = activity.findViewById(R.id.ivPop);
        overlay(1);
        assertEquals(View.VISIBLE, pop.getVisibility());
        // Right after an overlay is picked it is expected at alpha 150/255.
        assertEquals(150 / 255f, pop.getAlpha(), 0.001f);
        // The second overlay is then set fully opaque with opacity 255, so its pixel at (5, 5) can
        // be compared exactly.
        overlay(2);
        ((SeekBar) activity.findViewById(R.id.seekbarOpacity)).setProgress(255);

        TestPhotos.apply(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = TestPhotos.read(path);
        int w = saved.getWidth();
        // Grey near the edge of the two halves, and the opaque paper overlay at its top left.
        int edge = Color.red(saved.getPixel(w / 2 - 10, w / 2));
        // A value strictly between 0 and 255 shows the blur from progress 40 mixed the two halves.
        assertTrue(edge > 0 && edge < 255);
        assertEquals(0xFFD7D98D, saved.getPixel(5, 5));
    }

    @Test
    public void aFailedSaveKeepsTheScreen() throws Exception {
        String path = TestPhotos.solidAlone(Color.BLUE);
        activity = Robolectric.buildActivity(EffectActivity.class, new Intent().putExtra("img", path)).setup().get();
        TestPhotos.assertSaveFailsWithFolderGone(activity, path);
    }
}
