/*
 * Receives the SDK's show events for the splash interstitial and logs each one with the placement
 * and the current SplashInterstitial.adUnitId. A click turns AppOpenAdManager.enabled off. Both
 * endings, close or failed show, clear SplashInterstitial's ad and listenersReady, because a shown
 * ad cannot be shown again. Each ending then calls navigateToNextScreen on the splash.
 */
package app.interstitial;

import kotlin.Pair;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.health.AnalyticsLogger;

import androidx.core.os.BundleKt;

import com.solvatra.bptrackerapp.ads.AppOpenAdManager;
import com.solvatra.bptrackerapp.ui.splash.SplashActivity;

/**
 * Handles show events for the splash ad. Whether the ad closes or fails to show, the splash moves
 * on to the next screen.
 */
public final class SplashFullScreenCallback extends FullScreenContentCallback {

    public final String placementId;
    public final SplashActivity activity;

    public SplashFullScreenCallback(String placementId, SplashActivity activity) {
        this.placementId = placementId;
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        AnalyticsLogger.logEvent("ad_inters_adClicked", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placementId),
                new Pair("ad_unit_id", SplashInterstitial.adUnitId)
        }));

        // Stays false until a dismissal or a failed show sets it back to true.
        AppOpenAdManager.enabled = false;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenAdManager.enabled = true;

        AnalyticsLogger.logEvent("ad_inters_dismiss", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placementId),
                new Pair("ad_unit_id", SplashInterstitial.adUnitId)
        }));

        SplashInterstitial.interstitialAd = null;
        SplashInterstitial.listenersReady = false;

        this.activity.navigateToNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Set before navigating, so the next screen starts with it on.
        AppOpenAdManager.enabled = true;

        AnalyticsLogger.logEvent("ad_inters_failed_show", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placementId),
                new Pair("ad_unit_id", SplashInterstitial.adUnitId)
        }));

        // The error text is also recorded in Crashlytics, which does nothing until its field is
        // set.
        AnalyticsLogger.logException(new Exception(adError.toString()));

        SplashInterstitial.interstitialAd = null;
        SplashInterstitial.listenersReady = false;

        this.activity.navigateToNextScreen();
    }
}
