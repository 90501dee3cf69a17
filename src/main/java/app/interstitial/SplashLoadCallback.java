/*
 * Handles the result of a splash interstitial load started by fetchAd. Both outcomes clear
 * requesting and report the time since the request, in milliseconds, to analytics. Failure also
 * records the error text and sends the splash activity to the next screen. Success caches the ad
 * with a paid-event listener and, when showOnLoad is set, starts the timed show.
 */
package app.interstitial;

import android.util.Log;
import kotlin.Pair;

import com.google.android.gms.ads.LoadAdError;

import app.health.AnalyticsLogger;

import androidx.core.os.BundleKt;

import com.solvatra.bptrackerapp.ui.splash.SplashActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import revenue.SplashAdPaidListener;

public final class SplashLoadCallback extends InterstitialAdLoadCallback {
    public final long startTimeNanos;
    public final String placement;
    public final SplashActivity activity;
    public final boolean showOnLoad;

    public SplashLoadCallback(long startTimeNanos, String placement, SplashActivity activity, boolean showOnLoad) {
        this.startTimeNanos = startTimeNanos;
        this.placement = placement;
        this.activity = activity;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Cleared first so a new fetchAd is accepted even if the steps below throw.
        SplashInterstitial.requesting.set(false);

        SplashInterstitial.interstitialAd = null;
        // Integer division turns nanoseconds into whole milliseconds: 2,345,678,901 ns becomes
        // 2345 ms.
        long durationMs = (System.nanoTime() - this.startTimeNanos) / 1000000;
        String message = "onAdFailedToLoad domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage();
        Log.e(this.placement, message);

        // Append the message to the error report log with its time since the session start
        FirebaseCrashlytics reporter = AnalyticsLogger.crashlytics;
        if (reporter != null) {
            reporter.log(message);
        }

        AnalyticsLogger.logEvent("ad_inters_load_failed", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placement),
                new Pair("ad_unit_id", SplashInterstitial.adUnitId),
                new Pair("duration", durationMs)
        }));

        // Navigation happens on every failure, whatever showOnLoad is, so the splash does not wait
        // for an ad that did not load.
        this.activity.navigateToNextScreen();
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        SplashInterstitial.requesting.set(false);
        long durationMs = (System.nanoTime() - this.startTimeNanos) / 1000000;

        AnalyticsLogger.logEvent("ad_inters_loaded", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placement),
                new Pair("ad_unit_id", SplashInterstitial.adUnitId),
                new Pair("duration", durationMs)
        }));

        ad.setOnPaidEventListener(new SplashAdPaidListener(this.placement, ad));

        SplashInterstitial.interstitialAd = ad;

        // With showOnLoad false the ad is only cached, and nothing navigates from here.
        if (this.showOnLoad) {
            SplashInterstitial.INSTANCE.startLoadingWithTimeout(this.placement, this.activity);
        }
    }
}
