/*
 * Draws one horizontal stroke on SignatureActivity's ink view in a colour picked from its grid,
 * applies, and checks that the saved file has that colour along the stroke and white away from it.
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
public class SignatureActivityTest {

    @Test
    public void aStrokeInThePickedColourIsSaved() throws Exception {
        String path = TestPhotos.solid(Color.WHITE);
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class,
                new Intent().putExtra("img", path)).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);
        // The sixth colour of the list, 0xFF2196F3.
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        View ink = activity.findViewById(R.id.ink_view);
        // All three events share t as their down time, 10 ms apart, so the view reads them as one
        // gesture.
        long t = SystemClock.uptimeMillis();
        // The stroke runs along y = 100 from x = 40 through 160 to 280.
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, 100, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 280, 100, 0));

        // Waits for the background save to finish the screen.
        TestPhotos.apply(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = TestPhotos.read(path);
        // (100, 100) and (220, 100) lie on the stroke between the touch points.
        assertEquals(0xFF2196F3, saved.getPixel(100, 100));
        assertEquals(0xFF2196F3, saved.getPixel(220, 100));
        // 50 px below the stroke the photo stays white.
        assertEquals(Color.WHITE, saved.getPixel(100, 150));
    }
}
