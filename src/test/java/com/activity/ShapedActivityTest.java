/*
 * Tests ShapedActivity, which lays a shape overlay (ivPop) over the photo, fills the shape's
 * transparent areas with a colour and clears its black areas, then saves over the input file.
 * start() and tap() are shared setup and click helpers. overlay() reads the overlay bitmap after
 * each tap, so fill changes can be checked pixel by pixel.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapedActivityTest {
    ShapedActivity activity;
    String path;

    void start() throws Exception {
        path = TestPhotos.solid(Color.BLUE);
        activity = Robolectric.buildActivity(ShapedActivity.class, new Intent().putExtra("img", path)).setup().get();
    }

    /**
     * list is a view id; the row must already be laid out, or findViewHolderForAdapterPosition
     * returns null.
     */
    void tap(int list, int row) {
        RecyclerView grid = (RecyclerView) activity.findViewById(list);
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void aShapeIsSavedOverThePhoto() throws Exception {
        start();
        tap(R.id.grid, 1);
        // Picking a shape is what makes the overlay visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPop).getVisibility());

        // Waits up to about 5 seconds for the background save to finish the screen.
        TestPhotos.apply(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = TestPhotos.read(path);
        // The first shape is a round hole: the photo in the middle, the fill in the corners.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(Color.WHITE, saved.getPixel(5, 5));
    }

    @Test
    public void transparentTakesTheFillAndBlackIsCleared() throws Exception {
        start();
        tap(R.id.grid, 1);
        // (5, 5) is transparent in the shape's file, (100, 100) black.
        assertEquals(activity.getResources().getColor(R.color.shaped), overlay().getPixel(5, 5));
        assertEquals(Color.TRANSPARENT, overlay().getPixel(100, 100));
        // Colour rows 1 and 2 repaint only the transparent areas: (5, 5) changes each time while
        // (100, 100) stays cleared.
        tap(R.id.gridColor, 1);
        assertEquals(0xFFF44336, overlay().getPixel(5, 5));
        tap(R.id.gridColor, 2);
        assertEquals(0xFFFF9800, overlay().getPixel(5, 5));
        assertEquals(Color.TRANSPARENT, overlay().getPixel(100, 100));
    }

    Bitmap overlay() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivPop)).getDrawable()).getBitmap();
    }

    @Test
    public void aFailedSaveKeepsTheScreen() throws Exception {
        // A local path that hides the field, pointing into a folder the helper can delete.
        String path = TestPhotos.solidAlone(Color.BLUE);
        activity = Robolectric.buildActivity(ShapedActivity.class, new Intent().putExtra("img", path)).setup().get();
        // Deletes the file and its folder, taps apply, and expects the not_saved toast, no finish
        // and RESULT_CANCELED.
        TestPhotos.assertSaveFailsWithFolderGone(activity, path);
    }
}
