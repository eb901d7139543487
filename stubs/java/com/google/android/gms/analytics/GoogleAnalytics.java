/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry here serves.
 * Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // This returns a new object on each call; the real getInstance returns one shared
        // instance.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
