/*
 * Loads, caches and shows a single home-screen interstitial, gated by the inters_ads_home remote
 * flag and a minimum interval between shows. loadAd starts a request, and its HomeLoadCallback
 * stores the result in the static interstitialAd. showAd checks the interval and attaches a
 * HomeFullScreenCallback; 200 ms later, on the main thread, showLoadedAd either shows the ad or
 * finishes at once. All state is static and shared with the callback classes, which clear the ad,
 * reset the flags and start the next preload.
 */
package app.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;

import app.health.AnalyticsLogger;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvatra.bptrackerapp.ads.AppOpenAdManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HomeInterstitial {
    public static final HomeInterstitial INSTANCE = new HomeInterstitial();
    /**
     * Zero until the first dismissal, so on the first showAd the elapsed time is the whole epoch
     * time in milliseconds and passes the interval check.
     */
    public static long lastShownTime = 0L;
    public static boolean showing = false;
    public static InterstitialAd interstitialAd = null;
    public static LoadingDialog dialogLoading;
    public static String adUnitId;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static AtomicBoolean retrying = new AtomicBoolean(false);
    /**
     * True from loadAd until the load callback reports success or failure; showLoadedAd reads it
     * so it does not start a second request.
     */
    public static AtomicBoolean requesting = new AtomicBoolean(false);

    public static void loadAd(HomeInterstitial homeInterstitial, String placementId, Context ctx, HomeCallback callback, int mask) {
        if (!FirebaseRemoteConfig.getInstance().getBoolean("inters_ads_home")) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        FirebaseAnalytics firebaseAnalytics = AnalyticsLogger.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("ad_inters_home_req", null);
        }
        Log.i("[AnalyticsManager]", "ad_inters_home_req");

        requesting.set(true);

        InterstitialAd.load(ctx, adUnitId, adRequest, new HomeLoadCallback(null, placementId, ctx));
    }

    public final void showAd(String placementId, Activity activity, HomeCallback callback) {
        if (!FirebaseRemoteConfig.getInstance().getBoolean("inters_ads_home")) {
            callback.onFinished();
            return;
        }

        long timeBetweenAds = FirebaseRemoteConfig.getInstance().getLong("inters_info_interval");
        long timeSinceLastAd = System.currentTimeMillis() - lastShownTime;

        // Both values are compared as milliseconds. With an interval of 30000 and the last
        // dismissal 10000 ms ago, 10000 < 30000, so no ad is shown and the callback finishes at
        // once.
        boolean shouldDisplayAd = timeSinceLastAd >= timeBetweenAds;

        if (!shouldDisplayAd) {
            setLoadingVisible(false);

            AnalyticsLogger.logInterstitialReuse(placementId, adUnitId);

            callback.onFinished();
            return;
        }

        // A new dialog is built for the current activity each time but is not shown here; the
        // full-screen callback shows it while the ad is up and hides it on dismissal.
        dialogLoading = new LoadingDialog(activity);

        InterstitialAd interstitial = interstitialAd;
        if (interstitial != null) {
            // The callback is attached now so it is in place before the delayed show; when no ad
            // is cached nothing is attached, and showLoadedAd takes its fallback path.
            interstitial.setFullScreenContentCallback(new HomeFullScreenCallback(placementId, activity, callback));
        }


        Runnable runnable = () -> showLoadedAd(placementId, callback, activity);

        mainHandler.postDelayed(runnable, 200L);
    }

    /**
     * Runs 200 ms after the click. A loaded ad is shown while the app is in the foreground, and
     * its full-screen callback finishes the flow. Otherwise the loading dialog is hidden, the
     * callback finishes at once and a new load starts.
     */
    public static void showLoadedAd(String placementId, HomeCallback callback, Activity activity) {
        InterstitialAd ad = interstitialAd;
        if (ad != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            showing = true;
            AppOpenAdManager.enabled = false;
            ad.show(activity);
            return;
        }
        INSTANCE.setLoadingVisible(false);
        callback.onFinished();
        // Skips a new load while one is already in flight.
        if (!requesting.get()) {
            loadAd(INSTANCE, placementId, activity, null, 4);
        }
    }

    public final LoadingDialog getDialogLoading() {
        return dialogLoading;
    }

    public final void setLoadingVisible(boolean isVisible) {
        if (dialogLoading == null) {
            return;
        }

        try {
            // The dialog is shown only if it is not already showing, and any false argument
            // dismisses it. Exceptions from the dialog are logged and not rethrown, so the ad flow
            // continues.
            if (isVisible && !getDialogLoading().isShowing()) {
                getDialogLoading().show();
            }

            if (!isVisible) {
                getDialogLoading().dismiss();
            }
        } catch (Exception e) {
            Log.e("ShowLoadingException", "xxx", e);
        }
    }

    /**
     * Callers override onFinished to continue once the flow ends, whether an ad was shown or
     * skipped; the default does nothing.
     */
    public static abstract class HomeCallback {
        public void onFinished() {
        }
    }
}
