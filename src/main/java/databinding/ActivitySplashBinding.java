/*
 * Holds the splash screen's views: a logo, version and other text labels, a horizontal progress
 * bar, and a loading area made of a circular indicator with its caption. Instances come only from
 * the constructor, which stores the supplied views without looking anything up. The caller must
 * therefore resolve each id from an inflated layout first.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of layout activity_splash, looked up by SplashActivity.inflateBinding.
 */
public final class ActivitySplashBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout loadingAds;
    public final CircularProgressIndicator loadingAdsProgress;
    public final TextView loadingAdsText;
    public final RelativeLayout loadingContainer;
    public final ImageView logo;
    public final ProgressBar progressBarHorizontal;
    public final RelativeLayout splashContent;
    public final TextView textView;
    public final TextView versionTextView;

    /**
     * No argument is checked. Three parameters are RelativeLayout and three are TextView, so
     * arguments of the same type can be swapped by mistake without a compile error.
     */
    public ActivitySplashBinding(RelativeLayout rootView, LinearLayout loadingAds,
                                 CircularProgressIndicator loadingAdsProgress, TextView loadingAdsText,
                                 RelativeLayout loadingContainer, ImageView logo, ProgressBar progressBarHorizontal,
                                 RelativeLayout splashContent, TextView textView, TextView versionTextView) {
        this.rootView = rootView;
        this.loadingAds = loadingAds;
        this.loadingAdsProgress = loadingAdsProgress;
        this.loadingAdsText = loadingAdsText;
        this.loadingContainer = loadingContainer;
        this.logo = logo;
        this.progressBarHorizontal = progressBarHorizontal;
        this.splashContent = splashContent;
        this.textView = textView;
        this.versionTextView = versionTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
