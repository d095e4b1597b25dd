package com.google.android.gms.ads;

// Stand-in for the mobile ads SDK's ad listener: callbacks an ad reports to, empty by default.
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
