/*
 * Ends one app-open ad display. The dismiss and failure callbacks both reset AppOpenAdManager's
 * shared static ad and showing flag, tell the optional listener, then start loading a fresh ad
 * with the same activity.
 */
package interstitial;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.solvatra.bptrackerapp.ads.AppOpenAdManager;

/**
 * Show events of one app-open show over the given activity: once the ad closes or fails to show,
 * it is cleared, the listener is told, and the next ad is loaded.
 */
public final class AppOpenShowCallback extends FullScreenContentCallback {
    public final AppOpenAdManager.AppOpenAdDismissListener listener;
    public final Activity activity;

    public AppOpenShowCallback(AppOpenAdManager.AppOpenAdDismissListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The static state is cleared first, so the manager already reads as idle when the
        // listener runs.
        AppOpenAdManager.appOpenAd = null;
        AppOpenAdManager.isShowingAd = false;
        if (listener != null) {
            listener.onDismiss();
        }
        AppOpenAdManager.INSTANCE.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show takes the same path as a dismissal, so the manager never stays marked as
        // showing after either callback.
        onAdDismissedFullScreenContent();
    }
}
