/*
 * Resets and drives the shared ad state for the interstitial tests. reset clears every static
 * field of the splash, home and info interstitials, the app-open manager and the native loader. It
 * then walks the process lifecycle so that observers left by earlier tests settle before the logs
 * are cleared. The other helpers move the process lifecycle, advance the paused main looper and
 * search the captured log output, so tests can assert on events and counts.
 */
package app.interstitial;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.NativeAdLoader;

import com.solvatra.bptrackerapp.BloodPressureTrackerApplication;
import com.solvatra.bptrackerapp.ads.AppOpenAdManager;
import com.solvatra.bptrackerapp.ui.splash.SplashActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Shared set-up of the ad tests. The ad state lives in static fields and the process lifecycle is
 * one object for the whole test run, so each test starts from a clean ad state with the process in
 * the background.
 */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    public static void reset() {
        SplashInterstitial.requesting.set(false);
        SplashInterstitial.interstitialAd = null;
        SplashInterstitial.listenersReady = false;
        SplashInterstitial.pendingShow = false;
        HomeInterstitial.interstitialAd = null;
        HomeInterstitial.lastShownTime = 0L;
        HomeInterstitial.showing = false;
        HomeInterstitial.retrying.set(false);
        HomeInterstitial.requesting.set(false);
        HomeInterstitial.dialogLoading = null;
        InfoInterstitial.interstitialAd = null;
        InfoInterstitial.lastShownTime = 0L;
        InfoInterstitial.showing = false;
        InfoInterstitial.retrying.set(false);
        InfoInterstitial.requesting.set(false);
        InfoInterstitial.dialogLoading = null;
        AppOpenAdManager.appOpenAd = null;
        AppOpenAdManager.isLoadingAd = false;
        AppOpenAdManager.isShowingAd = false;
        AppOpenAdManager.enabled = true;
        NativeAdLoader.adLoader = null;
        NativeAdLoader.nativeAd = null;
        NativeAdLoader.callback = null;
        // Applications of earlier tests still observe the process. With an excluded activity in
        // front they show nothing on ON_START, and ON_STOP clears the activity they remember.
        application().currentActivity = Robolectric.buildActivity(SplashActivity.class).get();
        // Going up to STARTED and back to CREATED dispatches ON_START and then ON_STOP, which
        // leaves every observer with the process in the background and no activity remembered.
        moveProcessTo(Lifecycle.State.STARTED);
        moveProcessTo(Lifecycle.State.CREATED);
        // The log is cleared last, so lines from the transitions above never count in logged or
        // count.
        ShadowLog.clear();
    }

    /** Leaves the process in the background with no activity remembered. */
    public static void tearDown() {
        moveProcessTo(Lifecycle.State.CREATED);
        application().currentActivity = null;
    }

    public static BloodPressureTrackerApplication application() {
        return (BloodPressureTrackerApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * setCurrentState dispatches every event between the current state and the target in order, so
     * moving from CREATED to RESUMED sends ON_START and then ON_RESUME. The cast relies on the
     * process lifecycle being a LifecycleRegistry.
     */
    public static void moveProcessTo(Lifecycle.State state) {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(state);
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due;
     * idleFor(0) runs only the tasks that are already due.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether the event reached the Analytics stand-in, which writes it to Logcat. */
    public static boolean logged(String event) {
        // The surrounding name= and trailing comma make the match exact, so
        // logged("ad_inters_home") does not match a line containing name=ad_inters_home_loaded,.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.contains("name=" + event + ","));
    }

    public static long count(String tag, String message) {
        // Counts each log line of the tag that contains message anywhere; a line counts once even
        // if it repeats the text.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(message)).count();
    }
}
