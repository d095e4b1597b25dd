/*
 * Shows the image at the path given in the "img" extra, sized by AppResources.squareBelowToolbar,
 * and offers it to other apps. The path is read once into imagePath. It is used both for the
 * preview and, on each tap of the share text, to build a FileProvider Uri for an ACTION_SEND
 * chooser.
 */
package com.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.InterstitialAds;
import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;

import java.io.File;

/**
 * Shows the saved image named by the "img" extra and sends it to another app. The back arrow
 * reports RESULT_OK, so every screen of the editing chain closes back to the start screen.
 */
public class ShareActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView photoView;
    RelativeLayout imageLayout;
    TextView shareView;
    String imagePath;

    public void setupViews() {
        imagePath = getIntent().getStringExtra("img");
        toolbar = AppResources.setupToolbar(this, "Share");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        photoView = (ImageView) findViewById(R.id.iv_photo);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_img);
        // decodeFile returns null when the file is missing or not a decodable image, and the
        // preview is then left empty rather than failing.
        photoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        AppResources.squareBelowToolbar(this, imageLayout);

        shareView = (TextView) findViewById(R.id.tvShare);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same provider authority as the camera file: package name plus ".provider".
                Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", new File(imagePath));
                // A content Uri, not a file one, is sent; getUriForFile above throws
                // IllegalArgumentException for a file outside the provider's configured paths.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this grant the receiving app cannot open the content Uri, since a
                // FileProvider gives access to other apps only through such flags.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser is shown on every tap, even when a default app for sending images is
                // set.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setupViews();
        new InterstitialAds(this).scheduleAd();
    }
}
