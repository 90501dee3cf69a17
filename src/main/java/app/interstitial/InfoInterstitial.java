/*
 * Holds the shared static state for an info-screen interstitial and loads it, gated by the
 * inters_ads_info remote flag. loadAd marks requesting and hands the result to InfoLoadCallback,
 * which caches the ad. showLoadedAd shows that cached ad while the app is in the foreground.
 * InfoFullScreenCallback then clears the ad, resets the flags, hides the loading dialog and starts
 * the next preload.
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

public final class InfoInterstitial {
    public static final InfoInterstitial INSTANCE = new InfoInterstitial();
    /**
     * Set to the current time by InfoFullScreenCallback when an ad is dismissed.
     */
    public static long lastShownTime = 0L;
    public static boolean showing = false;
    public static InterstitialAd interstitialAd = null;
    public static LoadingDialog dialogLoading;
    public static String adUnitId;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static AtomicBoolean retrying = new AtomicBoolean(false);
    /**
     * True from loadAd until InfoLoadCallback reports a result, which keeps showLoadedAd from
     * starting overlapping requests.
     */
    public static AtomicBoolean requesting = new AtomicBoolean(false);

    public static void loadAd(InfoInterstitial infoInterstitial, String placementId, Context ctx, InfoCallback infoCallback, int mask) {
        if (!FirebaseRemoteConfig.getInstance().getBoolean("inters_ads_info")) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        FirebaseAnalytics firebaseAnalytics = AnalyticsLogger.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("ad_inters_info_req", null);
        }
        Log.i("[AnalyticsManager]", "ad_inters_info_req");

        // Set just before the asynchronous load; InfoLoadCallback clears it on both success and
        // failure.
        requesting.set(true);

        InterstitialAd.load(ctx, adUnitId, adRequest, new InfoLoadCallback(null, placementId, ctx));
    }

    /**
     * Runs 200 ms after the click. A loaded ad is shown while the app is in the foreground, and
     * its full-screen callback finishes the flow. Otherwise the loading dialog is hidden, the
     * callback finishes at once and a new load starts.
     */
    public static void showLoadedAd(String placementId, InfoCallback callback, Activity activity) {
        InterstitialAd ad = interstitialAd;
        // ProcessLifecycleOwner reaches STARTED only while some activity of the app is visible, so
        // an ad is never shown from the background.
        if (ad != null && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // showing is set before show(); both full-screen callback exits reset it.
            showing = true;
            AppOpenAdManager.enabled = false;
            ad.show(activity);
            return;
        }
        INSTANCE.setLoadingVisible(false);
        callback.onFinished();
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
            // A second show request while the dialog is already visible is ignored; any exception
            // from the dialog is logged and not rethrown.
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
     * Subclasses override onFinished to resume after the ad flow; the default is a no-op.
     */
    public static abstract class InfoCallback {
        public void onFinished() {
        }
    }
}
