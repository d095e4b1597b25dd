/*
 * Lets the user lay a frame overlay over a photo whose path arrives in the "img" intent extra,
 * then writes the composed picture back over that same path. setupViews decodes the photo into a
 * square area as wide as the display and fills a horizontal list with frame choices, while showPop
 * and hidePop toggle the overlay view inside that area. Choosing the done menu item runs SaveTask,
 * which captures the area on the UI thread, writes it in the background, then either finishes with
 * RESULT_OK or shows a toast. Every view field is filled by setupViews, so it must run after
 * setContentView and before any other method here.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.ads.InterstitialAds;
import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.adapter.FrameAdapter;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

public class FrameActivity extends AppCompatActivity {
    int displayWidth;
    Bitmap bitmap;
    ImageView popView;
    ImageView photoView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    Toolbar toolbar;
    AVLoadingIndicatorView saveLoader;
    RelativeLayout imageLayout;
    String imagePath;

    /**
     * Writes bitmap, the rl_img layout (the photo plus any visible overlay) as the save task drew
     * it, as PNG to imagePath, replacing the source photo. It is written beside the photo first,
     * so a failed write leaves the photo as it was and returns null.
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        // Only AppResources.appDirectory is created here; the file itself goes to imagePath, which
        // this code does not place inside that directory.
        File dir = new File(AppResources.appDirectory);
        if (!dir.exists()){
            dir.mkdirs();
        }

        File file = new File(imagePath);
        if (!AppResources.replaceWithPng(bitmap, file)) {
            return null;
        }

        // From KitKat on, apps may not send ACTION_MEDIA_MOUNTED, so newer versions request a scan
        // of the storage root instead; both branches tell the media system that storage changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat and above
            Intent intent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.parse("file://"
                    + Environment.getExternalStorageDirectory()));
            sendBroadcast(intent);

        } else {
            // Before KitKat
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, Uri
                    .parse("file://"
                            + Environment.getExternalStorageDirectory())));
        }

        // This second broadcast scans the rewritten file itself, so media listings pick up its new
        // content.
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .fromFile(file)));

        return file;
    }
    
    public void setupViews() {
        imagePath = getIntent().getStringExtra("img");
        // Init toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // A typeface is created for each TextView child, but it is applied only to the first one
        // whose text equals the activity title. This runs before setTitle("Frame"), so it matches
        // the title the activity started with.
        for (int j = 0; j < toolbar.getChildCount(); j++){
            View v = toolbar.getChildAt(j);
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                if (textView.getText().equals(getTitle())){
                    textView.setTypeface(myTypeface);
                    break;
                }
            }
        }

        getSupportActionBar().setTitle("Frame");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation goes through the discard dialog rather than closing the screen
                // directly.
                AppResources.showDiscardDialog(FrameActivity.this);
            }
        });
        photoView = (ImageView) findViewById(R.id.iv_photo);
        saveLoader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_img);
        // BitmapFactory.decodeFile returns null for a file it cannot decode, and photoView is then
        // left empty.
        bitmap = BitmapFactory.decodeFile(imagePath);
        popView = (ImageView) findViewById(R.id.ivPop);
        photoView.setImageBitmap(bitmap);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setImageLayoutSize();
        //set adapter items to recycler view
        recyclerView = (RecyclerView) findViewById(R.id.grid);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //pass params in adapter
        recyclerView.setAdapter(new FrameAdapter(this, AppResources.frameOverlays, imagePath));


    }

    public void showPop(int position) {
        popView.setVisibility(View.VISIBLE);
        // position indexes AppResources.natureFrames, so a position outside that array throws
        // ArrayIndexOutOfBoundsException.
        popView.setBackgroundResource(AppResources.natureFrames[position]);
    }

    public void hidePop() {
        popView.setVisibility(View.GONE);
    }

    public void setImageLayoutSize() {
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();

        // The area is a square whose side is the display width in pixels; a width of 1080 gives
        // 1080 by 1080. These params replace the ones rl_img had from the layout XML, so its size,
        // margins and below-toolbar rule are all set here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                displayWidth, displayWidth);

        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        layoutParams.topMargin = (int)getResources().getDimension(R.dimen.top_margin);
        layoutParams.bottomMargin = (int)getResources().getDimension(R.dimen.bottom_margin);
        imageLayout.setLayoutParams(layoutParams);
    }

    public void showAds() {
        new InterstitialAds(this).scheduleAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 3 with RESULT_OK, the file at imagePath is decoded again and shown,
        // picking up any change made to it while this screen waited.
        if(resultCode==RESULT_OK && requestCode==3){
            Bitmap croppedBitmap = BitmapFactory.decodeFile(imagePath);
            photoView.setImageBitmap(croppedBitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupViews looks up its views.
        setContentView(R.layout.activity_magic);
        setupViews();
        showAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            // An empty String[] becomes the varargs array itself, which is why the cast to
            // String[] in doInBackground succeeds.
            new SaveTask().execute(new String[0]);
        }
        // Every item is reported as handled, not only iv_apply.
        return true;
    }

    /**
     * saveImage returns the saved image, or null when the write failed. onImageSaved hides the
     * loader, then reports RESULT_OK and closes the screen, or says that the save failed.
     */
    public class SaveTask extends AsyncTask {
        /**
         * Set in onPreExecute on the UI thread and read in doInBackground, which AsyncTask always
         * starts after onPreExecute returns.
         */
        Bitmap rendered;

        protected Bitmap saveImage(String... params) {
            // The capture held in memory is returned only as a success flag for onImageSaved.
            return saveBitmapToFile(rendered) == null ? null : rendered;
        }

        protected void onImageSaved(Bitmap result) {
            saveLoader.hide();
            if (result == null) {
                Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            // No data intent is returned; the caller finds the saved picture at the path it passed
            // in "img".
            setResult(RESULT_OK);
            finish();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) { onImageSaved((Bitmap) result);
        }

        @Override
        protected void onPreExecute() {
            saveLoader.show();
            // Views must be drawn on the UI thread, so the capture is taken here, before the
            // background write begins.
            rendered = AppResources.drawToBitmap(findViewById(R.id.rl_img));
        }
    }
}
