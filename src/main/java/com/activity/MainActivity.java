/*
 * Shows a photo whose path arrives in the "img" extra and lets the user lay stickers over it
 * inside a square canvas, then saves that canvas as a PNG and hands the file to PhotoEditActivity.
 * Eight tabs each pick a sticker category, whose images fill a horizontal RecyclerView. The
 * activeSticker field is shared by setActiveSticker, the sticker listener, the photo tap listener
 * and the apply menu item, which switch edit mode on and off. The camera and gallery menu items
 * replace the photo through onActivityResult, and cameraUri carries the camera's output path
 * across recreation. An OK result from the editor finishes this activity with OK as well.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.adapter.TurbonAdapter;
import com.welsatra.photoeditor.selfiestickercamera.model.StickerCategory;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;
import com.welsatra.photoeditor.selfiestickercamera.utils.UriPathResolver;
import com.sticker.view.widget.StickerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MainActivity extends AppCompatActivity {
    /**
     * Extra key used both to read the incoming image path and to pass the saved PNG's path to the
     * editor.
     */
    private static final String IMG = "img";
    /**
     * Request codes for startActivityForResult; onActivityResult branches on each of them.
     */
    private final static int EDITOR = 2;
    private final static int APPLY = 4;
    private final static int CAMERA = 111;
    private final static int GALLERY = 222;

    String imagePath;
    /**
     * The sticker currently in edit mode; null until the first addSticker.
     */
    private StickerView activeSticker;
    private TabLayout tabLayout;
    LinearLayoutManager stickerLayoutManager;
    StickerPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Stickers in the order they were added; onBringToFront moves one to the end and onRemove
     * drops it.
     */
    private ArrayList<View> stickerViews;
    RecyclerView stickerList;
    RelativeLayout canvasLayout;
    /**
     * screenSize is the display width in pixels, set by updateCanvasLayout, and is used for both
     * sides of the canvas and of every sticker's layout params.
     */
    int screenSize, whiteColor, index = 0;
    AVLoadingIndicatorView saveLoader;
    /**
     * imageName starts as the incoming extra, then saveLayoutAsImage replaces it with the saved
     * file's name, which openEditor appends to appDirectory.
     */
    String imageName, cameraUri;
    Bitmap photoBitmap;
    PhotoView photoView;
    Toolbar toolbar;

    File pickedFile;
    ArrayList<StickerCategory> categories;

    /**
     * One tab icon per category, in the same order as the categories built in initViews, so entry
     * i is tab i's icon.
     */
    private final int[] stickerIcons = {
            R.drawable.tab_ear,
            R.drawable.tab_nose,
            R.drawable.tab_tears,
            R.drawable.tab_eye,
            R.drawable.tab_tongue,
            R.drawable.tab_crown,
            R.drawable.tab_tiara,
            R.drawable.tab_rainbow};

    /**
     * Clears edit mode on the previous sticker before marking the new one. The argument must be
     * non-null, since setInEdit is called on it.
     */
    private void setActiveSticker(StickerView sticker) {
        if (activeSticker != null) activeSticker.setInEdit(false);
        activeSticker = sticker;
        activeSticker.setInEdit(true);
    }

    /**
     * Acts on activeSticker rather than on the argument, and leaves the field set, so a later
     * selection clears it again before switching.
     */
    private void releaseSticker(StickerView sticker) {
        if (activeSticker != null) activeSticker.setInEdit(false);
    }

    /**
     * Does nothing when no camera app resolves or the output file cannot be created. The result
     * arrives with request code CAMERA.
     */
    private void openCamera() throws IOException {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no installed app handles image capture; nothing is launched
        // then.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File outputFile = null;
            try {
                outputFile = createImageFile();
                if (outputFile == null) {
                    return;
                }
            } catch (IOException ex) {
                return;
            }
            // The authority is the package name plus ".provider" and has to match a FileProvider
            // registered for this app, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() +
                            ".provider",
                    outputFile);
            // Grants read and write on the content URI to each activity that can take the capture,
            // so whichever camera app is picked may write the file.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // With EXTRA_OUTPUT the camera writes the full image to the URI instead of returning
            // it in the result Intent, which is why the CAMERA branch reads the path from
            // cameraUri.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, CAMERA);
        }
    }


    /**
     * File.createTempFile puts a random part between "temp" and ".jpg". The "file:" form kept in
     * cameraUri is parsed back in onActivityResult under CAMERA, so each camera launch overwrites
     * it.
     */
    private File createImageFile() throws IOException {
        // Targets DCIM/Camera on public external storage; if the file cannot be created there,
        // createTempFile throws IOException and openCamera returns without launching.
        File folderPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File tempFile = File.createTempFile("temp", ".jpg", folderPath);
        this.cameraUri = "file:" + tempFile.getAbsolutePath();
        return tempFile;
    }

    /**
     * Writes bitmap, rl_img as the save task drew it, to a new PNG; null when the write failed. A
     * 1080×1080 canvas at ARGB_8888 takes 1080*1080*4 = 4,665,600 bytes.
     */
    private File saveLayoutAsImage(Bitmap bitmap) {
        // The file path is built by plain string concatenation, so appDirectory has to end with a
        // separator for the file to land inside it.
        File appDirectory = new File(AppResources.appDirectory);
        if (!appDirectory.exists()) {
            appDirectory.mkdirs();
        }
        // The name comes from the current time in milliseconds, e.g. 123456789 gives
        // "image123456789.png".
        Long tsLong = Calendar.getInstance().getTimeInMillis();
        imageName = "image" + tsLong + ".png";
        File imageFile = new File(AppResources.appDirectory + imageName);
        // A file with that name exists only if two saves fall in the same millisecond; the old one
        // is replaced.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // PNG is lossless, so the quality argument has no effect. A write failure returns
            // null, so no editor opens on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // From KitKat on, a scan-file broadcast is sent for the storage root; older versions get
        // ACTION_MEDIA_MOUNTED, which starts a full rescan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(scanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

        Uri outUri = Uri.fromFile(imageFile);
        // Scans the new PNG itself so gallery apps list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
        return imageFile;
    }


    /**
     * Steps run in dependency order: categories are built before setupTabs, which shows category
     * 0; canvasLayout is found before updateCanvasLayout sizes it; stickerViews exists before any
     * sticker is added. decodeFile returns null for a null or undecodable path, and the PhotoView
     * then shows no image.
     */
    public void initViews() {
        imagePath = getIntent().getStringExtra(IMG);
        whiteColor = getResources().getColor(R.color.white);
        imageName = getIntent().getStringExtra(IMG);

        // Builds eight categories whose index i matches tab i and stickerIcons[i], in the order
        // ear, muzzle, tear, eye, tongue, flower crown, tiara, rainbow.
        categories = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            StickerCategory category = new StickerCategory();

            if (i == 0) {
                category.setStickers(AppResources.earStickers);
            } else if (i == 1) {
                category.setStickers(AppResources.muzzleStickers);
            } else if (i == 2) {
                category.setStickers(AppResources.tearStickers);
            } else if (i == 3) {
                category.setStickers(AppResources.eyeStickers);
            } else if (i == 4) {
                category.setStickers(AppResources.tongueStickers);
            } else if (i == 5) {
                category.setStickers(AppResources.flowerCrownStickers);
            } else if (i == 6) {
                category.setStickers(AppResources.tiaraStickers);
            } else if (i == 7) {
                category.setStickers(AppResources.rainbowStickers);
            }
            categories.add(category);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        // Finds the toolbar TextView whose text equals the activity title and gives it the asset
        // font. The loop stops at the first match, and the font is loaded again for each TextView
        // it checks.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(customFont);
                    break;
                }
            }
        }
        // The title is set after the font loop, so the title view's typeface stays as set there.
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        photoView = (PhotoView) findViewById(R.id.iv_photo);
        saveLoader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        canvasLayout = (RelativeLayout) findViewById(R.id.rl_img);
        photoBitmap = BitmapFactory.decodeFile(imagePath);
        photoView.setImageBitmap(photoBitmap);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        updateCanvasLayout();

        stickerList = (RecyclerView) findViewById(R.id.grid);
        stickerLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(stickerLayoutManager);
        stickerViews = new ArrayList<>();
        setupTabs();
        photoView.setOnPhotoTapListener(new PhotoTapListener());
    }

    /**
     * Builds a new adapter on each call; index must be 0 to 7, since ArrayList.get throws
     * IndexOutOfBoundsException otherwise.
     */
    public void showStickerCategory(int index) {
        TurbonAdapter adapter = new TurbonAdapter(this, categories.get(index).getStickers());
        stickerList.setAdapter(adapter);
    }

    /**
     * The adapter's count of 8 makes setupWithViewPager create eight tabs, and each then gets a
     * custom icon view from createPageView. With an offscreen limit of 8, all pages stay attached.
     */
    public void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(8);

        pagerAdapter = new StickerPagerAdapter(getApplicationContext(), stickerIcons);

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) tab.setCustomView(pagerAdapter.createPageView(i));
            }

            // Fills the sticker list with category 0 at start, since no tab selection event has
            // fired yet.
            showStickerCategory(0);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps selected position p to category p for p from 0 to 7; any other position
                // leaves the list unchanged.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    showStickerCategory(0);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    showStickerCategory(1);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    showStickerCategory(2);
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    showStickerCategory(3);
                } else if (tabLayout.getSelectedTabPosition() == 4) {
                    showStickerCategory(4);
                } else if (tabLayout.getSelectedTabPosition() == 5) {
                    showStickerCategory(5);
                } else if (tabLayout.getSelectedTabPosition() == 6) {
                    showStickerCategory(6);
                } else if (tabLayout.getSelectedTabPosition() == 7) {
                    showStickerCategory(7);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Each sticker gets layout params of screenSize by screenSize, so it covers the whole canvas.
     * It is added last, so it draws above earlier stickers, and then becomes the active sticker.
     */
    public void addSticker(int stickerId) {
        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(stickerId);
        sticker.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onRemove() {
                // Removes the sticker from both the list and the canvas, so the save no longer
                // draws it.
                stickerViews.remove(sticker);
                canvasLayout.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView sticker) {
                activeSticker.setInEdit(false);
                activeSticker = sticker;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView sticker) {
                // Reorders stickerViews only, e.g. [a, b, c] with b brought forward becomes [a, c,
                // b]; a sticker already last is left as it is.
                int position = stickerViews.indexOf(sticker);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                StickerView lastSticker = (StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), lastSticker);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenSize, screenSize);
        canvasLayout.addView(sticker, params);
        stickerViews.add(sticker);
        setActiveSticker(sticker);
    }

    /**
     * Makes rl_img a square of the display width placed below the toolbar, e.g. a 1080-pixel-wide
     * display gives a 1080 by 1080 canvas, with top and bottom margins from dimens.
     */
    public void updateCanvasLayout() {
        screenSize = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(screenSize, screenSize);
        rlp.addRule(RelativeLayout.BELOW, R.id.toolbar);
        rlp.topMargin = (int) getResources().getDimension(R.dimen.top_margin);
        rlp.bottomMargin = (int) getResources().getDimension(R.dimen.bottom_margin);
        canvasLayout.setLayoutParams(rlp);
    }

    /**
     * A tap on the photo, outside any sticker, takes the active sticker out of edit mode.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            releaseSticker(activeSticker);
        }
    }

    /**
     * Supplies the page count and the tab icon views for the TabLayout; createPageView inflates
     * custom_sticker without a parent and sets the icon for positions 0 to 7.
     */
    private class StickerPagerAdapter extends PagerAdapter {
        Context context;
        int[] icons;
        public final int pageCount = 8;

        public StickerPagerAdapter(Context context, int[] icons) {
            this.context = context;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return null;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        public View createPageView(int position) {
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_sticker, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.Icon);
            imageView.setImageResource(stickerIcons[position]);
            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled camera or picker leaves the
        // current photo as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA) {
                try {
                    // cameraUri may have been restored in onCreate if this activity was recreated
                    // while the camera app was open.
                    Uri fileUri = Uri.parse(cameraUri);
                    File file = new File(fileUri.getPath());
                    // stop if the camera did not write the photo
                    try {
                        new FileInputStream(file).close();
                    } catch (FileNotFoundException fe) {
                        return;
                    }
                    // Adds the new photo to the media store so other apps see it; the completion
                    // callback does nothing.
                    MediaScannerConnection.scanFile(MainActivity.this,
                            new String[]{fileUri.getPath()},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    // Only the photo changes; stickers already on the canvas stay in place.
                    imagePath = file.getAbsolutePath().trim();
                    photoBitmap = BitmapFactory.decodeFile(imagePath);
                    photoView.setImageBitmap(photoBitmap);
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == GALLERY) {
                Uri selectedImageUri = data.getData();
                try {
                    // UriPathResolver turns the picked content URI into a File; any exception in
                    // this block is printed and the photo stays unchanged.
                    pickedFile = UriPathResolver.getFileFromUri(MainActivity.this, selectedImageUri);
                    imagePath = pickedFile.getAbsolutePath().trim();
                    photoBitmap = BitmapFactory.decodeFile(imagePath);
                    photoView.setImageBitmap(photoBitmap);
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == EDITOR) {
                if (data != null) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else if (requestCode == APPLY) {
                // The editor reports back under APPLY, and this activity then closes with OK for
                // its own caller.
                setResult(Activity.RESULT_OK);
                finish();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initViews needs the views inflated by setContentView above it. cameraUri is restored
        // after it, before any result can arrive.
        initViews();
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
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.iv_apply) {
            // Clears edit mode before the task draws rl_img in onPreExecute, so the canvas is
            // drawn with no sticker in edit mode.
            releaseSticker(activeSticker);
            new SaveImageTask().execute();
        } else if (id == R.id.iv_camera) {
            try {
                openCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_gallery) {
            // Opens a chooser over the image picker; the chosen image returns under GALLERY.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select File"), GALLERY);
        }

        return true;
    }

    /**
     * The loader is shown before the work and hidden after it. The layout is drawn on the UI
     * thread, the background step writes the PNG, and the editor then opens on that file. The
     * returned Bitmap is the saved image, or null when the write failed.
     */
    public class SaveImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Set on the UI thread in onPreExecute and read in doInBackground; AsyncTask runs them in
         * that order.
         */
        Bitmap rendered;

        /**
         * Writes the drawn bitmap; on success the same bitmap is returned so openEditor can tell
         * success from failure.
         */
        protected Bitmap saveImage(String... urls) {
            return MainActivity.this.saveLayoutAsImage(rendered) == null ? null : rendered;
        }

        /**
         * Runs on the UI thread. The path is built from appDirectory and the imageName that
         * saveLayoutAsImage just set, and the editor's result comes back as APPLY.
         */
        protected void openEditor(Bitmap bitmap) {
            saveLoader.hide();
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MainActivity.this, PhotoEditActivity.class);
            intent.putExtra(IMG, AppResources.appDirectory + imageName);
            startActivityForResult(intent, APPLY);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return saveImage(strings);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            openEditor(result);
        }

        @Override
        protected void onPreExecute() {
            saveLoader.show();
            // Call only after layout: createBitmap throws IllegalArgumentException when rl_img is
            // 0 wide or high.
            rendered = AppResources.drawToBitmap(findViewById(R.id.rl_img));
        }
    }
}
