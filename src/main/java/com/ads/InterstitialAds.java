/*
 * Shows full-screen Google Mobile Ads interstitials for the context it was built with. The
 * activities call scheduleAd, which waits, draws a random number and only on a match calls loadAd.
 * loadAd requests a fresh ad and shows it as soon as the load callback reports it ready.
 */
package com.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.welsatra.photoeditor.selfiestickercamera.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class InterstitialAds {
    private Context context;

    public InterstitialAds(Context context) {
        this.context = context;
    }

    public void loadAd() {
        // A new ad object is built on each call and nothing is cached, so every ad that gets shown
        // needs its own network load.
        final InterstitialAd interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(this.context.getResources().getString(R.string.Eye_Protector_intertial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new BaseAdListener(this.context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    // After a 3 second delay, loads and shows an interstitial roughly one time in three.
    public void scheduleAd() {
        // new Handler() binds to the calling thread's Looper, so scheduleAd must be called from a
        // thread that has one, such as the main thread. nextInt(3) yields 0, 1 or 2, and only 1
        // loads an ad.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int random = new Random().nextInt(3);
                Log.d("Advert random", "Ads num :- " + random);
                if (random == 1) {
                    loadAd();
                }
            }
        }, 3000);
    }
}
