/*
 * Checks BloodSugarAddActivity by opening it with or without a stored record in the ARG_TRACKER
 * extra, typing into its form through the binding, and reading what reached the blood sugar table.
 * records takes one snapshot of the table. stored inserts one record and returns it with its new
 * id. Saves are awaited with waitFor because the write finishes off the main thread.
 */
package com.solvatra.bptrackerapp.ui.blood_sugar_add

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.data.seed.AppPreferences
import app.glucose.MeasurementTiming
import app.health.HealthClassifier
import app.model.BloodSugarModel
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.ScreenJobs
import com.solvatra.bptrackerapp.ui.ScreenJobs.db
import com.solvatra.bptrackerapp.ui.ScreenJobs.waitFor
import e3.NoteTestSupport
import databinding.ActivityBloodSugarAddBinding
import databinding.SelectNoteDialogBinding
import e3.SelectNoteDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BloodSugarAddActivityTest {

    /**
     * first takes the flow's current list, so each call gives a fresh snapshot.
     */
    private fun records() = runBlocking { db.bloodSugarDao.getAll().first() }

    private fun stored(value: String, unit: String, state: Int): BloodSugarModel {
        // Id 0 lets the database assign one; single() fails the test if the table holds any other
        // row.
        runBlocking { db.bloodSugarDao.insertAll(listOf(BloodSugarModel(0, value, unit, state, Date(0), ArrayList()))) }
        return records().single()
    }

    private fun open(record: BloodSugarModel?): BloodSugarAddActivity {
        val intent = Intent(ScreenJobs.app, BloodSugarAddActivity::class.java)
        // Without the extra the form starts a new record; with it, the form edits that record and
        // keeps its id.
        if (record != null) intent.putExtra("ARG_TRACKER", record)
        return Robolectric.buildActivity(BloodSugarAddActivity::class.java, intent).setup().get()
    }

    private val BloodSugarAddActivity.views get() = getBinding() as ActivityBloodSugarAddBinding

    @Before
    fun freshInstall() = NoteTestSupport.freshInstall()

    @Test
    fun addSavesTheValueInMgDlAndRemembersTheUnit() {
        val activity = open(null)
        // The value is typed with no unit chosen, and the saved record must come out in mg/dL.
        activity.views.bsEditText.setText("100")

        activity.views.saveButton.performClick()

        val saved = waitFor({ records() }) { it.isNotEmpty() }.single()
        // State 0 is the timing a record gets when none is picked.
        assertEquals(listOf("100", "mg/dL", 0), listOf(saved.value, saved.unit, saved.state))
        assertEquals("mg/dL", AppPreferences.getGlucoseUnit())
        // A successful save also sets the activity's result to RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun anEmptyOrNonNumericValueIsNotSaved() {
        val activity = open(null)
        activity.views.bsEditText.setText("")
        activity.views.saveButton.performClick()

        // A lone separator, as typed on the way to "0.5", is neither classified, converted nor saved
        activity.views.bsEditText.setText(".")
        // With only "." typed, switching the unit and tapping the status must neither throw nor
        // change anything saved.
        activity.views.bsUnitMoollText.performClick()
        activity.views.statusBackground.performClick()
        activity.views.saveButton.performClick()

        // The screen stays open and the table stays empty after both attempts.
        assertFalse(activity.isFinishing)
        assertEquals(emptyList<BloodSugarModel>(), records())
    }

    @Test
    fun switchingTheUnitConvertsTheValueAndRedrawsTheRanges() {
        val activity = open(null)
        activity.views.bsEditText.setText("100")
        // The range descriptions in mg/dL are kept so they can be compared after the switch.
        val mgDlRanges = activity.progressAdapter.items.map { it.desc }

        activity.views.bsUnitMoollText.performClick()
        // 100 mg/dL shows as 5.6 after switching to mmol/L, one decimal place.
        assertEquals("5.6", activity.views.bsEditText.text.toString())
        assertTrue(mgDlRanges != activity.progressAdapter.items.map { it.desc })

        activity.views.bsUnitMgDlText.performClick()
        // Switching back gives 100 again, so this value does not drift over the round trip.
        assertEquals("100", activity.views.bsEditText.text.toString())
    }

    @Test
    fun theCategoryIsShownAndItsRangeHighlighted() {
        val activity = open(null)
        activity.views.bsEditText.setText("150")

        // The expected category comes from HealthClassifier itself, so the test checks that the
        // screen uses it rather than any particular threshold.
        val category = HealthClassifier.INSTANCE.getGlucoseCategory(150f, MeasurementTiming.Default, "mg/dL", activity)
        assertEquals(category.title, activity.views.statusText.text.toString())
        // Exactly one range is enabled, and it is the category's own.
        assertEquals(listOf(category.type), activity.progressAdapter.items.filter { it.enabled }.map { it.type })

        activity.views.statusBackground.performClick()
        // Tapping the status shows the category's description as a toast.
        assertEquals(category.desc, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRecordReopenedInTheOtherUnitIsConvertedAndItsTimingChanged() {
        val twoHours = MeasurementTiming.After_Eating_2h
        // The record is stored in mg/dL with the two-hours-after-eating timing.
        val record = stored("100", "mg/dL", twoHours.index)
        // The saved unit preference is mmol/L, so the form must convert the record when it opens.
        AppPreferences.preferences.edit().putString(AppPreferences.unitEntry.key, "mmol/L").commit()
        val activity = open(record)
        // The stored 100 mg/dL reopens as 5.6 mmol/L.
        assertEquals("5.6", activity.views.bsEditText.text.toString())
        // The record's own timing gives the label, the ranges and the highlighted one
        assertTrue(activity.views.bsStateText.text.contains(activity.resources.getStringArray(R.array.state_arrays)[twoHours.index]))
        // Ranges for mmol/L at the record's timing must be the ones the adapter shows.
        val ranges = HealthClassifier.INSTANCE.getGlucoseRanges(activity, twoHours, "mmol/L")
        assertEquals(ranges.map { it.desc }, activity.progressAdapter.items.map { it.desc })
        val category = HealthClassifier.INSTANCE.getGlucoseCategory(5.6f, twoHours, "mmol/L", activity)
        assertEquals(listOf(category.type), activity.progressAdapter.items.filter { it.enabled }.map { it.type })

        activity.views.bsStateText.performClick()
        // Idles so the StateDialog fragment is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("StateDialog") as DialogFragment).dialog as AlertDialog
        val index = MeasurementTiming.After_Eating_1h.index
        // getView builds the row for the one-hour index, so performItemClick can deliver a tap on
        // that row.
        dialog.listView.performItemClick(dialog.listView.adapter.getView(index, null, dialog.listView), index, index.toLong())
        val label = activity.resources.getStringArray(R.array.state_arrays)[MeasurementTiming.After_Eating_1h.index]
        assertTrue(activity.views.bsStateText.text.toString().contains(label))
        activity.views.saveButton.performClick()

        // A switch to mmol/L in the stored row shows that the edit has been written.
        val saved = waitFor({ records() }) { it.single().unit == "mmol/L" }.single()
        // The same id shows the record was updated in place rather than added again, with the
        // value saved as shown.
        assertEquals(listOf(record.bloodSugarId, "5.6", MeasurementTiming.After_Eating_1h.index),
            listOf(saved.bloodSugarId, saved.value, saved.state))
    }

    @Test
    fun chosenBloodSugarNotesAreSavedWithTheRecord() {
        val activity = open(null)

        activity.views.noteAction.performClick()
        // Waits until the dialog's view exists and its adapter has notes loaded.
        val dialog = waitFor({ activity.supportFragmentManager.findFragmentByTag("SelectNoteDialog") as SelectNoteDialog? }) {
            it?.view != null && it.getAdapter().itemCount > 0
        }!!
        val list = (dialog.getBinding() as SelectNoteDialogBinding).recyclerView
        // A measure and layout are needed before a view holder exists for position 0.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Ticks the first note, then saves the choice back into the form.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        (dialog.getBinding() as SelectNoteDialogBinding).saveAction.performClick()
        activity.views.saveButton.performClick()

        val saved = waitFor({ records() }) { it.isNotEmpty() }.single()
        assertEquals(listOf(dialog.getAdapter().items[0].title), saved.notes.map { it.title })
        // The note picked in this screen's dialog has type 3.
        assertEquals(listOf(3), saved.notes.map { it.type })
    }

    @Test
    fun deleteAsksThenRemovesTheRecord() {
        val activity = open(stored("90", "mg/dL", 1))

        // The delete menu item opens DeleteConfirmDialog, and its positive button confirms the
        // delete.
        shadowOf(activity).clickMenuItem(R.id.action_delete)
        ScreenJobs.pressDialogButton(activity, "DeleteConfirmDialog")

        waitFor({ records() }) { it.isEmpty() }
        // Once the row is gone, the screen is finishing.
        assertTrue(activity.isFinishing)
    }
}
