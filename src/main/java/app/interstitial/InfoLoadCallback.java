/*
 * Receives the result of an info interstitial load and updates InfoInterstitial's shared state. On
 * success it caches the ad with a paid-event listener and clears the retry flag. On failure it
 * clears the ad, logs the event and may start one retry. Both paths reset requesting, so the next
 * loadAd or showLoadedAd can request again.
 */
package app.interstitial;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;

import app.health.AnalyticsLogger;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import revenue.InfoAdPaidListener;

public final class InfoLoadCallback extends InterstitialAdLoadCallback {
    public final InfoInterstitial.InfoCallback callback;
    public final String placement;
    public final Context context;

    public InfoLoadCallback(InfoInterstitial.InfoCallback callback, String placement, Context context) {
        this.callback = callback;
        this.placement = placement;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        InfoInterstitial.requesting.set(false);

        InfoInterstitial.interstitialAd = null;

        FirebaseAnalytics firebaseAnalytics = AnalyticsLogger.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("ad_inters_info_failed", null);
        }

        InfoInterstitial.InfoCallback callback = this.callback;
        if (callback != null) {
            // Loads started by loadAd pass a null callback, so they skip this step.
            callback.onFinished();
        }

        // Retry only once until a load succeeds again
        if (!InfoInterstitial.retrying.getAndSet(true)) {
            // First failure: retrying goes false to true and a reload starts. A second failure
            // finds it true and stops. Only onAdLoaded sets it back to false, re-arming one retry.
            InfoInterstitial.loadAd(InfoInterstitial.INSTANCE, this.placement, this.context, null, 4);
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        FirebaseAnalytics firebaseAnalytics = AnalyticsLogger.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("ad_inters_info_loaded", null);
        }

        InfoInterstitial.requesting.set(false);

        ad.setOnPaidEventListener(new InfoAdPaidListener(ad));

        InfoInterstitial.interstitialAd = ad;
        InfoInterstitial.retrying.set(false);
    }
}
