package com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;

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

    /** Runs the main looper until the activity finishes, as its AsyncTask save ends with finish(). */
    public static void awaitFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
