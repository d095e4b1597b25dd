/*
 * Full-screen promotion page for one other app. onCreate hides the status bar, inflates the layout
 * and schedules a possible ad. initViews then looks up the views and calls bindGiftApp with the
 * app name and package name from string resources. bindGiftApp shows the name, sets the logo and
 * banner drawables and makes the apply text open that package's store listing.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ads.InterstitialAds;
import com.welsatra.photoeditor.selfiestickercamera.R;

public class DisplayBigThemeView extends Activity {
    ImageView bannerView;
    TextView applyView;
    ImageView logoView;
    ProgressBar loadingBar;
    TextView titleView;

    public void initViews() {
        this.logoView = (ImageView) findViewById(R.id.ivLogo);
        this.bannerView = (ImageView) findViewById(R.id.ivBanner);
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.applyView = (TextView) findViewById(R.id.tvApply);
        this.loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        bindGiftApp(getResources().getString(R.string.gift_appname), getResources().getString(R.string.gift_app_Packagename));
    }

    /**
     * Only the title and the click target depend on the arguments; the logo and banner drawables
     * are the same on every call. packageName is final so that the click listener can capture it.
     */
    public void bindGiftApp(String name, final String packageName) {
        this.titleView.setText(name);
        this.logoView.setBackgroundResource(R.drawable.iv_giftapp_icon);
        this.bannerView.setBackgroundResource(R.drawable.iv_gift_banner);
        // Opens the gift app's Play Store page.
        this.applyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For package name a.b.c this builds the details URL ending in ?id=a.b.c, which
                // the view intent hands to whatever app handles it.
                String myUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(myUrl));
                startActivity(intent);
            }
        });
    }

    public void showAds() {
        new InterstitialAds(this).scheduleAd();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.view_bigtheme);
        showAds();
        initViews();
    }
}
