package com.google.android.gms.ads;

// Stand-in for the mobile ads SDK's ad request; an ad service is not rebuilt, so it carries nothing.
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
