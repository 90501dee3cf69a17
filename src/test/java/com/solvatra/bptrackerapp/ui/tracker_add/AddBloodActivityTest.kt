/*
 * Covers adding, validating, editing and deleting a blood pressure reading in AddBloodActivity
 * under Robolectric. open builds the screen with an optional ARG_TRACKER extra, and enter fills
 * the three fields. readings returns the tracker table's current list by taking the first value of
 * the DAO flow. Writes land after the click returns, so tests poll readings with waitFor, and the
 * saved, edited or missing rows confirm what the screen did.
 */
package com.solvatra.bptrackerapp.ui.tracker_add

import android.app.Activity
import android.content.Intent
import app.health.HealthClassifier
import app.model.TrackerModel
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.ScreenJobs
import com.solvatra.bptrackerapp.ui.ScreenJobs.db
import com.solvatra.bptrackerapp.ui.ScreenJobs.waitFor
import e3.NoteTestSupport
import databinding.ActivityAddBloodBinding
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
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AddBloodActivityTest {

    /**
     * Blocks until the flow's first emission, which is the table contents at that moment.
     */
    private fun readings() = runBlocking { db.trackerDao.getAll().first() }

    private fun stored(): TrackerModel {
        // The row is built with id 0 and then read back, so the returned model carries the
        // trackerId as stored; single fails if the table holds any other row.
        runBlocking { db.trackerDao.insertAll(listOf(TrackerModel(0, 118, 76, 70, Date(0), ArrayList()))) }
        return readings().single()
    }

    private fun open(record: TrackerModel?): AddBloodActivity {
        val intent = Intent(ScreenJobs.app, AddBloodActivity::class.java)
        // With no record the screen opens empty for adding; with one it is prefilled for editing.
        if (record != null) intent.putExtra("ARG_TRACKER", record)
        return Robolectric.buildActivity(AddBloodActivity::class.java, intent).setup().get()
    }

    private fun AddBloodActivity.enter(sys: String, dia: String, pul: String) {
        getBinding().sysEditText.setText(sys)
        getBinding().diaEditText.setText(dia)
        getBinding().pulEditText.setText(pul)
    }

    @Before
    fun freshInstall() = NoteTestSupport.freshInstall()

    @Test
    fun addSavesTheReadingAndShowsItsCategory() {
        val activity = open(null)
        activity.enter("125", "75", "68")
        val category = HealthClassifier.INSTANCE.getBloodPressureCategory(125, 75, activity)
        // The status text follows the typed values before any save, and it is compared with
        // whatever category HealthClassifier returns for 125/75 rather than with a fixed label.
        assertEquals(category.title, activity.getBinding().statusText.text.toString())

        activity.getBinding().saveButton.performClick()

        val saved = waitFor({ readings() }) { it.isNotEmpty() }.single()
        assertEquals(listOf(125, 75, 68), listOf(saved.sys, saved.dia, saved.pul))
        // A successful save reports RESULT_OK and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aReadingWithAnEmptyFieldIsNotSaved() {
        val activity = open(null)
        activity.enter("125", "75", "")

        activity.getBinding().saveButton.performClick()

        // With the pulse field empty, the click neither closes the screen nor writes a row; both
        // are checked at once, without polling.
        assertFalse(activity.isFinishing)
        assertTrue(readings().isEmpty())
    }

    @Test
    fun editUpdatesTheSameReading() {
        val record = stored()
        val activity = open(record)
        assertEquals("118", activity.getBinding().sysEditText.text.toString())

        activity.getBinding().sysEditText.setText("145")
        activity.getBinding().saveButton.performClick()

        // Waits until the single row shows the new systolic value. The same trackerId and the
        // unchanged diastolic of 76 show that the row was updated in place rather than added anew.
        val saved = waitFor({ readings() }) { it.single().sys == 145 }.single()
        assertEquals(record.trackerId, saved.trackerId)
        assertEquals(76, saved.dia)
    }

    @Test
    fun deleteAsksThenRemovesTheReading() {
        val activity = open(stored())

        shadowOf(activity).clickMenuItem(R.id.action_delete)
        // The delete menu item only asks for confirmation; the row is removed, and the screen
        // closes, once the dialog's button is pressed.
        ScreenJobs.pressDialogButton(activity, "DeleteConfirmDialog")

        waitFor({ readings() }) { it.isEmpty() }
        assertTrue(activity.isFinishing)
    }
}
