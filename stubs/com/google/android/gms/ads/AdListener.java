// Stand-in for Google Mobile Ads' AdListener: the callbacks that InterstitialAd's stand-in calls.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
