/*
 * Handles the result of an app-open ad request. On success it stores the ad and its load time in
 * AppOpenAdManager's shared static fields and logs a load event. On failure it only clears the
 * loading flag and logs the error.
 */
package com.solvatra.bptrackerapp.ads;

import androidx.core.os.BundleKt;

import app.health.AnalyticsLogger;
import callback.AppOpenAdShowCallback;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.Pair;

import java.util.Date;

// 定义一个AppOpenAdLoadCallback类，并继承AppOpenAd.AppOpenAdLoadCallback类
// 重写onAdLoaded方法，当广告加载成功时调用
// 重写onAdFailedToLoad方法，当广告加载失败时调用
public final class AppOpenAdLoadCallback
        extends AppOpenAd.AppOpenAdLoadCallback {
    
	@Override
    public void onAdLoaded(AppOpenAd ad) {
        // The ad gets the shared show callback before it is stored, so the stored ad is never
        // without one.
        ad.setFullScreenContentCallback(AppOpenAdShowCallback.INSTANCE);
        AppOpenAdManager.appOpenAd = ad;
        // The flag is cleared in both callbacks so that AppOpenAdManager.loadAd can start a new
        // request; if it stayed true, no ad would ever be requested again.
        AppOpenAdManager.isLoadingAd = false;
        // This timestamp starts the freshness window that isAdAvailable checks.
        AppOpenAdManager.loadTimeMillis = new Date().getTime();
		//开屏广告加载成功
        AnalyticsLogger.logEvent("ad_appopen_loaded", BundleKt.bundleOf(new Pair<String, Object>("ad_unit_id", AppOpenAdManager.adUnitId)));
    }
    
	@Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AppOpenAdManager.isLoadingAd = false;
		//开屏广告加载失败
        AnalyticsLogger.logEvent("ad_appopen_failed_load", BundleKt.bundleOf(new Pair<String, Object>("ad_unit_id", AppOpenAdManager.adUnitId)));
        AnalyticsLogger.logException(new Exception(loadAdError.toString()));
    }
}
