/*
 * Shows an about screen with a toolbar titled Aboutus, whose back arrow closes the screen with
 * RESULT_OK, and a text view with the app name and installed version. onCreate inflates the
 * layout, sets up the toolbar and text, then schedules a possible interstitial ad.
 */
package com.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ads.InterstitialAds;
import com.welsatra.photoeditor.selfiestickercamera.R;

public class AboutusActivity extends AppCompatActivity {
    TextView appNameView;
    Toolbar toolbar;

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Aboutus");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        this.appNameView = (TextView) findViewById(R.id.tvappname);
        // Looking up this app's own package info is expected to succeed; if it throws, the
        // exception is only printed and the view keeps its layout text. With app name Foo and
        // versionName 2.1 the text reads "Foo (V 2.1)".
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            this.appNameView.setText(getResources().getString(R.string.app_name) + " (V " + versionName + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showAds() {
        new InterstitialAds(this).scheduleAd();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setupToolbar();
        showAds();
    }
}
