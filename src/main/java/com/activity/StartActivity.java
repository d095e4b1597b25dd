/*
 * Home screen that lets the user pick a photo from the camera or the gallery and passes its file
 * path to MainActivity under the "img" extra. initViews wires the toolbar, two cross-promotion
 * tiles that open store pages, runtime permission requests on API 23 and up, and the click
 * listeners. The camera path first creates an empty temp JPEG, keeps its "file:" path in
 * cameraUri, hands a FileProvider URI for it to the camera app, and on return checks that the file
 * exists, scans it and forwards its path. The gallery path resolves the picked URI to a File
 * through UriPathResolver. onActivityResult tells the flows apart by request codes 111 (camera),
 * 222 (gallery) and 2.
 */
package com.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;
import com.welsatra.photoeditor.selfiestickercamera.utils.UriPathResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView textGallery, textCamera, textApp2, textApp3;
    LinearLayout layoutGallery, layoutCamera, layoutApp2, layoutApp3;
    /**
     * Holds the file resolved from the last gallery pick.
     */
    File selectedFile;
    Bitmap bitmap;
    /**
     * The string "file:" plus the absolute path of the temp file made for the camera;
     * createImageFile sets it, onActivityResult reads it, and onSaveInstanceState carries it
     * across recreation.
     */
    String cameraUri;
    ImageView imageApp2, imageApp3;

    /**
     * Must run after setContentView, since every view here comes from findViewById; it ends by
     * attaching the click listeners, so the tiles do nothing before it returns.
     */
    public void initViews() {


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        // apply custom font to toolbar text
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                // The title TextView is found by comparing its text with getTitle() before
                // setTitle below changes the title, so the custom font and 30 sp size land on that
                // view; the loop stops at the first match.
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(font);
                    tv.setTextSize(30);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));


        layoutCamera = (LinearLayout) findViewById(R.id.lout_camera);
        layoutGallery = (LinearLayout) findViewById(R.id.lout_gallery);
        layoutApp2 = (LinearLayout) findViewById(R.id.lout_app2);
        layoutApp3 = (LinearLayout) findViewById(R.id.lout_app3);

        imageApp2 = (ImageView) findViewById(R.id.ivapp2);
        imageApp3 = (ImageView) findViewById(R.id.ivapp3);

        textApp2 = (TextView) findViewById(R.id.tvapp2);
        textApp3 = (TextView) findViewById(R.id.tvapp3);

        // The two cross-promotion tiles read index 0 and 1 of the label, icon and package arrays
        // in AppResources; tile 2 uses index 0 and tile 3 uses index 1 throughout, including in
        // setClickListeners.
        textApp2.setText(AppResources.crossPromoLabels[0]);
        textApp3.setText(AppResources.crossPromoLabels[1]);


        textCamera = (TextView) findViewById(R.id.tvCamera);
        textGallery = (TextView) findViewById(R.id.tvGallery);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");

        textCamera.setTypeface(font);
        textGallery.setTypeface(font);

        textApp2.setTypeface(font);
        textApp3.setTypeface(font);

        imageApp2.setBackgroundResource(AppResources.splashIcons[0]);
        imageApp3.setBackgroundResource(AppResources.splashIcons[1]);


        // Runtime permission checks exist only from API 23; below it, permissions granted at
        // install apply and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();
        }

        setClickListeners();
    }


    /**
     * Adds permission to permsToCheck when it is not granted, and returns false only in that case
     * when no rationale should be shown, which the platform reports both before the first request
     * and after the user chose not to be asked again; a granted permission adds nothing and
     * returns true.
     */
    @TargetApi(23)
    private boolean addIfDenied(List<String> permsToCheck, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permsToCheck.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(23)
    private void requestMissingPermissions() {
        ArrayList<String> rationales = new ArrayList<String>();
        List<String> perms = new ArrayList<String>();
        if (!addIfDenied(perms, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            rationales.add("Read Storage");
        }

        if (!addIfDenied(perms, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            rationales.add("Write Storage");
        }

        if (!addIfDenied(perms, Manifest.permission.CAMERA)) {
            rationales.add("Camera");
        }

        // A request is made only when at least one of storage read, storage write or camera is
        // missing, and it asks for all missing ones together under request code 124.
        if (perms.size() > 0) {
            if (rationales.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    requestPermissions(perms.toArray(new String[perms.size()]),
                            124);
                }
            } else {
                requestPermissions(perms.toArray(new String[perms.size()]),
                        124);
            }
        }
    }


    /**
     * id indexes crossPromoPackageIds, so only 0 and 1 are passed here; the package id is appended
     * to the store's details URL and opened with ACTION_VIEW.
     */
    public void openAppInPlayStore(int id) {
        String url = "https://play.google.com/store/apps/details?id=" + AppResources.crossPromoPackageIds[id];

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void setClickListeners() {

        layoutApp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppInPlayStore(0);
            }
        });

        layoutApp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppInPlayStore(1);
            }
        });


        layoutCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An IOException from dispatchTakePicture is only logged, so the tap then has
                    // no visible effect.
                    dispatchTakePicture();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks from the external images collection through a chooser; the picked URI
                // comes back under request code 222.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), 222);
            }
        });

    }


    private void dispatchTakePicture() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        // Does nothing at all when no installed app handles ACTION_IMAGE_CAPTURE.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // A failed temp-file creation ends the capture silently, before any camera app
                // starts.
                return;
            }
            if (photoFile != null) {
                // The authority is the package name plus ".provider", which has to match the
                // FileProvider declared for this app; the camera gets a content URI rather than a
                // raw file path.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", photoFile);
                // Every activity that can handle the capture intent gets read and write access to
                // the URI, since the system may route the intent to any of them.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }


                // EXTRA_OUTPUT makes the camera write the full image into the temp file instead of
                // returning it in the result intent, so onActivityResult reads the file through
                // cameraUri.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 111);
            }
        }
    }

    private File createImageFile() throws IOException {

        String imageFileName = "temp";

        // createTempFile creates an empty file named "temp", some digits and ".jpg" in
        // DCIM/Camera, and throws if that directory is missing or not writable.
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")     /* directory */
        );

        // Example: a file /storage/emulated/0/DCIM/Camera/temp123.jpg gives cameraUri
        // "file:/storage/emulated/0/DCIM/Camera/temp123.jpg", and Uri.parse(cameraUri).getPath()
        // in onActivityResult yields the plain path again.
        cameraUri = "file:" + image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initViews();
        // Restored after initViews, so a camera result delivered to a recreated screen can still
        // find the file.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getString("cameraUri");
        }
    }

    // The camera app may outlive this screen; the capture's path comes back with it.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraUri", cameraUri);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result is ignored; for OK camera and gallery results the image
        // path goes to MainActivity under "img" with request code 4.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(StartActivity.this, MainActivity.class);


            //CAMERA
            if (requestCode == 111) {
                try {

                    // The temp file is created before the camera starts, so it exists even if
                    // nothing was written into it; the open-and-close check below fails only when
                    // the file was removed or cannot be opened.
                    Uri uri = Uri.parse(cameraUri);
                    File file = new File(uri.getPath());

                    try {
                        // only continue when the captured file exists
                        new FileInputStream(file).close();
                        // Asks the media scanner to index the new JPEG so other apps can list it;
                        // the completion callback does nothing and the next screen starts without
                        // waiting for it.
                        MediaScannerConnection.scanFile(this,
                                new String[]{uri.getPath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });

                        intent.putExtra("img", file.getAbsolutePath());
                        startActivityForResult(intent, 4);

                    } catch (FileNotFoundException e) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
            //GALLERY
            else if (requestCode == 222) {

                // The resolved file's absolute path is forwarded; a failure while resolving it is
                // only logged and no screen opens.
                Uri selectedImageUri = data.getData();
                try {
                    selectedFile = UriPathResolver.getFileFromUri(this, selectedImageUri);
                    intent.putExtra("img", selectedFile.getAbsolutePath());
                    startActivityForResult(intent, 4);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (requestCode == 2) {
                // Request code 2 with result data closes this screen and passes RESULT_OK up to
                // the screen that started it.
                if (data != null) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            bitmap.recycle();
            bitmap = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // System.gc is only a hint; the runtime may ignore it.
        System.gc();
        super.onDestroy();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, matched or not, so the menu event is always reported as
        // handled.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.iv_setting) {
            Intent i = new Intent(StartActivity.this, SettingActivity.class);
            startActivity(i);
        } else if (id == R.id.iv_gift) {
            // Started with request code 1, which onActivityResult does not match, so its result
            // has no effect here.
            Intent i = new Intent(StartActivity.this, DisplayBigThemeView.class);
            startActivityForResult(i, 1);
        }
        return true;
    }

}
