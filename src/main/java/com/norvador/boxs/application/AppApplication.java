/*
 * Holds the objects shared across the app: the application instance, set in onCreate; an analytics
 * tracker and a Volley request queue, each built on first request under the instance lock; and the
 * sports channel list that one fragment stores and another reads. Callers reach all of them
 * through getInstance.
 */
package com.norvador.boxs.application;

import android.support.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.norvador.boxs.R;
import com.norvador.boxs.model.ModelChannel;

import java.util.ArrayList;

public class AppApplication extends MultiDexApplication {
    /**
     * Starts empty, so readers get a list rather than null before any load; the setter swaps the
     * reference, so this field then holds the caller's own list object.
     */
    ArrayList<ModelChannel> sportsChannels=new ArrayList<>();

    private static AppApplication mInstance;
    private Tracker mTracker;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public synchronized Tracker getDefaultTracker() {
        // Built once, on the first call; synchronized keeps two threads from each making a
        // tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    /**
     * One request queue for the whole app, so no load or list starts network threads of its own.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    public synchronized static AppApplication getInstance() {
        if(mInstance==null){
            mInstance=new AppApplication();
            return mInstance;
        }
        return mInstance;
    }

    public void setSportsArray(ArrayList<ModelChannel> sportsChannels){
        this.sportsChannels=sportsChannels;
    }
    public ArrayList<ModelChannel> getSportsArray(){
        return sportsChannels;
    }
}
