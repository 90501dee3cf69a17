package app.data.seed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Application has set AppPreferences.preferences ("BloodPressure") before each test. */
@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    @Test
    fun aFreshInstallAsksForLanguageAndProfileUntilTheyAreGiven() {
        assertTrue(AppPreferences.isFirstOpen())
        assertTrue(AppPreferences.isDataSetupRequired())
        assertEquals("", AppPreferences.getLanguage())
        assertEquals("mg/dL", AppPreferences.getGlucoseUnit())
        AppPreferences.setLanguage("de")
        AppPreferences.isSeedEnabled = false
        assertFalse(AppPreferences.isFirstOpen())
        assertFalse(AppPreferences.isDataSetupRequired())
        assertEquals("de", AppPreferences.getFeedbackInfo())
    }
}
