/*
 * Checks BMIActivity, whose form computes BMI as height and weight are typed and whose list shows
 * stored records with their category. firstRow waits for the list to fill and lays it out so row 0
 * has a view; records reads the BMI table once. UnitSettings is set back to cm and kg after each
 * test, so units set by the imperial test do not carry into the next.
 */
package com.solvatra.bptrackerapp.ui.bmi

import android.view.View
import android.widget.TextView
import app.health.HealthClassifier
import app.health.UnitSettings
import app.model.BmiModel
import app.model.UserModel
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.ScreenJobs
import com.solvatra.bptrackerapp.ui.ScreenJobs.db
import com.solvatra.bptrackerapp.ui.ScreenJobs.waitFor
import e3.NoteTestSupport
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BMIActivityTest {

    private fun records() = runBlocking { db.bmiDao.getAll().first() }

    private fun open() = Robolectric.buildActivity(BMIActivity::class.java).setup().get()

    private fun BMIActivity.firstRow(): View {
        val list = getBinding().recyclerView
        // The list loads from the database off the main thread, so it is polled until it has at
        // least one row.
        waitFor({ list.adapter!!.itemCount }) { it > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Before
    fun freshInstall() = NoteTestSupport.freshInstall()

    @After
    fun metricUnits() {
        UnitSettings.heightUnit = "cm"
        UnitSettings.weightUnit = "kg"
    }

    @Test
    fun aMetricRecordIsSavedAndListedWithItsCategory() {
        val activity = open()
        activity.getBinding().heightEditText.setText("170")
        activity.getBinding().weightEditText.setText("65")
        // Traced: 65 / 1.70² = 65 / 2.89 ≈ 22.49, shown as 22.5.
        assertTrue(activity.getBinding().bmiValueText.text.toString().endsWith("22.5"))

        activity.getBinding().saveButton.performClick()

        val saved = waitFor({ records() }) { it.isNotEmpty() }.single()
        assertEquals(listOf("170", "65"), listOf(saved.height, saved.weight))
        // The category comes from HealthClassifier for the same value, so only the row's use of it
        // is checked.
        val category = HealthClassifier.INSTANCE.getBmiCategory(22.5f, activity)
        assertEquals(category.title, activity.firstRow().findViewById<TextView>(R.id.status_text)!!.text.toString())
    }

    @Test
    fun anImperialProfileGivesTheFormItsValuesAndUnits() {
        // The profile's fields are 5.5 ft and 150 lb, which the form must take as its values and
        // units.
        runBlocking { db.userDao.insertAll(listOf(UserModel(1, "male", "40", "5.5", "ft", "150", "lb"))) }
        val activity = open()

        // The profile loads asynchronously, so the height field is polled until it holds 5.5.
        waitFor({ activity.getBinding().heightEditText.text.toString() }) { it == "5.5" }
        assertEquals("150", activity.getBinding().weightEditText.text.toString())
        assertEquals(listOf("ft", "lb"), listOf(activity.getBinding().heightUnitText.text.toString(), activity.getBinding().weightUnitText.text.toString()))
        // The expected BMI comes from BmiModel for the same strings, so the form must agree with
        // the model's own result in these units.
        val bmi = BmiModel(0, "5.5", "150", Date(), ArrayList()).bmi()
        assertTrue(activity.getBinding().bmiValueText.text.toString().endsWith(bmi.toString()))

        activity.getBinding().saveButton.performClick()
        // The height is saved as typed, in feet.
        assertEquals("5.5", waitFor({ records() }) { it.isNotEmpty() }.single().height)
    }

    @Test
    fun aZeroHeightOrAnEmptyWeightIsNotShownNorSaved() {
        val activity = open()
        // Height 0 gives no BMI, so this first save must write nothing.
        activity.getBinding().heightEditText.setText("0")
        activity.getBinding().weightEditText.setText("65")
        activity.getBinding().saveButton.performClick()
        activity.getBinding().heightEditText.setText("180")
        activity.getBinding().weightEditText.setText("")
        // After height 180 is typed with weight 65, the shown value becomes 65 / 3.24 ≈ 20.06, or
        // 20.1. Emptying the weight afterwards leaves 20.1 in place.
        assertTrue(activity.getBinding().bmiValueText.text.toString().endsWith("20.1"))

        activity.getBinding().saveButton.performClick()

        // Idles so that any save the clicks had posted would have run before the table is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(records().isEmpty())
    }

    @Test
    fun aListedRecordIsEditedInTheForm() {
        runBlocking { db.bmiDao.insertAll(listOf(BmiModel(0, "180", "90", Date(0), ArrayList()))) }
        val id = records().single().bmiId
        val activity = open()

        // The row's edit action loads the record into the form.
        activity.firstRow().findViewById<View>(R.id.edit_action)!!.performClick()
        assertEquals("180", activity.getBinding().heightEditText.text.toString())
        activity.getBinding().weightEditText.setText("80")
        activity.getBinding().saveButton.performClick()

        val saved = waitFor({ records() }) { it.single().weight == "80" }.single()
        // The same id shows the edit replaced the record rather than adding one.
        assertEquals(id, saved.bmiId)
    }

    @Test
    fun aListedRecordIsDeletedAfterConfirmation() {
        runBlocking { db.bmiDao.insertAll(listOf(BmiModel(0, "180", "90", Date(0), ArrayList()))) }
        val activity = open()
        // The record is opened in the form first, so the delete menu item has a record to remove.
        activity.firstRow().findViewById<View>(R.id.edit_action)!!.performClick()

        shadowOf(activity).clickMenuItem(R.id.action_delete)
        ScreenJobs.pressDialogButton(activity, "DeleteConfirmDialog")

        waitFor({ records() }) { it.isEmpty() }
    }
}
