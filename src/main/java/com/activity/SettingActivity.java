/*
 * Builds the settings screen once in onCreate. The toolbar's back arrow finishes without setting a
 * result, and tapping the about row starts AboutusActivity. A vertical RecyclerView shows
 * AppResources.appIcons through an AppAdapter. All wiring happens in setupViews, which needs the
 * layout inflated first.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.ads.InterstitialAds;
import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.adapter.AppAdapter;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;

/**
 * Settings from the start menu: an "About us" row and the list of cross-promoted apps.
 */
public class SettingActivity extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout aboutLayout;
    RecyclerView appList;

    public void setupViews() {
        toolbar = AppResources.setupToolbar(this, "Settings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        aboutLayout = (LinearLayout) findViewById(R.id.lout_aboutus);
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutusActivity.class));
            }
        });
        appList = (RecyclerView) findViewById(R.id.grid);
        // A LinearLayoutManager given only a context lays rows out vertically, one app per row.
        appList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        appList.setAdapter(new AppAdapter(this, AppResources.appIcons));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, since each findViewById there returns null
        // until activity_setting is inflated, and the first listener call would then throw.
        setContentView(R.layout.activity_setting);
        setupViews();
        new InterstitialAds(this).scheduleAd();
    }
}
