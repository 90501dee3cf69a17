/*
 * Application entry point that sets up shared preferences, the app theme, Firebase analytics and
 * crash reporting, ad unit ids and app-open ad display. It registers itself for activity
 * callbacks, and onActivityStarted records the foreground activity unless an app-open ad is
 * showing. A process-level lifecycle observer uses that activity on ON_START to show, skip or load
 * the app-open ad, and clears it on ON_STOP. AppPreferences, AnalyticsLogger, the interstitial
 * singletons and AppOpenAdManager get their static values here, so those values are unset until
 * onCreate has run.
 */
package com.solvatra.bptrackerapp;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import kotlin.Pair;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.health.AnalyticsLogger;

import com.solvatra.bptrackerapp.ads.AppOpenAdManager;
import com.solvatra.bptrackerapp.ui.splash.SplashActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.ktx.Firebase;

import app.data.seed.AppPreferences;

import androidx.core.os.BundleKt;

import app.interstitial.AdSetup;
import interstitial.AppOpenShowCallback;
import app.interstitial.HomeInterstitial;
import app.interstitial.InfoInterstitial;
import app.interstitial.SplashInterstitial;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.FirebaseApp;

import java.util.Iterator;
import java.util.Objects;

public final class BloodPressureTrackerApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static BloodPressureTrackerApplication instance;

    /**
     * Returns the instance assigned as the last step of onCreate. Any call before that throws an
     * uninitialized-property exception rather than returning null.
     */
    public static final BloodPressureTrackerApplication getInstance() {
        BloodPressureTrackerApplication application = BloodPressureTrackerApplication.instance;
        if (application != null) {
            return application;
        }
        Intrinsics.throwUninitializedPropertyAccessException("instance");
        throw null;
    }

    /**
     * Target activity for app-open ads. It is set in onActivityStarted and reset to null on the
     * process ON_STOP event.
     */
    public Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppOpenAdManager manager = AppOpenAdManager.INSTANCE;
        Objects.requireNonNull(manager);
        // While isShowingAd is set, started activities are not recorded, so currentActivity keeps
        // the screen that was current when the ad was shown.
        if (AppOpenAdManager.isShowingAd) {
            return;
        }
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so every activity start after this point can update currentActivity.
        registerActivityLifecycleCallbacks(this);
        
        SharedPreferences prefs = this.getSharedPreferences("BloodPressure", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPreferences(NAME, MODE)");
        // The preferences are published to AppPreferences.preferences before anything below reads
        // them back from there.
        AppPreferences.preferences = prefs;

        // Reads dark mode, defaulting to false when unset, and writes the value back so the key is
        // always stored explicitly. The value then selects night mode YES or NO for the whole app.
        boolean darkMode = prefs.getBoolean("is_dark_mode", false);
        SharedPreferences preferences = AppPreferences.preferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        SharedPreferences.Editor editor = preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("is_dark_mode", darkMode);
        editor.apply();
        
        AppCompatDelegate.setDefaultNightMode(darkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // FirebaseApp is initialized before the analytics and crashlytics instances are fetched
        // below.
        FirebaseApp.initializeApp(this);

        AnalyticsLogger.firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        
        AnalyticsLogger.crashlytics = FirebaseCrashlytics.getInstance();

        FirebaseAnalytics firebaseAnalytics = AnalyticsLogger.firebaseAnalytics;
        // Every analytics user gets the user property environment set to "Production", but only if
        // the analytics instance is non-null.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty("environment", "Production");
        }

        // Set the splash ad unit
        String splashAdUnitId = "ca-app-pub-0000000000000000/0000000001";
        Intrinsics.checkNotNullParameter(splashAdUnitId, "adUnit");
        SplashInterstitial splashInterstitial = SplashInterstitial.INSTANCE;
        SplashInterstitial.adUnitId = splashAdUnitId;

        // The default ad unit is only checked, not stored
        String defaultAdUnitId = "ca-app-pub-0000000000000000/0000000002";
        Intrinsics.checkNotNullParameter(defaultAdUnitId, "adUnit");
        AdSetup adSetup = AdSetup.INSTANCE;

        // Set the info ad unit
        String infoAdUnitId = "ca-app-pub-0000000000000000/0000000003";
        Intrinsics.checkNotNullParameter(infoAdUnitId, "adUnit");
        InfoInterstitial infoInterstitial = InfoInterstitial.INSTANCE;
        InfoInterstitial.adUnitId = infoAdUnitId;

        // Set the home ad unit
        String homeAdUnitId = "ca-app-pub-0000000000000000/0000000002";
        Intrinsics.checkNotNullParameter(homeAdUnitId, "adUnit");
        HomeInterstitial homeInterstitial = HomeInterstitial.INSTANCE;
        HomeInterstitial.adUnitId = homeAdUnitId;

        // Set the AppOpen AD Unit
        String appOpenAdUnitId = "ca-app-pub-0000000000000000/0000000004";
        // The manager's ad unit is set before it is added as a process lifecycle observer. It then
        // gets the application reference and the SplashActivity exclusion, both of which the
        // ON_START logic below reads.
        AppOpenAdManager appOpenManager = AppOpenAdManager.INSTANCE;
        Objects.requireNonNull(appOpenManager);
        Intrinsics.checkNotNullParameter(appOpenAdUnitId, "adUnit");
        
        AppOpenAdManager.adUnitId = appOpenAdUnitId;
        LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        processLifecycleOwner.getLifecycle().addObserver(appOpenManager);
        
        AppOpenAdManager.application = this;
        Objects.requireNonNull(appOpenManager);
        AppOpenAdManager.activityExclusions.add(SplashActivity.class);

        // Lifecycle Observer block
        processLifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                Intrinsics.checkNotNullParameter(source, "source");
                Intrinsics.checkNotNullParameter(event, "event");
                
                // Lifecycle.Event ordinals 0 to 5 are ON_CREATE through ON_DESTROY in enum order.
                // ON_ANY matches no case and is ignored.
                switch (event.ordinal()) {
                    case 0: Log.e("LifeCycleEvent", "on create"); break;
                    case 1:
                        Log.e("LifeCycleEvent", "ON_START");
                        Activity tappedActivity = BloodPressureTrackerApplication.this.currentActivity;
                        // With no recorded activity, ON_START only logs.
                        if (tappedActivity != null) {
                            AppOpenAdManager manager = AppOpenAdManager.INSTANCE;
                            Objects.requireNonNull(manager);
                            
                            // enabled works as a one-shot skip. When it is false, this start shows
                            // nothing and sets it back to true, so the next ON_START goes ahead
                            // normally.
                            if (!AppOpenAdManager.enabled) {
                                Log.d("@@@AppOpen", "onResume: app resume is disabled");
                                AppOpenAdManager.enabled = true;
                                return;
                            }

                            // Compares class names, so an exclusion such as SplashActivity blocks
                            // the ad only when the recorded activity is exactly that class, not a
                            // subclass.
                            Iterator<Class<? extends Activity>> iterator = AppOpenAdManager.activityExclusions.iterator();
                            while (iterator.hasNext()) {
                                Class<? extends Activity> excludedActivity = iterator.next();
                                String excludedName = excludedActivity.getName();
                                BloodPressureTrackerApplication application = AppOpenAdManager.application;
                                if (application == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("application");
                                    throw null;
                                }
                                Activity currentAct = application.currentActivity;

                                if (excludedName.equals(currentAct.getClass().getName())) {
                                    Log.d("@@@AppOpen", "onStart: activity " + excludedActivity.getName() + " is disabled");
                                    return;
                                }
                            }

                            // There are three outcomes. If an ad is already on screen,
                            // "ads_is_showing" is logged. If a loaded ad is available, it is shown
                            // over the recorded activity. Otherwise a load starts and
                            // "ads_is_not_ready" is logged.
                            if (AppOpenAdManager.isShowingAd) {
                                String adId = AppOpenAdManager.adUnitId;
                                if (adId != null) {
                                    AnalyticsLogger.logEvent("ad_appopen_not_show", 
                                        BundleKt.bundleOf(new Pair[] { 
                                            new Pair<>("ad_unit_id", adId), 
                                            new Pair<>("reason", "ads_is_showing") 
                                        }));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                                    throw null;
                                }
                            } else if (manager.isAdAvailable()) {
                                AppOpenAd appOpenAd = AppOpenAdManager.appOpenAd;
                                if (appOpenAd != null) {
                                    appOpenAd.setFullScreenContentCallback(new AppOpenShowCallback(null, tappedActivity));
                                }
                                // isShowingAd is set before show, so onActivityStarted ignores
                                // activities started during the ad and later ON_START events take
                                // the "ads_is_showing" branch.
                                AppOpenAdManager.isShowingAd = true;
                                AppOpenAd appOpenAd2 = AppOpenAdManager.appOpenAd;
                                if (appOpenAd2 != null) {
                                    appOpenAd2.show(tappedActivity);
                                }
                            } else {
                                manager.loadAd(tappedActivity);
                                String adId = AppOpenAdManager.adUnitId;
                                if (adId != null) {
                                    AnalyticsLogger.logEvent("ad_appopen_not_show", 
                                        BundleKt.bundleOf(new Pair[] { 
                                            new Pair<>("ad_unit_id", adId), 
                                            new Pair<>("reason", "ads_is_not_ready") 
                                        }));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                                    throw null;
                                }
                            }
                        }
                        break;
                    case 2: Log.e("LifeCycleEvent", "ON_RESUME"); break;
                    case 3: Log.e("LifeCycleEvent", "ON_PAUSE"); break;
                    case 4:
                        Log.e("LifeCycleEvent", "ON_STOP");
                        // On ON_STOP, the active flag in AppPreferences is cleared and the
                        // recorded activity is dropped, so a screen from before the app went to
                        // the background is not reused as the ad target.
                        AppPreferences di = AppPreferences.INSTANCE;
                        if (di.isActive()) {
                            di.setActive(false);
                        }
                        BloodPressureTrackerApplication.this.currentActivity = null;
                        break;
                    case 5: Log.e("LifeCycleEvent", "ON_DESTROY"); break;
                }
            }
        });

        // Assigned last, so getInstance throws if called during onCreate. The observer above uses
        // the outer this, not instance.
        instance = this;
    }
}
