/*
 * Splash screen that marks the app as opened, logs an AdMob start event, starts Mobile Ads and
 * loads Firebase Remote Config, then calls showAds once the fetch finishes, whether it succeeded
 * or failed. showAds reads the remote key display_native_ads_language to decide whether to preload
 * a native ad, and always starts the app-open and splash interstitial loads. Moving on happens in
 * navigateToNextScreen, which onResume calls when SplashInterstitial's static pendingShow flag is
 * set and no interstitial is held. The same remote key, together with AppPreferences, chooses the
 * language, data-setup or main screen. inflateBinding builds the view binding that
 * setLoadingVisible reads through getBinding.
 */
package com.solvatra.bptrackerapp.ui.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.health.AnalyticsLogger;

import base.BaseTrackerActivity;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ads.AppOpenAdManager;
import com.solvatra.bptrackerapp.ui.language.LanguageActivity;
import com.solvatra.bptrackerapp.ui.main.MainActivity;
import com.solvatra.bptrackerapp.ui.your_data.YourDataActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import databinding.ActivitySplashBinding;

import ads.NativeAdLoader;
import app.interstitial.SplashInterstitial;

import java.util.Objects;

import app.data.seed.AppPreferences;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends BaseTrackerActivity {

    @Override
    public void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        SharedPreferences preferences = AppPreferences.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        // apply writes the flag to disk in the background, but the in-memory preferences see the
        // new value at once.
        editor.putBoolean(AppPreferences.openedFlag.key, true);
        editor.apply();
        String step = "init";
        String eventName;
        // The event name comes from the step string; with step set to "init" just above, this logs
        // admob_start_init.
        if (Objects.equals(step, "init")) {
            eventName = "admob_start_init";
        } else if (Objects.equals(step, "done")) {
            eventName = "admob_initialized";
        } else {
            eventName = "admob_wrong_step";
        }
        FirebaseAnalytics firebaseAnalytics = AnalyticsLogger.firebaseAnalytics;
        // Logging is skipped when AnalyticsLogger has no FirebaseAnalytics instance.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, null);
        }
        // The completion callback is empty, so nothing in this class waits for ad SDK
        // initialization before the ad loads in showAds.
        MobileAds.initialize(this, initializationStatus -> {
        });
        // The catch only covers exceptions thrown while the calls are being set up; a failed fetch
        // is reported to the failure listener instead.
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // 21600 seconds is 6 hours, so fetches within that window can be served from cache.
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(21600L)
                    .build();
            // Defaults from XML mean getString returns the default values before any fetch has
            // activated.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            remoteConfig.setConfigSettingsAsync(settings);
            Log.i("@@@SplashActivity-RemoteConfig", "start fetchAndActivate");
            // addOnCompleteListener fires on both success and failure, so showAds runs even when
            // the fetch fails and defaults are used.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> showAds())
                    .addOnFailureListener(exception ->
                            Log.e("@@@SplashActivity-RemoteConfig", "fetchAndActivate failed", exception));
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
        });
    }

    public final void navigateToNextScreen() {
        runOnUiThread(() -> setLoadingVisible(true));
        // The loading row shows at once and is hidden again 100 ms later on the main looper,
        // whichever thread this method runs on.
        new Handler(Looper.getMainLooper()).postDelayed(() -> setLoadingVisible(false), 100L);
        String s = FirebaseRemoteConfig.getInstance().getString("display_native_ads_language");
        // the language screen is shown always ("every") or only on the first open ("one")
        if (!Objects.equals(s, "every") && (!Objects.equals(s, "one") || !AppPreferences.INSTANCE.isFirstOpen())) {
            // Traced from the condition above: with "one" and a first open, or with "every", the
            // language screen opens. With "one" on a later open, or any other value including an
            // empty string, the flow reaches this branch.
            if (AppPreferences.INSTANCE.isDataSetupRequired()) {
                Intent intent = new Intent(this, YourDataActivity.class);
                intent.putExtra("ARG_SHOW_BACK_BUTTON", false);
                // Unlike the other branches, finish is not called here, so the splash stays on the
                // back stack beneath YourDataActivity.
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, LanguageActivity.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SplashInterstitial splashInterstitial = SplashInterstitial.INSTANCE;
        // The flag is cleared before branching so that a later resume does not show the
        // interstitial or navigate a second time.
        if (SplashInterstitial.pendingShow) {
            SplashInterstitial.pendingShow = false;
            if (SplashInterstitial.interstitialAd != null) {
                // When an interstitial is loaded, SplashInterstitial takes over with its
                // timeout-based flow instead of navigating directly.
                splashInterstitial.startLoadingWithTimeout("SplashActivityOnResume", this);
            } else {
                navigateToNextScreen();
            }
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // id always holds the view currently being looked up, so the exception names the first one
        // that is missing. For example, if logo is absent, id is R.id.logo when the lookups stop.
        int id = R.id.loading_ads;
        LinearLayout loadingAds = (LinearLayout) ViewBindings.findChildViewById(view, R.id.loading_ads);
        if (loadingAds != null) {
            id = R.id.loading_ads_progress;
            CircularProgressIndicator loadingAdsProgress =
                    (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.loading_ads_progress);
            if (loadingAdsProgress != null) {
                id = R.id.loading_ads_text;
                TextView loadingAdsText = (TextView) ViewBindings.findChildViewById(view, R.id.loading_ads_text);
                if (loadingAdsText != null) {
                    id = R.id.loading_container;
                    RelativeLayout loadingContainer =
                            (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loading_container);
                    if (loadingContainer != null) {
                        id = R.id.logo;
                        ImageView logo = (ImageView) ViewBindings.findChildViewById(view, R.id.logo);
                        if (logo != null) {
                            id = R.id.progressBarHorizontal;
                            ProgressBar progressBarHorizontal =
                                    (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarHorizontal);
                            if (progressBarHorizontal != null) {
                                id = R.id.splash_content;
                                RelativeLayout splashContent =
                                        (RelativeLayout) ViewBindings.findChildViewById(view, R.id.splash_content);
                                if (splashContent != null) {
                                    id = R.id.textView;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
                                    if (textView != null) {
                                        id = R.id.version_text_view;
                                        TextView versionTextView =
                                                (TextView) ViewBindings.findChildViewById(view, R.id.version_text_view);
                                        if (versionTextView != null) {
                                            // The root is cast to RelativeLayout, so the layout's
                                            // top-level element must be one.
                                            return new ActivitySplashBinding((RelativeLayout) view, loadingAds,
                                                    loadingAdsProgress, loadingAdsText, loadingContainer, logo,
                                                    progressBarHorizontal, splashContent, textView, versionTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when one of the nine required child views was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setLoadingVisible(boolean visible) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. Passing true shows the loadingAds row
        // and hides the circular indicator, and false does the reverse.
        if (visible) {
            ((ActivitySplashBinding) getBinding()).loadingAds.setVisibility(0);
            ((ActivitySplashBinding) getBinding()).loadingAdsProgress.setVisibility(8);
        } else {
            ((ActivitySplashBinding) getBinding()).loadingAds.setVisibility(8);
            ((ActivitySplashBinding) getBinding()).loadingAdsProgress.setVisibility(0);
        }
    }

    public final void showAds() {
        // This is called from the Remote Config task listener, so the view change is posted to the
        // UI thread.
        runOnUiThread(() -> setLoadingVisible(true));
        String s = FirebaseRemoteConfig.getInstance().getString("display_native_ads_language");
        // && binds tighter than ||, so this reads every || (one && first open). That is the same
        // case in which navigateToNextScreen opens LanguageActivity, so the native ad is preloaded
        // only when that screen will be shown.
        if (Objects.equals(s, "every") || Objects.equals(s, "one") && AppPreferences.INSTANCE.isFirstOpen()) {
            NativeAdLoader.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this, null);
        }
        AppOpenAdManager.INSTANCE.loadAd(this);
        // The true argument and the "SplashActivity" tag are passed through to SplashInterstitial
        // unchanged.
        SplashInterstitial.INSTANCE.fetchAd("SplashActivity", this, true);
    }
}
