/*
 * Drives TextActivity end to end under Robolectric. start() opens it on a white photo file, and
 * its setup at once starts AddTextActivity for a result; the tests feed the typed text back with
 * receiveResult. pick() opens a tool's list and taps a row of the shared grid. shot() renders the
 * image area into a bitmap, and count() tallies pixels of one exact colour, so each styling step
 * is checked by how those tallies change. TestPhotos.apply then saves, and the file at path is
 * read back.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    // The second colour of the list and the colour of the first pattern's tile.
    static final int ORANGE = 0xFFFF9800, TEAL = 0xFF5CE6D0;

    TextActivity text;
    String path;

    /**
     * Fills text and path, which the other helpers and the tests read, so it runs first in each
     * test; it returns what the activity started for a result during its setup.
     */
    IntentForResult start() throws Exception {
        path = TestPhotos.solid(Color.WHITE);
        text = Robolectric.buildActivity(TextActivity.class, new Intent().putExtra("img", path)).setup().get();
        return shadowOf(text).getNextStartedActivityForResult();
    }

    // Opens a tool's list and taps one of its rows.
    void pick(int tool, int row) {
        text.findViewById(tool).performClick();
        // Runs the work the click queued on the main thread, so the opened list is in the grid
        // before its row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) text.findViewById(R.id.grid);
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    Bitmap shot() {
        shadowOf(Looper.getMainLooper()).idle();
        View image = text.findViewById(R.id.rl_img);
        // The bitmap takes the laid-out view's size; a view of zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int count(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            // Only an exact ARGB match counts, so edge pixels blended with the white photo are
            // left out.
            n += pixel == color ? 1 : 0;
        }
        return n;
    }

    @Test
    public void typedTextBecomesAStyledStickerInTheSavedImage() throws Exception {
        IntentForResult next = start();
        assertEquals(AddTextActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(6, next.requestCode);
        AddTextActivity add = Robolectric.buildActivity(AddTextActivity.class, next.intent).setup().get();
        ((EditText) add.findViewById(R.id.etEdittext)).setText("Hi");
        add.findViewById(R.id.ivDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent typed = shadowOf(add).getResultIntent();
        assertEquals("Hi", typed.getStringExtra("text"));
        shadowOf(text).receiveResult(next.intent, Activity.RESULT_OK, typed);

        pick(R.id.lout_color, 1);
        int small = count(shot(), ORANGE);
        assertTrue(small > 0);
        text.findViewById(R.id.lout_textsize).performClick();
        ((SeekBar) text.findViewById(R.id.seekbarBlur)).setProgress(56);
        Bitmap big = shot();
        assertTrue(count(big, ORANGE) > small);
        pick(R.id.lout_textstyle, 1);
        assertFalse(big.sameAs(shot()));
        pick(R.id.lout_pattern, 1);
        // The pattern fills the letters with its tile, so no plain orange pixel is left.
        assertEquals(0, count(shot(), ORANGE));

        TestPhotos.apply(text);
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(count(TestPhotos.read(path), TEAL) > 0);
    }

    @Test
    public void emptyTextGivesTheAppName() throws Exception {
        AddTextActivity add = Robolectric.buildActivity(AddTextActivity.class, start().intent).setup().get();
        add.findViewById(R.id.ivDone).performClick();
        assertEquals(add.getString(R.string.app_name), shadowOf(add).getResultIntent().getStringExtra("text"));
    }

    @Test
    public void patternRowZeroClearsThePattern() throws Exception {
        Intent asked = start().intent;
        // Hands back typed text directly, without running AddTextActivity.
        shadowOf(text).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("text", "Hi"));
        pick(R.id.lout_pattern, 1);
        assertTrue(count(shot(), TEAL) > 0);
        pick(R.id.lout_pattern, 0);
        assertEquals(0, count(shot(), TEAL));
    }
}
