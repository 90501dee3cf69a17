/*
 * Reacts to the life of a shown info interstitial, the same way the home flow does. It logs
 * analytics events tagged with the placement and InfoInterstitial's ad unit, and switches
 * AppOpenAdManager.enabled around the ad. The dismiss and failed-to-show paths both clear the
 * cached ad, reset showing, start a preload and then call onFinished, so the caller resumes only
 * after the ad has ended.
 */
package app.interstitial;

import android.content.Context;
import kotlin.Pair;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.health.AnalyticsLogger;

import androidx.core.os.BundleKt;

import com.solvatra.bptrackerapp.ads.AppOpenAdManager;

public final class InfoFullScreenCallback extends FullScreenContentCallback {

    public final String placementId;
    public final Context context;
    public final InfoInterstitial.InfoCallback callback;

    public InfoFullScreenCallback(String placementId, Context context, InfoInterstitial.InfoCallback callback) {
        this.placementId = placementId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        AnalyticsLogger.logEvent("ad_inters_info_adClicked", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placementId),
                new Pair("ad_unit_id", InfoInterstitial.adUnitId)
        }));

        // App-open ads stay disabled after a click until the ad is dismissed or fails to show.
        AppOpenAdManager.enabled = false;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenAdManager.enabled = true;

        AnalyticsLogger.logEvent("ad_inters_info_dismiss", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placementId),
                new Pair("ad_unit_id", InfoInterstitial.adUnitId)
        }));

        // The used ad is dropped because an interstitial shows only once; lastShownTime records
        // when this display ended.
        InfoInterstitial.interstitialAd = null;
        InfoInterstitial.showing = false;
        InfoInterstitial.lastShownTime = System.currentTimeMillis();

        // Preloads a replacement at once; loadAd returns without a request when the
        // inters_ads_info flag is off.
        InfoInterstitial.loadAd(InfoInterstitial.INSTANCE, "PreloadAfterDismiss", context, null, 4);

        InfoInterstitial.INSTANCE.setLoadingVisible(false);

        this.callback.onFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenAdManager.enabled = true;

        AnalyticsLogger.logEvent("ad_inters_info_failed_show", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", this.placementId),
                new Pair("ad_unit_id", InfoInterstitial.adUnitId)
        }));

        AnalyticsLogger.logException(new Exception(adError.toString()));

        // lastShownTime is not updated on a failed show, so only real dismissals count toward the
        // interval.
        InfoInterstitial.interstitialAd = null;
        InfoInterstitial.showing = false;

        InfoInterstitial.loadAd(InfoInterstitial.INSTANCE, "PreloadAfterFailedToShow", context, null, 4);

        this.callback.onFinished();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Shows the loading dialog while the ad covers the screen; onAdDismissedFullScreenContent
        // hides it.
        InfoInterstitial.INSTANCE.setLoadingVisible(true);
    }
}
