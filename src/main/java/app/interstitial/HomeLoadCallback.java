/*
 * Receives the result of a home interstitial load and updates HomeInterstitial's shared state. On
 * success it stores the ad, attaches a paid-event listener and clears the retry flag. On failure
 * it clears the ad, logs the event and may start one retry. Both paths reset requesting first, so
 * later loads are not blocked.
 */
package app.interstitial;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;

import app.health.AnalyticsLogger;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import revenue.HomeAdPaidListener;

public final class HomeLoadCallback extends InterstitialAdLoadCallback {
    public final HomeInterstitial.HomeCallback callback;
    public final String placement;
    public final Context context;

    public HomeLoadCallback(HomeInterstitial.HomeCallback callback, String placement, Context context) {
        this.callback = callback;
        this.placement = placement;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        HomeInterstitial.requesting.set(false);

        HomeInterstitial.interstitialAd = null;

        FirebaseAnalytics firebaseAnalytics = AnalyticsLogger.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("ad_inters_home_failed", null);
        }

        HomeInterstitial.HomeCallback callback = this.callback;
        if (callback != null) {
            // loadAd passes a null callback, so loads it starts skip this call.
            callback.onFinished();
        }

        // Retry only once until a load succeeds again
        if (!HomeInterstitial.retrying.getAndSet(true)) {
            // On the first failure retrying flips from false to true and a reload starts. If that
            // retry also fails, getAndSet returns true and no further load starts until onAdLoaded
            // clears the flag.
            HomeInterstitial.loadAd(HomeInterstitial.INSTANCE, this.placement, this.context, null, 4);
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        FirebaseAnalytics firebaseAnalytics = AnalyticsLogger.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("ad_inters_home_loaded", null);
        }

        HomeInterstitial.requesting.set(false);

        ad.setOnPaidEventListener(new HomeAdPaidListener(ad));

        HomeInterstitial.interstitialAd = ad;
        HomeInterstitial.retrying.set(false);
    }
}
