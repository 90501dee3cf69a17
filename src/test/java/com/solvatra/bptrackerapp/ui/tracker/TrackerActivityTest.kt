/*
 * Checks the tracker summary screen under Robolectric with and without stored readings. With two
 * readings stored, it shows the later-dated one, 150/95, with the category HealthClassifier gives
 * for those values, and its history button opens HistoryActivity. With an empty database it shows
 * AskToAddDataDialog, whose button starts AddBloodActivity for a result.
 */
package com.solvatra.bptrackerapp.ui.tracker

import android.view.View
import app.health.HealthClassifier
import app.model.TrackerModel
import com.solvatra.bptrackerapp.ui.ScreenJobs
import com.solvatra.bptrackerapp.ui.ScreenJobs.db
import com.solvatra.bptrackerapp.ui.ScreenJobs.waitFor
import com.solvatra.bptrackerapp.ui.tracker_add.AddBloodActivity
import com.solvatra.bptrackerapp.ui.tracker_history.HistoryActivity
import e3.NoteTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TrackerActivityTest {

    @Before
    fun freshInstall() = NoteTestSupport.freshInstall()

    @Test
    fun showsTheLatestReadingWithItsCategory() {
        runBlocking {
            // The 150/95 reading is inserted first but carries the later date, 2,000,000 ms
            // against 1,000,000, so the screen showing it ties the choice to the date.
            db.trackerDao.insertAll(listOf(
                TrackerModel(0, 150, 95, 80, Date(2_000_000), ArrayList()),
                TrackerModel(0, 110, 70, 60, Date(1_000_000), ArrayList())))
        }
        val activity = Robolectric.buildActivity(TrackerActivity::class.java).setup().get()

        // The status background becoming visible signals that the reading has loaded, so the
        // values are read only after that.
        waitFor({ activity.getBinding().statusBackground.visibility }) { it == View.VISIBLE }
        assertEquals("150/95", activity.getBinding().valueText.text.toString())
        val category = HealthClassifier.INSTANCE.getBloodPressureCategory(150, 95, activity)
        assertEquals(category.title, activity.getBinding().statusText.text.toString())
        // With readings present, the add-data prompt must not be shown.
        assertNull(activity.supportFragmentManager.findFragmentByTag("AskToAddDataDialog"))

        activity.getBinding().historyButton.performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyDatabaseOffersToAddAReading() {
        val activity = Robolectric.buildActivity(TrackerActivity::class.java).setup().get()

        ScreenJobs.pressDialogButton(activity, "AskToAddDataDialog")

        // The dialog's button starts AddBloodActivity for a result, so the intent is taken from
        // the for-result starts rather than the plain ones.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AddBloodActivity::class.java.name, started.intent.component!!.className)
    }
}
