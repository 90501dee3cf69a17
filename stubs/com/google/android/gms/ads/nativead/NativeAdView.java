// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAdView: the frame a
// native ad is shown in (the stand-in ad has no assets to draw).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * This body is empty, whereas the library's setNativeAd registers the ad with the view.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
