/*
 * Static entry point for telemetry. logEvent forwards to Analytics when the field is set and
 * always writes the name to Logcat. logException forwards to Crashlytics, or drops the exception
 * when none is set. The two interstitial helpers build events carrying placement_id and
 * ad_unit_id.
 */
package app.health;

import android.os.Bundle;
import android.util.Log;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Pair;

/**
 * Sends the app's events to Analytics and its errors to Crashlytics. The Application sets both
 * fields; until then events are only written to Logcat.
 */
public final class AnalyticsLogger {
    public static FirebaseAnalytics firebaseAnalytics;
    public static FirebaseCrashlytics crashlytics;

    private AnalyticsLogger() {
    }

    public static void logEvent(String name, Bundle params) {
        // The field is copied into a local, so a change between the check and the call is not
        // seen.
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent(name, params);
        }
        Log.i("[AnalyticsManager]", name);
    }

    public static void logException(Exception exception) {
        FirebaseCrashlytics reporter = crashlytics;
        if (reporter != null) {
            reporter.recordException(exception);
        }
    }

    /**
     * The interstitial was not shown because the interval since the last close has not passed.
     */
    public static void logInterstitialReuse(String placementId, String adUnitId) {
        // Always sent under the single name ad_inters_reuse.
        logEvent("ad_inters_reuse", BundleKt.bundleOf(
                new Pair<>("placement_id", placementId),
                new Pair<>("ad_unit_id", adUnitId)));
    }

    /**
     * One step of an interstitial show, e.g. "setup_listeners" or "request_show".
     */
    public static void logInterstitialStage(String placementId, String adUnitId, String stage) {
        // The stage becomes part of the event name, so request_show is sent as
        // ad_inters_request_show.
        logEvent("ad_inters_" + stage, BundleKt.bundleOf(
                new Pair<>("placement_id", placementId),
                new Pair<>("ad_unit_id", adUnitId)));
    }
}
