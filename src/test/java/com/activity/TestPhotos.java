package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Test support: photos to edit, and waiting for an editor's background save. */
public class TestPhotos {

    /** Writes a PNG of one colour into the app's folder and returns its path. */
    public static String solid(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return write(bitmap);
    }

    public static String write(Bitmap bitmap) throws Exception {
        File dir = new File(AppResources.appDirectory);
        dir.mkdirs();
        File file = File.createTempFile("photo", ".png", dir);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    public static Bitmap read(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Taps apply once the screen is laid out, as a user would, and waits for the save. */
    public static void apply(Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.iv_apply);
        awaitFinish(activity);
    }

    /** Runs the main looper until the activity finishes, as its AsyncTask save ends with finish(). */
    public static void awaitFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** A photo of one colour in a folder of its own, for a test that takes the folder away. */
    public static String solidAlone(int color) throws Exception {
        File dir = new File(AppResources.appDirectory, "alone" + System.nanoTime());
        dir.mkdirs();
        File photo = new File(dir, "photo.png");
        new File(solid(color)).renameTo(photo);
        return photo.getPath();
    }

    /**
     * Takes the photo and its folder away, as another app may while the editor is open, then taps
     * apply: the save fails, says so, and the screen stays without a result.
     */
    public static void assertSaveFailsWithFolderGone(Activity activity, String path) throws InterruptedException {
        File photo = new File(path);
        photo.delete();
        photo.getParentFile().delete();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.iv_apply);
        String failed = activity.getString(R.string.not_saved);
        for (int i = 0; i < 200 && !activity.isFinishing() && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Writes a photo of one colour with a w x h block of another at its top left. */
    public static String block(int back, int color, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(back);
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, color);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return write(bitmap);
    }

    /** Runs the main looper until the activity starts another, as a background save ends so. */
    public static ShadowActivity.IntentForResult awaitStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Taps the toolbar's back arrow: the one ImageButton among its children. */
    public static void clickBack(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Robolectric gives each test new storage folders, while AppResources.appDirectory and
     * FileProvider's roots stay from the first test that read them: keep storage in that one folder.
     */
    public static void keepStorage() {
        java.nio.file.Path root = new File(AppResources.appDirectory).getParentFile().toPath();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
    }
}
