/*
 * Exercises the home and info interstitials end to end on a plain Robolectric activity with the
 * process resumed: an ad is loaded, shown and dismissed, and a replacement is preloaded. Before
 * each test, setUp clears the static ad state and applies the remote-config defaults. The tests
 * then advance the main looper so the ad SDK's load and show callbacks run, and assert on the
 * static fields and the logged analytics events. Further tests cover the minimum gap between
 * shows, the remote-config flag, a missing ad, a single load retry, and the click and failed-show
 * callbacks.
 */
package app.interstitial;

import static app.interstitial.AdTestSupport.count;
import static app.interstitial.AdTestSupport.idleFor;
import static app.interstitial.AdTestSupport.logged;
import static app.interstitial.AdTestSupport.moveProcessTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ads.AppOpenAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeInterstitialTest {
    private Activity activity;

    /**
     * Counts onFinished calls, so each test can check that the flow went on exactly once per
     * click.
     */
    private static final class Finish extends HomeInterstitial.HomeCallback {
        int count;

        @Override
        public void onFinished() {
            count++;
        }
    }

    @Before
    public void setUp() {
        // reset comes first because it leaves the process in the background; the move to RESUMED
        // below then puts the process in the foreground for the ad code.
        AdTestSupport.reset();
        // With these defaults applied, the remote-config flags read their default values; the test
        // that reinitialises Firebase relies on losing them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        moveProcessTo(Lifecycle.State.RESUMED);
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    private void preload() {
        // Loads with no finish callback, and idleFor(0) then runs the load's completion, so
        // interstitialAd is set when preload returns.
        HomeInterstitial.loadAd(HomeInterstitial.INSTANCE, "Preload", activity, null, 4);
        idleFor(0);
    }

    @Test
    public void homeShowsThePreloadedAdAndGoesOnOnceItCloses() {
        preload();
        assertTrue(logged("ad_inters_home_loaded"));
        Finish finish = new Finish();
        HomeInterstitial.INSTANCE.showAd("HomeClick", activity, finish);
        // showAd returns before the finish callback runs; the dismiss arrives only once the looper
        // advances.
        assertEquals(0, finish.count);

        idleFor(300);
        assertEquals(1, finish.count);
        assertTrue(logged("ad_inters_home_paid"));
        assertTrue(logged("ad_inters_home_dismiss"));
        // After the close, the interval clock is running, the showing flag is down and app-open
        // ads are back on.
        assertTrue(HomeInterstitial.lastShownTime > 0);
        assertFalse(HomeInterstitial.showing);
        assertTrue(AppOpenAdManager.enabled);
        assertNotNull("the next ad is preloaded", HomeInterstitial.interstitialAd);
    }

    @Test
    public void infoShowsTheLoadedAdAndGoesOnOnceItCloses() {
        InfoInterstitial.loadAd(InfoInterstitial.INSTANCE, "Preload", activity, null, 4);
        idleFor(0);
        assertTrue(logged("ad_inters_info_loaded"));
        int[] finished = {0};
        InfoInterstitial.InfoCallback callback = new InfoInterstitial.InfoCallback() {
            @Override
            public void onFinished() {
                finished[0]++;
            }
        };
        // The full-screen callback is set by hand before showLoadedAd is called directly, and the
        // finish count and the paid and dismiss events below come through it.
        InfoInterstitial.interstitialAd.setFullScreenContentCallback(new InfoFullScreenCallback("InfoClick", activity, callback));
        InfoInterstitial.showLoadedAd("InfoClick", callback, activity);
        idleFor(0);
        assertEquals(1, finished[0]);
        assertTrue(logged("ad_inters_info_paid"));
        assertTrue(logged("ad_inters_info_dismiss"));
        assertTrue(InfoInterstitial.lastShownTime > 0);
        assertNotNull(InfoInterstitial.interstitialAd);
    }

    @Test
    public void showWaitsForTheIntervalSinceTheLastCloseAndForTheFlag() {
        preload();
        InterstitialAd ad = HomeInterstitial.interstitialAd;
        Finish finish = new Finish();
        // 29 s since the last close is inside the interval: the click goes on at once, reuse is
        // logged, and the loaded ad stays unused.
        HomeInterstitial.lastShownTime = System.currentTimeMillis() - 29_000;
        HomeInterstitial.INSTANCE.showAd("HomeClick", activity, finish);
        assertEquals(1, finish.count);
        assertTrue(logged("ad_inters_reuse"));
        idleFor(300);
        assertSame(ad, HomeInterstitial.interstitialAd);

        // At exactly 30 s the ad is shown, so 30 000 ms is the first allowed gap.
        HomeInterstitial.lastShownTime = System.currentTimeMillis() - 30_000;
        HomeInterstitial.INSTANCE.showAd("HomeClick", activity, finish);
        idleFor(300);
        assertEquals(2, finish.count);
        assertTrue(logged("ad_inters_home_dismiss"));

        // A fresh stand-in has no remote-config defaults, so "inters_ads_home" reads false.
        FirebaseApp.initializeApp(activity);
        // With lastShownTime at 0 the interval cannot block, so only the flag keeps the ad from
        // showing, and finish runs at once.
        HomeInterstitial.lastShownTime = 0L;
        InterstitialAd next = HomeInterstitial.interstitialAd;
        HomeInterstitial.INSTANCE.showAd("HomeClick", activity, finish);
        assertEquals(3, finish.count);
        idleFor(300);
        assertSame(next, HomeInterstitial.interstitialAd);
    }

    @Test
    public void withoutALoadedAdTheClickGoesOnAndALoadStarts() {
        Finish finish = new Finish();
        // With no ad loaded, finish still runs, and the load that showAd starts has stored an ad
        // once the looper has idled.
        HomeInterstitial.INSTANCE.showAd("HomeClick", activity, finish);
        idleFor(300);
        assertEquals(1, finish.count);
        assertNotNull(HomeInterstitial.interstitialAd);
    }

    @Test
    public void aFailedLoadIsRetriedOnceUntilALoadSucceeds() {
        HomeInterstitial.adUnitId = "not-an-ad-unit";
        preload();
        // The second idle lets the retry run. Two request events and no third show that the retry
        // happens only once.
        idleFor(0);
        assertEquals(2, count("[AnalyticsManager]", "ad_inters_home_req"));
        assertNull(HomeInterstitial.interstitialAd);

        HomeInterstitial.adUnitId = "ca-app-pub-0000000000000000/0000000002";
        preload();
        // With a loadable ad unit, the next preload succeeds and the retrying flag is cleared.
        assertNotNull(HomeInterstitial.interstitialAd);
        assertFalse(HomeInterstitial.retrying.get());
    }

    @Test
    public void clickTurnsAppOpenAdsOffAndAFailedShowTurnsThemBackOn() {
        preload();
        Finish finish = new Finish();
        HomeFullScreenCallback callback = new HomeFullScreenCallback("HomeClick", activity, finish);
        // Calling the callback directly simulates the SDK events without showing an ad.
        callback.onAdClicked();
        assertFalse(AppOpenAdManager.enabled);

        // A failed show clears the ad, turns app-open ads back on, lets the click go on and
        // records one crash report. It also starts a new load, which completes on the next idle.
        callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
        assertTrue(AppOpenAdManager.enabled);
        assertNull(HomeInterstitial.interstitialAd);
        assertEquals(1, finish.count);
        assertEquals(1, count("FirebaseCrashlytics", "Recorded"));
        idleFor(0);
        assertNotNull("the next ad is preloaded", HomeInterstitial.interstitialAd);
    }
}
