/*
 * Stand-in for Google Mobile Ads' interstitial (com.google.android.gms.ads.InterstitialAd): no ad
 * is ever served, so it never loads and its listener's onAdLoaded is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * This does nothing; the real show displays a loaded interstitial.
     */
    public void show() {
    }
}
