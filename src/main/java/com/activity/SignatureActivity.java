/*
 * Lets the user draw over the photo at the "img" path and saves the result in place. setupViews
 * loads the photo under an InkView and reads the rainbow_text colours into a horizontal list whose
 * adapter also gets the InkView. The done menu item starts SaveTask, which renders imageLayout
 * with photo and strokes on the UI thread and hands the bitmap to saveBitmapToFile on a worker
 * thread. Back on the UI thread it either finishes with RESULT_OK or stays with a toast. The back
 * arrow goes through AppResources.showDiscardDialog instead of finishing directly.
 */
package com.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ads.InterstitialAds;
import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.adapter.InkColorAdapter;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;
import com.welsatra.photoeditor.selfiestickercamera.utils.InkView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

/**
 * Draws a signature with the finger over the photo named by the "img" extra, in a colour picked
 * from a horizontal list, and writes the composed area back over that same path on apply.
 */
public class SignatureActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView photoView;
    InkView inkView;
    RelativeLayout imageLayout;
    RecyclerView colorList;
    AVLoadingIndicatorView saveLoader;
    String imagePath;
    int[] colors;

    // Writes bitmap, rl_img drawn with the strokes on it, as PNG beside imagePath and then over it,
    // so a failed write leaves the photo as it was and returns null.
    private File saveBitmapToFile(Bitmap bitmap) {
        // mkdirs returns false when the folder already exists, so its result does not decide the
        // outcome; only replaceWithPng does.
        new File(AppResources.appDirectory).mkdirs();
        File file = new File(imagePath);
        if (!AppResources.replaceWithPng(bitmap, file)) {
            return null;
        }
        // Asks the media scanner to index the rewritten file so gallery apps show its new content.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    public void setupViews() {
        imagePath = getIntent().getStringExtra("img");
        toolbar = AppResources.setupToolbar(this, "Signature");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppResources.showDiscardDialog(SignatureActivity.this);
            }
        });

        photoView = (ImageView) findViewById(R.id.iv_photo);
        inkView = (InkView) findViewById(R.id.ink_view);
        saveLoader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_img);
        photoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        // CENTER_CROP fills the whole square area without letterboxing, cropping the longer side
        // of a non-square photo.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppResources.squareBelowToolbar(this, imageLayout);

        TypedArray ta = getResources().obtainTypedArray(R.array.rainbow_text);
        colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            // getColor falls back to 0, a fully transparent colour, for an entry that is not a
            // colour.
            colors[i] = ta.getColor(i, 0);
        }
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        ta.recycle();
        colorList = (RecyclerView) findViewById(R.id.grid);
        colorList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(new InkColorAdapter(this, colors, inkView));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        setupViews();
        new InterstitialAds(this).scheduleAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            new SaveTask().execute();
        }
        return true;
    }

    public class SaveTask extends AsyncTask<String, Void, File> {
        Bitmap rendered;

        @Override
        protected void onPreExecute() {
            saveLoader.show();
            // Rendering happens here, on the UI thread, since views must only be drawn there;
            // doInBackground gets only the finished bitmap.
            rendered = AppResources.drawToBitmap(imageLayout);
        }

        @Override
        protected File doInBackground(String... params) {
            return saveBitmapToFile(rendered);
        }

        @Override
        protected void onPostExecute(File result) {
            saveLoader.hide();
            // A null file means the write failed; the screen stays so the user can try again, and
            // no result is set.
            if (result == null) {
                Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK);
            finish();
        }
    }
}
