/*
 * One shared instance serves every app-open ad and keeps no state of its own. A failed show is
 * handled as a dismissal. Both clear AppOpenAdManager.appOpenAd, reset isShowingAd and ask the
 * manager to load again with its stored application.
 */
package callback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.solvatra.bptrackerapp.ads.AppOpenAdManager;

/**
 * Show events of a loaded app-open ad: once it closes or fails to show, the ad is used up, so it is
 * cleared and the next one is loaded.
 */
public final class AppOpenAdShowCallback extends FullScreenContentCallback {
    public static final AppOpenAdShowCallback INSTANCE = new AppOpenAdShowCallback();

    private AppOpenAdShowCallback() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenAdManager.appOpenAd = null;
        AppOpenAdManager.isShowingAd = false;
        AppOpenAdManager.INSTANCE.loadAd(AppOpenAdManager.application);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }
}
