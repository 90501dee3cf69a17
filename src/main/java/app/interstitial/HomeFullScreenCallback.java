/*
 * Reacts to the life of a shown home interstitial. It logs analytics events tagged with the
 * placement and the shared ad unit, and switches AppOpenAdManager.enabled around the ad. Once the
 * ad is gone it resets HomeInterstitial's static state. The dismiss path and the failed-to-show
 * path both clear the cached ad, start a preload and then call the caller's onFinished, so the
 * caller continues only after the ad has ended.
 */
package app.interstitial;

import android.content.Context;
import kotlin.Pair;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.health.AnalyticsLogger;

import androidx.core.os.BundleKt;

import com.solvatra.bptrackerapp.ads.AppOpenAdManager;

public final class HomeFullScreenCallback extends FullScreenContentCallback {

    public final String placementId;
    public final Context context;
    public final HomeInterstitial.HomeCallback callback;

    public HomeFullScreenCallback(String placementId, Context context, HomeInterstitial.HomeCallback callback) {
        this.placementId = placementId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        AnalyticsLogger.logEvent("ad_inters_home_adClicked", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placementId),
                new Pair("ad_unit_id", HomeInterstitial.adUnitId)
        }));

        // Keeps app-open ads disabled after a click; only the dismiss and failed-show paths below
        // turn them back on.
        AppOpenAdManager.enabled = false;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenAdManager.enabled = true;

        AnalyticsLogger.logEvent("ad_inters_home_dismiss", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placementId),
                new Pair("ad_unit_id", HomeInterstitial.adUnitId)
        }));

        // An interstitial can be shown only once, so it is dropped here; lastShownTime starts the
        // interval that showAd checks before the next show.
        HomeInterstitial.interstitialAd = null;
        HomeInterstitial.showing = false;
        HomeInterstitial.lastShownTime = System.currentTimeMillis();

        // Preloads the next ad at once so a later showAd finds one ready; loadAd returns without a
        // request when the inters_ads_home flag is off.
        HomeInterstitial.loadAd(HomeInterstitial.INSTANCE, "PreloadAfterDismiss", context, null, 4);

        HomeInterstitial.INSTANCE.setLoadingVisible(false);

        this.callback.onFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenAdManager.enabled = true;

        AnalyticsLogger.logEvent("ad_inters_home_failed_show", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placementId),
                new Pair("ad_unit_id", HomeInterstitial.adUnitId)
        }));

        AnalyticsLogger.logException(new Exception(adError.toString()));

        // Unlike dismissal, lastShownTime is left unchanged, so a failed show does not delay the
        // next attempt.
        HomeInterstitial.interstitialAd = null;
        HomeInterstitial.showing = false;

        HomeInterstitial.loadAd(HomeInterstitial.INSTANCE, "PreloadAfterFailedToShow", context, null, 4);

        this.callback.onFinished();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Shows the loading dialog that showAd built while the ad is on screen; the dismiss path
        // hides it again.
        HomeInterstitial.INSTANCE.setLoadingVisible(true);
    }
}
