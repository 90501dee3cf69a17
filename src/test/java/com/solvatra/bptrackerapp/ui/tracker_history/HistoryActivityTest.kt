/*
 * Checks the reading history screen under Robolectric. Two readings are written straight into the
 * database through the tracker DAO, and then the activity is built. The test waits until the list
 * adapter holds both rows and reads the first row's note text, which joins the notes as hashtags.
 * Clicking that row's edit action must start the add-reading screen for a result, with the tapped
 * reading as a parcelable extra.
 */
package com.solvatra.bptrackerapp.ui.tracker_history

import android.view.View
import app.model.NoteModel
import app.model.TrackerModel
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.ScreenJobs
import com.solvatra.bptrackerapp.ui.ScreenJobs.db
import com.solvatra.bptrackerapp.ui.ScreenJobs.waitFor
import com.solvatra.bptrackerapp.ui.tracker_add.AddBloodActivity
import e3.NoteTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @Before
    fun freshInstall() = NoteTestSupport.freshInstall()

    @Test
    fun listsEveryReadingAndReopensOneForEditing() {
        // runBlocking makes the insert finish before the activity is built, so the screen's first
        // load already sees both rows.
        runBlocking {
            db.trackerDao.insertAll(listOf(
                TrackerModel(0, 120, 80, 70, Date(), arrayListOf(NoteModel("Coffee", 1), NoteModel("Stress", 1))),
                TrackerModel(0, 135, 85, 75, Date(), ArrayList())))
        }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.getBinding().recyclerView

        waitFor({ list.adapter!!.itemCount }) { it == 2 }
        assertEquals(View.GONE, activity.getBinding().emptyView.visibility)
        // RecyclerView binds view holders only after a measure and a layout with a real size;
        // without them findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("#Coffee,#Stress", row.findViewById<android.widget.TextView>(R.id.note_text)!!.text.toString())

        row.findViewById<View>(R.id.edit_action)!!.performClick()

        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AddBloodActivity::class.java.name, started.component!!.className)
        // The row at position 0 must be the 120 reading, which carries the two notes, so the note
        // text and the extra come from the same reading.
        assertEquals(120, started.getParcelableExtra<TrackerModel>("ARG_TRACKER")!!.sys)
    }
}
