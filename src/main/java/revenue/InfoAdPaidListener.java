/*
 * On each paid event of one interstitial, sends an analytics event carrying the ad unit id and the
 * reported value in micros, currency code and precision type, packed into a Bundle.
 */
package revenue;

import androidx.core.os.BundleKt;

import app.health.AnalyticsLogger;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.Pair;

/**
 * Logs the revenue of an info interstitial impression.
 */
public final class InfoAdPaidListener implements OnPaidEventListener {
    public final InterstitialAd ad;

    public InfoAdPaidListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Uses the same keys as the home listener; only the event name tells the two placements
        // apart.
        AnalyticsLogger.logEvent("ad_inters_info_paid", BundleKt.bundleOf(
                new Pair<>("ad_unit_id", ad.getAdUnitId()),
                new Pair<>("value_micros", adValue.getValueMicros()),
                new Pair<>("currency", adValue.getCurrencyCode()),
                new Pair<>("precision", adValue.getPrecisionType())));
    }
}
