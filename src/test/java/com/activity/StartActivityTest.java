/*
 * Tests StartActivity's entry paths: the tiles and toolbar title, the runtime permission request
 * with code 124, picking from the gallery with request 222 using either a file Uri or a MediaStore
 * content Uri, and a camera photo with request 111 written through the app's FileProvider into
 * DCIM/Camera. Every path ends with MainActivity started for result 4 on the photo path, which
 * assertEditorOpened checks and consumes. The camera tests call cameraFolder before building the
 * activity, so the capture intent has an activity to resolve to and storage sits in one stable
 * folder.
 */
package com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.welsatra.photoeditor.selfiestickercamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * assertArrayEquals compares order, so the activity must request permissions in exactly this
     * order.
     */
    static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Each call builds a new activity, so onCreate runs again and repeats the permission check.
     */
    StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks that MainActivity was started on the path with request 4. */
    static void assertEditorOpened(Activity activity, String path) {
        // Consumes the intent, so a second call on the same start gets nothing.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(path, next.intent.getStringExtra("img"));
        assertEquals(4, next.requestCode);
    }

    @Test
    public void startScreenShowsTilesAndAsksForPermissions() {
        // The manifest's application class is AppController.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        StartActivity activity = start();
        assertEquals("Photo Editor", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Camera", text(activity, R.id.tvCamera));
        assertEquals("Gallery", text(activity, R.id.tvGallery));
        assertEquals("Amazing Photo Editor", text(activity, R.id.tvapp2));
        assertEquals("Photo Filter", text(activity, R.id.tvapp3));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(ALL, request.requestedPermissions);
        assertEquals(124, request.requestCode);
    }

    @Test
    public void onlyPermissionsNotGrantedAreAskedFor() {
        // With the first and third granted, only write storage is left to request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL[0], ALL[2]);
        assertArrayEquals(new String[]{ALL[1]},
                shadowOf(start()).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL[1]);
        // Once all three are granted, no request is made at all, so there is none to read.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void galleryFileOpensInTheEditor() throws Exception {
        StartActivity activity = start();
        activity.findViewById(R.id.lout_gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals(222, chooser.requestCode);

        String path = TestPhotos.solid(Color.RED);
        // A file Uri: its path reaches the editor unchanged.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(path))));
        assertEditorOpened(activity, path);
    }

    @Test
    public void galleryContentUriIsResolvedThroughMediaStore() throws Exception {
        // Final so the anonymous provider can return it.
        final String path = TestPhotos.solid(Color.GREEN);
        // The media provider's row for the picked image, holding its file path
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            // Ignores the Uri and selection; addRow gives one value, so this works only when the
            // activity queries exactly one column, which then holds the path.
            public Cursor query(Uri uri, String[] columns, String s, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{path});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] args) { return 0; }
        });
        StartActivity activity = start();
        activity.findViewById(R.id.lout_gallery).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Any id works, since the fake provider answers every query the same.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEditorOpened(activity, path);
    }

    /** A camera app, and the camera folder in DCIM inside external storage, as on a device. */
    static File cameraFolder() {
        // Registers a placeholder camera activity whose filter matches ACTION_IMAGE_CAPTURE with
        // the DEFAULT category that implicit starts require.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        // Must come before the DCIM path is computed, so the folder lies under the fixed storage
        // root.
        TestPhotos.keepStorage();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Created ahead of time so the photo's parent can be compared canonically.
        dir.mkdirs();
        return dir;
    }

    @Test
    public void cameraPhotoOpensInTheEditor() throws Exception {
        File dir = cameraFolder();
        StartActivity activity = start();
        activity.findViewById(R.id.lout_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(111, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content Uri from the app's FileProvider.
        assertEquals("com.welsatra.photoeditor.selfiestickercamera.provider", output.getAuthority());
        // The camera writes its photo through the content Uri
        OutputStream out = activity.getContentResolver().openOutputStream(output);
        // Three bytes stand in for the image; the length check later proves this same file
        // received them.
        out.write(new byte[]{1, 2, 3});
        out.close();

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Peeks so the intent stays queued for assertEditorOpened to consume.
        ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
        File photo = new File(next.intent.getStringExtra("img"));
        // Canonical files, so links or relative parts in either path do not break the comparison.
        assertEquals(dir.getCanonicalFile(), photo.getParentFile().getCanonicalFile());
        assertEquals(3, photo.length());
        assertEditorOpened(activity, photo.getPath());
    }

    @Test
    public void cameraPhotoOpensAfterTheScreenIsRecreatedMeanwhile() throws Exception {
        File dir = cameraFolder();
        // The controller is kept so the activity can be rebuilt mid-capture.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        controller.get().findViewById(R.id.lout_camera).performClick();
        Uri output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Opening and closing the stream creates the empty photo file.
        controller.get().getContentResolver().openOutputStream(output).close();

        // Destroys and rebuilds the activity while the camera is out; the test passes only if the
        // new instance knows the pending photo location.
        controller.recreate();
        // Delivered directly to the new instance, as the started-activity record belongs to the
        // old one.
        shadowOf(controller.get()).callOnActivityResult(111, Activity.RESULT_OK, null);
        String photo = shadowOf(controller.get()).peekNextStartedActivityForResult().intent.getStringExtra("img");
        assertEditorOpened(controller.get(), photo);
        assertEquals(dir.getCanonicalFile(), new File(photo).getParentFile().getCanonicalFile());
    }
}
