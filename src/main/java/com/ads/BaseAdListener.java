package com.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Common base of the app's ad listeners: subclasses add what happens on load, a failed load is
 * logged here so it is not lost.
 */
public class BaseAdListener extends AdListener {
    Context context;

    public BaseAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("BaseAdListener", "Ad failed to load, error code: " + errorCode);
    }
}
