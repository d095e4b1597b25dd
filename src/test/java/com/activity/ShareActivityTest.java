/*
 * Checks that ShareActivity shows the photo from "img", shares it as a PNG through a chooser
 * wrapping ACTION_SEND, and returns OK when the back arrow is tapped.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void shareSendsThePngThroughTheProviderAndBackReturnsOk() throws Exception {
        // Keeps external storage at appDirectory's parent, so FileProvider roots set up by an
        // earlier test still cover this photo.
        TestPhotos.keepStorage();
        Intent intent = new Intent().putExtra("img", TestPhotos.solid(Color.GREEN));
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        assertEquals(Color.GREEN, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));

        activity.findViewById(R.id.tvShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the app's FileProvider authority, package name plus
        // ".provider", not a file Uri.
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        // Decoding through the content resolver proves the Uri resolves back to the same green
        // file.
        Bitmap sent = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        assertEquals(Color.GREEN, sent.getPixel(0, 0));

        TestPhotos.clickBack((Toolbar) activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
