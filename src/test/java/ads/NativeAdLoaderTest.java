/*
 * Checks under Robolectric how NativeAdLoader's preloaded native ad reaches the screens. An ad
 * loaded with a splash activity appears in the language screen's container. Clearing the cached ad
 * makes MainActivity fill its container from a new load. With the ad unit ids the screens ship
 * with, nothing appears. Shared ad state is reset through AdTestSupport before and after each
 * test, because NativeAdLoader keeps the ad in a static field.
 */
package ads;

import static app.interstitial.AdTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import app.interstitial.AdTestSupport;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.language.LanguageActivity;
import com.solvatra.bptrackerapp.ui.main.MainActivity;

import databinding.ActivityLanguageBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private static final String AD_UNIT = "ca-app-pub-0000000000000000/0000000005";

    @Before
    public void setUp() {
        AdTestSupport.reset();
        // Loads the remote config defaults so that screens reading config values get them during
        // the test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    private static FrameLayout container(LanguageActivity activity) {
        return ((ActivityLanguageBinding) activity.getBinding()).adsNativeContainer.adNativeContainer;
    }

    @Test
    public void theAdPreloadedOnTheSplashIsShownOnTheLanguageScreen() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdLoader.loadAd(AD_UNIT, splash, null);
        // Lets the queued load finish before the language screen is built.
        idleFor(0);

        FrameLayout container = container(Robolectric.buildActivity(LanguageActivity.class).setup().get());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void theHomeContainerIsFilledWhenTheNextAdLoads() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdLoader.loadAd(AD_UNIT, splash, null);
        idleFor(0);
        // Drops the preloaded ad, so the home screen can only show an ad it loads itself.
        NativeAdLoader.nativeAd = null;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(0);
        FrameLayout container = main.findViewById(R.id.ad_native_container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void withoutALoadedAdNothingIsShown() {
        // The ad unit ids the screens ship with are placeholders, so no ad loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("show_back", true);
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        idleFor(0);
        assertEquals(0, container(language).getChildCount());
        // Reloading directly into the screen's own container still adds nothing.
        NativeAdLoader.load(container(language));
        idleFor(0);
        assertEquals(0, container(language).getChildCount());
    }
}
