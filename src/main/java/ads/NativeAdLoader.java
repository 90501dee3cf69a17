/*
 * Holds one ad loader, the last loaded native ad and one callback in static fields shared by every
 * screen. loadAd builds the loader and sends a request. Each ad that loads is stored in nativeAd
 * and handed to whichever callback is set at that moment, which need not be the one passed with
 * that request. showAd draws the stored ad, and load reuses the loader with a callback that calls
 * showAd.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads one native ad at a time and keeps the last one loaded, so a screen can show an ad that
 * was requested earlier (the splash preloads the one the language screen shows).
 */
public final class NativeAdLoader {
    public static AdLoader adLoader;
    public static NativeAd nativeAd;
    public static Callback callback;

    private NativeAdLoader() {
    }

    public static void loadAd(String adUnitId, Activity activity, Callback callback) {
        NativeAdLoader.callback = callback;
        adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(ad -> {
                    nativeAd = ad;
                    // The callback is read only when the ad arrives, so a later loadAd or load
                    // changes which callback is told.
                    Callback current = NativeAdLoader.callback;
                    if (current != null) {
                        current.onAdLoaded(ad);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the last loaded ad in the container; does nothing while none has loaded.
     */
    public static void showAd(FrameLayout container) {
        if (nativeAd == null) {
            return;
        }
        NativeAdView adView = new NativeAdView(container.getContext());
        adView.setNativeAd(nativeAd);
        // Old content is removed first, so repeated calls leave a single ad view in the container.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a fresh ad with the existing loader and shows it in the container once it loads.
     */
    public static void load(FrameLayout container) {
        callback = new Callback() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                showAd(container);
            }
        };
        // Reuses the loader built by loadAd, so loadAd must have run first.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public abstract static class Callback {
        public abstract void onAdLoaded(NativeAd nativeAd);
    }
}
