package app.interstitial;

import android.util.Log;
import android.util.Pair;

import ads.LoadAdError;

import app.health.AnalyticsLogger;

import bundle.BundleBuilder;

import com.solvatra.bptrackerapp.ui.splash.SplashActivity;

import errorlog.AdLoadSession;
import errorlog.ReportQueue;
import errorlog.ReportTask;

import errors.ErrorReporter;

import interstitialads.InterstitialAd;
import interstitialads.InterstitialAdLoadCallback;

import revenue.SplashAdPaidListener;

/**
 * Handles the splash load result and reports the load duration. On failure it always leaves the
 * splash and never retries.
 */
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
        // Cleared first, so a new fetchAd is accepted from the failure path.
        SplashInterstitial.requesting.set(false);

        SplashInterstitial.interstitialAd = null;
        // Integer division truncates. Example: 1,250,600,000 ns gives 1250 ms.
        long durationMs = (System.nanoTime() - this.startTimeNanos) / 1000000;
        String message = "onAdFailedToLoad domain: " + loadAdError.domain + ", code: " + loadAdError.code + ", message: " + loadAdError.message;
        Log.e(this.placement, message);

        // Append the message to the error report log with its time since the session start
        ErrorReporter reporter = AnalyticsLogger.crashlytics;
        if (reporter != null) {
            AdLoadSession session = reporter.session;
            // Uses wall-clock time against the session start, unlike the nanoTime-based load
            // duration.
            long elapsed = System.currentTimeMillis() - session.startTime;
            ReportQueue queue = session.queue;
            queue.worker.submit(new ReportTask(queue, elapsed, message));
        }

        AnalyticsLogger.logEvent("ad_inters_load_failed", BundleBuilder.build(new Pair[]{
                new Pair("placement_id", this.placement),
                new Pair("ad_unit_id", SplashInterstitial.adUnitId),
                new Pair("duration", durationMs)
        }));

        // The splash moves on right after reporting. No retry is made here.
        this.activity.navigateToNextScreen();
    }

    @Override
    public void onAdLoaded(Object obj) {
        InterstitialAd ad = (InterstitialAd) obj;
        // Cleared first, so a new fetchAd is accepted once this load is done.
        SplashInterstitial.requesting.set(false);
        long durationMs = (System.nanoTime() - this.startTimeNanos) / 1000000;

        AnalyticsLogger.logEvent("ad_inters_loaded", BundleBuilder.build(new Pair[]{
                new Pair("placement_id", this.placement),
                new Pair("ad_unit_id", SplashInterstitial.adUnitId),
                new Pair("duration", durationMs)
        }));

        ad.setOnPaidEventListener(new SplashAdPaidListener(this.placement, ad));

        // Stored before the show step, since the posted SwitchTask reads this field when it runs.
        SplashInterstitial.interstitialAd = ad;

        // When false, the ad is only stored and no show task is posted.
        if (this.showOnLoad) {
            SplashInterstitial.INSTANCE.startLoadingWithTimeout(this.placement, this.activity);
        }
    }
}
