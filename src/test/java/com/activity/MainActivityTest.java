/*
 * Robolectric tests of MainActivity's sticker screen: the strip per tab, dragging, selection and
 * deletion, camera and gallery, and saving for PhotoEditActivity. Touches go to the rl_img canvas,
 * which routes them to its children top first. Every StickerView covers the canvas but declines a
 * down outside its rectangle and control. A touch therefore reaches the topmost sticker under the
 * finger, or else the photo.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // The 320 px canvas puts a new sticker's third-wide square at 106.7..213.3 on both axes.
    static final int MID = 160, CORNER = 107;

    MainActivity activity;
    RelativeLayout canvas;

    void start(int color) throws Exception {
        Intent intent = new Intent().putExtra("img", TestPhotos.solid(color));
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        canvas = (RelativeLayout) activity.findViewById(R.id.rl_img);
    }

    /**
     * Idles first so the RecyclerView has laid out its rows, since
     * findViewHolderForAdapterPosition returns null for an unlaid position. Idles after so the new
     * sticker is attached, then returns the canvas's last child as that sticker.
     */
    View tapRow(int position) {
        idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);
        View row = grid.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        idle();
        return canvas.getChildAt(canvas.getChildCount() - 1);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void drag(float x, float y, float toX) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, toX, y);
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    int photoPixel() {
        ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void eachTabFillsTheStripAndAStickerIsRenderedIntoTheEditedPhoto() throws Exception {
        // This order must match the order of the eight tabs, as index i is compared with tab i.
        int[][] categories = {AppResources.earStickers, AppResources.muzzleStickers,
                AppResources.tearStickers, AppResources.eyeStickers, AppResources.tongueStickers,
                AppResources.flowerCrownStickers, AppResources.tiaraStickers, AppResources.rainbowStickers};
        start(Color.BLUE);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid);
        int sticker = 0;
        for (int i = 0; i < 8; i++) {
            tabs.getTabAt(i).select();
            idle();
            assertEquals(categories[i].length, grid.getAdapter().getItemCount());
            ImageView image = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivimg);
            // The centre pixel of the first sticker's resource must equal the centre of its
            // thumbnail; after the loop, sticker holds the eighth tab's value.
            sticker = centre(BitmapFactory.decodeResource(activity.getResources(), categories[i][0]));
            assertEquals(sticker, centre(((BitmapDrawable) image.getDrawable()).getBitmap()));
        }

        tapRow(0);
        // Moving the centre by -100 puts the square at 6.7..113.3 in x, so its centre lands at
        // (60, 160) and (160, 160) is left showing the blue photo.
        drag(MID, MID, 60);
        shadowOf(activity).clickMenuItem(R.id.iv_apply);
        // awaitStart yields the activity started for a result after the apply.
        ShadowActivity.IntentForResult editor = TestPhotos.awaitStart(activity);

        assertEquals(PhotoEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(4, editor.requestCode);
        String png = editor.intent.getStringExtra("img");
        assertTrue(png.startsWith(AppResources.appDirectory));
        Bitmap saved = TestPhotos.read(png);
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        assertEquals(sticker, saved.getPixel(60, MID));
        assertEquals(Color.BLUE, saved.getPixel(MID, MID));

        // Sharing done: the OK comes back down the chain.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aTouchedStickerComesToFrontAndItsDeleteControlRemovesItWhileInEdit() throws Exception {
        start(Color.BLUE);
        View first = tapRow(0);
        View second = tapRow(1);
        // The down at the centre hits second, the top one, and drags it to 206.7..313.3. The next
        // tap misses second, falls to first, and brings first to the front.
        drag(MID, MID, MID + 100);
        tap(MID, MID);
        assertSame(first, canvas.getChildAt(canvas.getChildCount() - 1));

        // A tap on the photo ends editing, so the control no longer removes.
        tap(20, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // (107, 107) is about 0.4 px from first's top-left corner, inside the control's radius.
        // Out of edit, though, the down skips the delete check and counts as a touch on the body.
        tap(CORNER, CORNER);
        assertSame(canvas, first.getParent());

        // The test expects this tap on the body to put first back in edit, so the corner tap after
        // it removes first and leaves second.
        tap(MID, MID);
        tap(CORNER, CORNER);
        assertNull(first.getParent());
        assertSame(canvas, second.getParent());
    }

    @Test
    public void theMenuCameraAndGalleryReplaceThePhoto() throws Exception {
        TestPhotos.keepStorage();
        start(Color.BLUE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the package manager finds a camera to
        // handle it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A device has this folder; the camera writes into a file made there.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();

        shadowOf(activity).clickMenuItem(R.id.iv_camera);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, capture.requestCode);
        Bitmap shot = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        // The test plays the camera: it writes a 50 x 50 red PNG through the Uri the activity
        // passed as EXTRA_OUTPUT, then returns OK.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        OutputStream out = activity.getContentResolver().openOutputStream(output);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(Color.RED, photoPixel());

        shadowOf(activity).clickMenuItem(R.id.iv_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(222, pick.requestCode);
        // The gallery result carries a file: Uri of a new green photo in its data.
        Uri green = Uri.fromFile(new File(TestPhotos.solid(Color.GREEN)));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(green));
        assertEquals(Color.GREEN, photoPixel());
    }

    @Test
    public void theCanvasIsDrawnOnTheUiThreadForTheSave() throws Exception {
        start(Color.BLUE);
        final boolean[] drawnElsewhere = {false};
        canvas.addView(new View(activity) {
            @Override
            public void draw(android.graphics.Canvas c) {
                drawnElsewhere[0] |= Thread.currentThread() != Looper.getMainLooper().getThread();
                super.draw(c);
            }
        });
        idle();
        shadowOf(activity).clickMenuItem(R.id.iv_apply);
        assertTrue(new File(TestPhotos.awaitStart(activity).intent.getStringExtra("img")).exists());
        // The save has finished by now, so a draw on a worker thread would already have set the
        // flag.
        assertFalse(drawnElsewhere[0]);
    }
}
