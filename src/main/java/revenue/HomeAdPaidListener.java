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
 * Logs the revenue of a home interstitial impression.
 */
public final class HomeAdPaidListener implements OnPaidEventListener {
    public final InterstitialAd ad;

    public HomeAdPaidListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // The value is in micros, so 1500 micros means 0.0015 of the currency unit.
        AnalyticsLogger.logEvent("ad_inters_home_paid", BundleKt.bundleOf(
                new Pair<>("ad_unit_id", ad.getAdUnitId()),
                new Pair<>("value_micros", adValue.getValueMicros()),
                new Pair<>("currency", adValue.getCurrencyCode()),
                new Pair<>("precision", adValue.getPrecisionType())));
    }
}
