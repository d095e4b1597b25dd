/*
 * Robolectric test that a glare overlay dragged on GlareActivity is saved at its new place in the
 * photo file. Touch events go straight to ivPop, so its own touch handling moves it. Apply then
 * writes the composed image over the "img" path.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlareActivityTest {

    @Test
    public void aDraggedGlareIsSavedWhereItWasDropped() throws Exception {
        String path = TestPhotos.solid(Color.BLUE);
        GlareActivity activity = Robolectric.buildActivity(GlareActivity.class,
                new Intent().putExtra("img", path)).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        View pop = activity.findViewById(R.id.ivPop);
        assertEquals(View.VISIBLE, pop.getVisibility());
        // The first glare is a green spot near the top right; drag it 100 px left and down.
        long t = SystemClock.uptimeMillis();
        // The events run from (240, 70) to (140, 170), a shift of -100 in x and +100 in y, all
        // under one down time.
        pop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 70, 0));
        pop.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 190, 120, 0));
        pop.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, 170, 0));
        pop.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 140, 170, 0));

        TestPhotos.apply(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = TestPhotos.read(path);
        // Shifting by (-100, +100) carries the spot near (245, 70) to about (145, 170), and its
        // old place must read pure blue again.
        assertEquals(0xFFACFF8C, saved.getPixel(145, 170));
        assertEquals(Color.BLUE, saved.getPixel(245, 70));
    }
}
