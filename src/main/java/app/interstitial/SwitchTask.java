/*
 * A single Runnable that dispatches on kind to one of four actions, fixed by the constructor used.
 * Kind 0 is the splash ad decision after the loading timeout, 1 finishes a scheduled job, 2 adds
 * to a PendingResults set and 3 forwards an intent to an IntentReceiver. first and second hold the
 * two constructor arguments untyped and are cast back in run, so kind must match their types.
 */
package app.interstitial;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;
import kotlin.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.health.AnalyticsLogger;

import androidx.core.os.BundleKt;

import com.solvatra.bptrackerapp.BloodPressureTrackerApplication;
import com.solvatra.bptrackerapp.ads.AppOpenAdManager;
import com.solvatra.bptrackerapp.ui.splash.SplashActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import io.IntentReceiver;

import java.util.Set;

import pending.PendingResults;

import supplier.ValueSupplier;

public final class SwitchTask implements Runnable {
    /**
     * 0 splash show, 1 job finish, 2 pending result, 3 intent; run sends any value other than 0, 1
     * and 2 to the intent case.
     */
    public final int kind;
    public final Object first, second;

    public SwitchTask(final String str, final SplashActivity splashActivity) {
        this.kind = 0;
        this.first = str;
        this.second = splashActivity;
    }

    public SwitchTask(IntentReceiver intentReceiver, Intent intent) {
        this.kind = 3;
        this.first = intentReceiver;
        this.second = intent;
    }

    public SwitchTask(JobInfoSchedulerService service, JobParameters parameters) {
        this.kind = 1;
        this.first = service;
        this.second = parameters;
    }

    public SwitchTask(PendingResults results, ValueSupplier supplier) {
        this.kind = 2;
        this.first = results;
        this.second = supplier;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                String placementId = (String) this.first;
                SplashActivity activity = (SplashActivity) this.second;
                // With no loaded ad the splash moves on at once.
                if (SplashInterstitial.interstitialAd == null) {
                    AnalyticsLogger.logEvent("ad_inters_null_not_show", BundleKt.bundleOf(new Pair[]{
                            new Pair<>("placement_id", placementId),
                            new Pair<>("ad_unit_id", SplashInterstitial.adUnitId)
                    }));
                    Log.e("@@@showAds", "interstitialAd = null => enterApp()");
                    activity.navigateToNextScreen();
                } else {
                    LifecycleOwner processOwner = ProcessLifecycleOwner.get();
                    // ProcessLifecycleOwner falls to CREATED when the app goes to the background.
                    // The ad is then kept, the loading state hidden and pendingShow set instead of
                    // navigating. Other states below STARTED, such as DESTROYED, fall through to
                    // the else branch.
                    if (processOwner.getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                        AnalyticsLogger.logEvent("ad_inters_bg_not_show", BundleKt.bundleOf(new Pair[]{
                                new Pair<>("placement_id", placementId),
                                new Pair<>("ad_unit_id", SplashInterstitial.adUnitId)
                        }));
                        Log.e("@@@showAds", "Ad interstitial not show, app in background");
                        activity.setLoadingVisible(false);
                        SplashInterstitial.pendingShow = true;
                    } else {
                        String message;
                        // The ad is shown only over the splash activity. If the application's
                        // current activity is another one, the loading state is hidden without
                        // showing the ad or navigating.
                        if (!(BloodPressureTrackerApplication.getInstance().currentActivity instanceof SplashActivity)) {
                            AnalyticsLogger.logEvent("ad_inters_notshow_othersplash", BundleKt.bundleOf(new Pair[]{
                                    new Pair<>("placement_id", placementId),
                                    new Pair<>("ad_unit_id", SplashInterstitial.adUnitId)
                            }));
                            message = "Ad interstitial not show in other activity";
                        } else {
                            // listenersReady guards against a second show. The first run that gets
                            // here in the foreground attaches the callback and shows the ad; any
                            // later run logs that another ad is showing.
                            if (!SplashInterstitial.listenersReady) {
                                if (processOwner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                    AnalyticsLogger.logInterstitialStage(placementId, SplashInterstitial.adUnitId, "setup_listeners");
                                    InterstitialAd ad = SplashInterstitial.interstitialAd;
                                    if (ad != null) {
                                        // Attached before show() so this display reports all of
                                        // its events to the callback.
                                        ad.setFullScreenContentCallback(new SplashFullScreenCallback(placementId, activity));
                                    }
                                    // Set before show() so any later run takes the other-showing
                                    // branch; AppOpenAdManager.enabled is then cleared, as the
                                    // other interstitials also do before showing.
                                    SplashInterstitial.listenersReady = true;
                                    AnalyticsLogger.logInterstitialStage(placementId, SplashInterstitial.adUnitId, "request_show");
                                    AppOpenAdManager.enabled = false;
                                    InterstitialAd adToShow = SplashInterstitial.interstitialAd;
                                    if (adToShow != null) {
                                        adToShow.show(activity);
                                    }
                                    // Returns with the loading state still visible; this path does
                                    // not hide it.
                                    return;
                                }
                                // Reached only when the state is below STARTED but not CREATED;
                                // this path only logs, leaving the loading state and navigation as
                                // they are.
                                AnalyticsLogger.logEvent("ad_inters_nfg_not_show", BundleKt.bundleOf(new Pair[]{
                                        new Pair<>("placement_id", placementId),
                                        new Pair<>("ad_unit_id", SplashInterstitial.adUnitId)
                                }));
                                Log.e("@@@showAds", "Ad interstitial not show, app not in foreground");
                                return;
                            }
                            AnalyticsLogger.logEvent("ad_inters_othershowing", BundleKt.bundleOf(new Pair[]{
                                    new Pair<>("placement_id", placementId),
                                    new Pair<>("ad_unit_id", SplashInterstitial.adUnitId)
                            }));
                            message = "Other Ad interstitial is showing";
                        }
                        Log.e("@@@showAds", message);
                        activity.setLoadingVisible(false);
                    }
                }
                return;
            }
            case 1: {
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters parameters = (JobParameters) this.second;
                // false tells the job scheduler this job needs no rescheduling.
                service.jobFinished(parameters, false);
                return;
            }
            case 2: {
                PendingResults results = (PendingResults) this.first;
                ValueSupplier supplier = (ValueSupplier) this.second;
                Object value = supplier;
                // Before resolution the supplier itself is queued, afterwards its value is stored
                synchronized (results) {
                    Set target;
                    // Checking resolved and adding happen under one monitor, so the choice of set
                    // and the insertion stay together for every thread that synchronizes on
                    // results.
                    if (results.resolved == null) {
                        target = results.pending;
                    } else {
                        target = results.resolved;
                        // get() runs while the lock on results is held, so a slow supplier delays
                        // other threads waiting on that lock.
                        value = supplier.get();
                    }
                    target.add(value);
                }
                return;
            }
            // Kind 3 and any unknown value land here; first and second must be an IntentReceiver
            // and an Intent, or the casts throw ClassCastException.
            default:
                ((IntentReceiver) this.first).onReceive((Intent) this.second);
                return;
        }
    }
}
