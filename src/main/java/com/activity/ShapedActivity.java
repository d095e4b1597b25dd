/*
 * Lets the user lay a colored shape frame over the photo and save the combined view over
 * imagePath. Picking a frame decodes its resource, fills its transparent pixels with a color,
 * clears its black pixels, and shows the result in popView. A color pick repeats this with the new
 * color while selectedShape holds the frame's resource id, and clearShape resets it to -1 and
 * hides the overlay. The done action runs ShapedSaveTask, which draws rl_img on the UI thread and
 * writes it in the background. On success it finishes with OK; on failure it shows a toast and
 * stays.
 */
package com.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.adapter.ShapedAdapter;
import com.welsatra.photoeditor.selfiestickercamera.adapter.ShapedColorAdapter;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;
import com.ads.InterstitialAds;
import com.touch.listener.PopTouchListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

public class ShapedActivity extends AppCompatActivity {

    RecyclerView gridColor;
    LinearLayoutManager colorLayoutManager;
    Bitmap sourceBitmap;
    /**
     * Fill colors read from the rainbow_shape array in initViews and handed to the color list.
     */
    int[] colors;

    RecyclerView gridShapes;
    LinearLayoutManager shapesLayoutManager;

    ImageView photoView;
    ImageView popView;

    RelativeLayout imageLayout;
    int displayWidth;

    AVLoadingIndicatorView loader;
    Toolbar toolbar;

    String imagePath;
    /**
     * Drawable resource id of the chosen frame, not its list position. -1 means no frame, and
     * applyColor then does nothing.
     */
    int selectedShape = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shaped);
        initViews();
        // Schedules the interstitial only after the views are built.
        showAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.iv_apply) {
            // A successful save ends this activity with RESULT_OK, which makes the calling screen
            // decode imagePath again.
            new ShapedSaveTask().execute(new String[0]);
        }
        return true;
    }

    public class ShapedSaveTask extends AsyncTask {
        Bitmap rendered;

        @Override
        protected void onPreExecute() {
            loader.show();
            // Drawn here on the UI thread, before doInBackground runs, so the background step only
            // writes the file.
            rendered = AppResources.drawToBitmap(findViewById(R.id.rl_img));
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The String[] passed to execute arrives unchanged as params, so this cast holds.
            return saveImage((String[]) params);
        }

        // The saved image, or null when the write failed.
        protected Bitmap saveImage(String... args) {
            return saveEditedImage(rendered) == null ? null : rendered;
        }

        @Override
        protected void onPostExecute(Object result) {
            onImageSaved((Bitmap) result);
        }


        protected void onImageSaved(Bitmap result) {
            loader.hide();
            // On failure the activity stays open with the overlay unchanged, so the save can be
            // tried again.
            if (result == null) {
                Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Same flow as the photo edit screen. It writes bitmap, rl_img as drawn at its on-screen size,
     * as PNG beside imagePath and then over it, so a failed write leaves the photo as it was and
     * returns null. Then the media scanner is asked to index the file.
     */
    private File saveEditedImage(Bitmap bitmap) {
        File createFolder = new File(AppResources.appDirectory);
        // Creates the app folder and any missing parents before the write; the result of mkdirs is
        // not checked.
        if (!createFolder.exists())
            createFolder.mkdirs();

        File file = new File(imagePath);
        if (!AppResources.replaceWithPng(bitmap, file)) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

        Intent mMediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mMediaScanIntent.setData(contentUri);
        sendBroadcast(mMediaScanIntent);

        return file;
    }

    /**
     * Builds a new bitmap with src's size and config, in which every pixel that equals fromColor
     * exactly, in all four ARGB channels, becomes targetColor. All other pixels, including partly
     * transparent edges, are copied as they are. A null src returns null, so a failed decode
     * passes through both calls in selectShape.
     */
    public Bitmap replaceColor(Bitmap src, int fromColor, int targetColor) {
        if (src == null) {
            return null;
        }
        // Source image size
        int width = src.getWidth();
        int height = src.getHeight();
        // Uses one int per pixel: a 500 x 500 frame needs 250,000 ints, about 1 MB, held alongside
        // both bitmaps.
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int x = 0; x < pixels.length; ++x) {
            pixels[x] = (pixels[x] == fromColor) ? targetColor : pixels[x];
        }
        // create result bitmap output
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }


    public void initViews() {
        imagePath = getIntent().getStringExtra("img");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The same title font lookup as on the edit screen, done before setTitle changes the text.
        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View testView = toolbar.getChildAt(j);
            if (testView instanceof TextView) {
                TextView textView = (TextView) testView;
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(font);
                    break;
                }
            }
        }

        getSupportActionBar().setTitle("Frame");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppResources.showDiscardDialog(ShapedActivity.this);
            }
        });

        TypedArray colorsStyle = getResources().obtainTypedArray(R.array.rainbow_shape);
        colors = new int[colorsStyle.length()];
        for (int i = 0; i < colorsStyle.length(); i++) {
            // An entry with no value gives the default 0, which is fully transparent.
            colors[i] = colorsStyle.getColor(i, 0);
        }
        // recycle releases the TypedArray, which must not be read afterwards; that is why the
        // colors are copied out first.
        colorsStyle.recycle();

        photoView = (ImageView) findViewById(R.id.iv_photo);
        loader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_img);
        // sourceBitmap keeps this first decode. Later reloads in onActivityResult only replace the
        // view's image.
        sourceBitmap = BitmapFactory.decodeFile(imagePath);
        popView = (ImageView) findViewById(R.id.ivPop);

        photoView.setImageBitmap(sourceBitmap);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adjustImageLayout();

        gridShapes = (RecyclerView) findViewById(R.id.grid);
        shapesLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        gridShapes.setLayoutManager(shapesLayoutManager);
        gridShapes.setAdapter(new ShapedAdapter(this, AppResources.shapeThumbs, imagePath));
        popView.setOnTouchListener(new PopTouchListener());

        gridColor = (RecyclerView) findViewById(R.id.gridColor);
        colorLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        gridColor.setLayoutManager(colorLayoutManager);
        gridColor.setAdapter(new ShapedColorAdapter(this, colors));
    }

    public void selectShape(int position) {
        popView.setVisibility(View.VISIBLE);
        // Stores the resource id so that applyColor can decode the same frame again with another
        // fill color.
        selectedShape = AppResources.shapeFrames[position];
        Bitmap frame = BitmapFactory.decodeResource(getResources(), AppResources.shapeFrames[position]);

        // The order matters: 0x00000000 pixels first become the fill color, then 0xFF000000 pixels
        // become 0. Reversed, the newly cleared black pixels would be filled as well.
        Bitmap filled = replaceColor(frame, Color.TRANSPARENT, getResources().getColor(R.color.shaped));
        Bitmap cutOut = replaceColor(filled, Color.BLACK, Color.TRANSPARENT);
        popView.setImageBitmap(cutOut);
    }

    /**
     * position is not used; only the color recolors the stored frame. The frame is decoded again
     * from its resource because the overlay on screen no longer has transparent pixels left to
     * fill.
     */
    public void applyColor(int color, int position) {
        if (selectedShape != -1) {
            Bitmap frame = BitmapFactory.decodeResource(getResources(), selectedShape);
            Bitmap filled = replaceColor(frame, Color.TRANSPARENT, color);
            Bitmap cutOut = replaceColor(filled, Color.BLACK, Color.TRANSPARENT);
            popView.setImageBitmap(cutOut);
        }
    }

    public void clearShape() {
        // Resetting to -1 makes later color picks do nothing until a new frame is chosen.
        selectedShape = -1;
        popView.setVisibility(View.GONE);
    }

    public void adjustImageLayout() {
        // Square image area, as wide as the screen, below the toolbar
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        // A square as wide as the screen, 720 x 720 on a 720 px display, with margins taken from
        // dimens.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        params.topMargin = (int) getResources().getDimension(R.dimen.top_margin);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.bottom_margin);
        imageLayout.setLayoutParams(params);
    }

    public void showAd() {
        new InterstitialAds(this).scheduleAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // An OK result for request 3 decodes imagePath into the view again, while sourceBitmap
            // keeps the first decode.
            if (requestCode == 3) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                photoView.setImageBitmap(bitmap);
            }
        }
    }

}
