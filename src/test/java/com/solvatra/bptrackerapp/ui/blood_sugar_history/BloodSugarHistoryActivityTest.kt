/*
 * Checks BloodSugarHistoryActivity with two stored records. The first row shows the mmol/L
 * record's value with its unit and its timing label. Tapping a row opens BloodSugarAddActivity for
 * that record, and the add button opens it with no record.
 */
package com.solvatra.bptrackerapp.ui.blood_sugar_history

import android.widget.TextView
import app.model.BloodSugarModel
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.ScreenJobs
import com.solvatra.bptrackerapp.ui.ScreenJobs.db
import com.solvatra.bptrackerapp.ui.ScreenJobs.waitFor
import com.solvatra.bptrackerapp.ui.blood_sugar_add.BloodSugarAddActivity
import e3.NoteTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BloodSugarHistoryActivityTest {

    @Before
    fun freshInstall() = NoteTestSupport.freshInstall()

    @Test
    fun listsEveryRecordAndOpensTheAddScreen() {
        runBlocking {
            // Both records have the current date, and the mmol/L record, inserted first, is
            // expected at position 0.
            db.bloodSugarDao.insertAll(listOf(
                BloodSugarModel(0, "5.6", "mmol/L", 3, Date(), ArrayList()),
                BloodSugarModel(0, "100", "mg/dL", 1, Date(), ArrayList())))
        }
        val activity = Robolectric.buildActivity(BloodSugarHistoryActivity::class.java).setup().get()
        val list = activity.getBinding().recyclerView

        // The list fills from the database off the main thread, so it is polled until both rows
        // arrive.
        waitFor({ list.adapter!!.itemCount }) { it == 2 }
        // Without a measure and layout, RecyclerView creates no view holders.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("5.6 mmol/L", row.findViewById<TextView>(R.id.value_text)!!.text.toString())
        // Timing index 3 picks the fourth label of state_arrays.
        assertEquals(activity.resources.getStringArray(R.array.state_arrays)[3], row.findViewById<TextView>(R.id.state_text)!!.text.toString())

        row.performClick()
        // A tapped row starts the add screen for a result, with the whole record as a parcelable
        // in ARG_TRACKER.
        val edit = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BloodSugarAddActivity::class.java.name, edit.component!!.className)
        assertEquals("5.6", edit.getParcelableExtra<BloodSugarModel>("ARG_TRACKER")!!.value)

        activity.getBinding().addButton.performClick()
        // The add button starts the add screen without ARG_TRACKER, which the add screen's tests
        // treat as a new record.
        assertFalse(shadowOf(activity).nextStartedActivityForResult.intent.hasExtra("ARG_TRACKER"))
    }
}
