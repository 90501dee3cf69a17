/*
 * Keeps app-wide app-open ad state in static fields that it shares with AppOpenAdLoadCallback.
 * loadAd starts a request only when none is running and no fresh ad is held. The callback later
 * fills in the ad and its load time and clears the loading flag.
 */
package com.solvatra.bptrackerapp.ads;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import com.solvatra.bptrackerapp.BloodPressureTrackerApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Date;

public final class AppOpenAdManager implements LifecycleObserver {
    public static AppOpenAd appOpenAd;
    public static boolean isLoadingAd;
    public static boolean isShowingAd;
    public static long loadTimeMillis;
    public static String adUnitId;
    public static BloodPressureTrackerApplication application;
    public static final AppOpenAdManager INSTANCE;
    public static ArrayList<Class<? extends Activity>> activityExclusions;
    public static boolean enabled;

    public final void loadAd(Context ctx) {
        // Together the two checks prevent duplicate requests. A null ad or an expired ad lets a
        // new load start.
        if (!isLoadingAd && !isAdAvailable()) {
            isLoadingAd = true;
            // orientation 1: portrait
            AppOpenAd.load(ctx, adUnitId, new AdRequest.Builder().build(), 1, new AppOpenAdLoadCallback());
        }
    }

    // A loaded ad counts as available for four hours
    public final boolean isAdAvailable() {
        // 4 × 60 × 60 × 1000 = 14,400,000 ms, which fits in an int. An ad loaded at time T stops
        // counting at T + 14,400,000. A null ad never counts, whatever loadTimeMillis holds.
        return appOpenAd != null && new Date().getTime() - loadTimeMillis < 4 * 60 * 60 * 1000;
    }

    private AppOpenAdManager() {
    }

    public interface AppOpenAdDismissListener {
        void onDismiss();
    }

    static {
        // The static block runs once on first use of the class, so the list and the enabled flag
        // are set before any caller reads them.
        INSTANCE = new AppOpenAdManager();
        activityExclusions = new ArrayList<>();
        enabled = true;
    }
}
