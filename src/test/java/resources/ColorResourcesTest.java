/*
 * Checks under Robolectric how ColorResources.loadColorStateList caches: repeated calls with one
 * themed context must return the very same ColorStateList, while another theme or a changed
 * configuration must give a new one, which is then reused. It also checks that a plain colour
 * loads with its value, that an id with no resource throws Resources.NotFoundException, and that
 * loadDrawable returns something.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.solvatra.bptrackerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorResourcesTest {
    private static final int SELECTOR = androidx.appcompat.R.color.abc_primary_text_material_dark;
    /**
     * JUnit makes a new test instance for each test, so each test gets its own wrapper, but
     * getResources() still reaches the application's Resources, which the configuration test
     * changes.
     */
    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App);

    @Test
    public void inflatedListsAreCachedPerTheme() {
        ColorStateList first = ColorResources.loadColorStateList(context, SELECTOR);
        assertSame(first, ColorResources.loadColorStateList(context, SELECTOR));
        // Same base context with another theme, so a different instance shows that the theme is
        // part of the cache key.
        Context otherTheme = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        assertNotSame(first, ColorResources.loadColorStateList(otherTheme, SELECTOR));
    }

    @Test
    public void aConfigurationChangeDropsTheCachedList() {
        ColorStateList first = ColorResources.loadColorStateList(context, SELECTOR);
        Resources resources = context.getResources();
        Configuration changed = new Configuration(resources.getConfiguration());
        // Flip the orientation so the configuration always differs: portrait or undefined becomes
        // landscape, and landscape becomes portrait.
        changed.orientation = changed.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        resources.updateConfiguration(changed, resources.getDisplayMetrics());
        ColorStateList second = ColorResources.loadColorStateList(context, SELECTOR);
        assertNotSame(first, second);
        // The list loaded after the change must itself be cached again.
        assertSame(second, ColorResources.loadColorStateList(context, SELECTOR));
    }

    @Test
    public void aPlainColourComesFromTheFramework() {
        assertEquals(0xffffffff, ColorResources.loadColorStateList(context, R.color.white).getDefaultColor());
    }

    @Test(expected = Resources.NotFoundException.class)
    public void anUnknownIdThrows() {
        ColorResources.loadColorStateList(context, 0x7f7fffff);
    }

    @Test
    public void loadDrawableReturnsTheDrawable() {
        assertNotNull(ColorResources.loadDrawable(context, R.drawable.ic_normal));
    }
}
