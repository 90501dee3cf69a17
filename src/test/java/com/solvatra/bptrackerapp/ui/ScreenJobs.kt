/*
 * app and db are getters, so each use asks again for the current Application and for AppDatabase's
 * shared instance instead of keeping one.
 */
package com.solvatra.bptrackerapp.ui

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.solvatra.bptrackerapp.data.local.AppDatabase
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf

/** Shared steps of the screen tests: the app's database, waiting for its writes, answering dialogs. */
object ScreenJobs {

    val app: Application get() = ApplicationProvider.getApplicationContext()

    val db: AppDatabase get() = AppDatabase.getInstance(app)

    /** Runs the main looper until [read] gives a value that [done] accepts (writes finish off the main thread). */
    fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        // Tries at most 250 rounds of idle, read and a 20 ms sleep, about five seconds, before
        // failing.
        repeat(250) {
            // Idling first lets main-thread callbacks from a finished write run before the value
            // is read.
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    /** Presses a button of the AlertDialog that the dialog fragment under [tag] shows. */
    fun pressDialogButton(activity: FragmentActivity, tag: String, which: Int = DialogInterface.BUTTON_POSITIVE) {
        // Showing a DialogFragment is a pending transaction, so the fragment is looked up by tag
        // until it exists and has its dialog.
        val fragment = waitFor({ activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment? }) { it?.dialog != null }
        val dialog = fragment!!.dialog as AlertDialog
        // This fails as an assertion if the dialog has no such button, rather than with a
        // NullPointerException on the click.
        assertNotNull(dialog.getButton(which))
        dialog.getButton(which).performClick()
        // Idles so that work the click posts has run before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
