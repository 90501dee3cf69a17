// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd: an ad the stand-in
// AdLoader delivered for a well-formed ad unit id; it has no assets.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    /**
     * This stub's NativeAd is public and concrete, whereas the library's NativeAd is abstract and
     * comes only from a loader.
     */
    public NativeAd() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
