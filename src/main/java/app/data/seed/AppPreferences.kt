/*
 * Wraps the SharedPreferences the Application assigns. That must happen before any getter runs, or
 * the lateinit field throws. Keys live in Entry objects. The language, profile-setup and
 * glucose-unit values are read and written here, and writes go through apply, so they finish in
 * the background.
 */
package app.data.seed

import android.content.SharedPreferences
import app.health.UnitConstants

/** The app's saved settings, in the "BloodPressure" preferences the Application hands in. */
object AppPreferences {

    class Entry(@JvmField val key: String)

    lateinit var preferences: SharedPreferences

    var isActive: Boolean = false

    @JvmField
    val openedFlag = Entry("is_opened")

    @JvmField
    val unitEntry = Entry("glucose_unit")

    private val languageEntry = Entry("language")

    private val seedEntry = Entry("is_seed_enabled")

    /** True until a language has been chosen on the language screen. */
    fun isFirstOpen(): Boolean = !preferences.contains(languageEntry.key)

    /** True until the profile has been saved on the "your data" screen. */
    var isDataSetupRequired: Boolean
        get() = preferences.getBoolean(seedEntry.key, true)
        set(value) = preferences.edit().putBoolean(seedEntry.key, value).apply()

    /** The saved language code; "" stands for the system language. */
    @JvmStatic
    fun getLanguage(): String = preferences.getString(languageEntry.key, "") ?: ""

    /**
     * Any stored value, even "" for the system language, makes isFirstOpen false from then on.
     */
    fun setLanguage(code: String) {
        preferences.edit().putString(languageEntry.key, code).apply()
    }

    /**
     * Falls back to mg/dL when no unit was saved.
     */
    fun getGlucoseUnit(): String = preferences.getString(unitEntry.key, UnitConstants.mgDl) ?: UnitConstants.mgDl

    fun getFeedbackInfo(): String = getLanguage()
}
