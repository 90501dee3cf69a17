/*
 * Loads the splash-screen interstitial and schedules its display. When the inters_splash flag is
 * off, fetchAd goes straight to the next screen; otherwise it starts one load, guarded by
 * requesting, whose SplashLoadCallback stores the ad. With showOnLoad set, that callback calls
 * startLoadingWithTimeout, which shows the splash loading state and posts a SwitchTask that
 * decides whether to show the ad.
 */
package app.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import kotlin.Pair;

import com.google.android.gms.ads.AdRequest;

import app.health.AnalyticsLogger;

import androidx.core.os.BundleKt;

import com.solvatra.bptrackerapp.ui.splash.SplashActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashInterstitial {
    public static final SplashInterstitial INSTANCE = new SplashInterstitial();

    /**
     * Set once SwitchTask has attached the full-screen callback and shown the ad; later runs that
     * find it set treat another ad as already showing.
     */
    public static boolean listenersReady = false;
    /**
     * Set by SwitchTask when its timer fires while the app is in the background, instead of
     * showing the ad.
     */
    public static boolean pendingShow = false;
    public static InterstitialAd interstitialAd = null;
    public static Runnable timeoutTask;
    public static String adUnitId;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static AtomicBoolean requesting = new AtomicBoolean(false);


    public final void fetchAd(String placementId, SplashActivity ctx, boolean showOnLoad) {
        long start = System.nanoTime();

        if (!FirebaseRemoteConfig.getInstance().getBoolean("inters_splash")) {
            Log.i("@@@prepareAds", "config_enable_interstitial");
            ctx.navigateToNextScreen();
            return;
        }


        // A repeated call while a load is in flight returns without navigating, leaving the
        // outcome to the load already running.
        if (requesting.get()) {
            Log.e("@@@prepareAds", "requesting = true => refuse fetching ads");
            return;
        }

        requesting.set(true);
        AdRequest request = new AdRequest.Builder().build();

        AnalyticsLogger.logEvent("ad_inters_request", BundleKt.bundleOf(new Pair[]{
                new Pair("placement_id", placementId),
                new Pair("ad_unit_id", SplashInterstitial.adUnitId)
        }));


        InterstitialAd.load(ctx, SplashInterstitial.adUnitId, request,
                new SplashLoadCallback(start, placementId, ctx, showOnLoad));
    }

    public final void startLoadingWithTimeout(final String placementId, final SplashActivity ctx) {
        ctx.setLoadingVisible(true);
        SplashInterstitial.timeoutTask = new SwitchTask(placementId, ctx);
        long timeout = FirebaseRemoteConfig.getInstance().getLong("loading_ads_timeout");

        // The delay is in milliseconds. With loading_ads_timeout at 3000, the SwitchTask runs 3 s
        // after the ad loaded, and the loading state stays up until then.
        SplashInterstitial.mainHandler.postDelayed(SplashInterstitial.timeoutTask, timeout);
    }
}
