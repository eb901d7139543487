/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): the ad events a caller may follow.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
