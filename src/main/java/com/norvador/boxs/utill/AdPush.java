/*
 * Loads one interstitial ad for the configured unit id and shows it from the load callback, so the
 * ad appears whenever the network answers.
 */
package com.norvador.boxs.utill;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvador.boxs.R;

/**
 * Full-screen interstitial ad, shown as soon as it has loaded.
 */
public class AdPush {
    InterstitialAd mInterstitialAd;

    public AdPush(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit));
    }

    public void showADD() {
        // The listener is set before loadAd so a quick load is not missed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
