/*
 * Waits for the first non-null tracker list from the activity's view model and, if it is empty,
 * shows a dialog whose add action opens the blood entry screen, then cancels the caller's scope.
 */
package app.tracker.checks

import android.content.Intent
import app.dialog.AskToAddDataDialog
import com.solvatra.bptrackerapp.ui.tracker.TrackerActivity
import com.solvatra.bptrackerapp.ui.tracker_add.AddBloodActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

class CheckNoDataCoroutine(private val activity: TrackerActivity) {
    suspend fun run(scope: CoroutineScope) {
        activity.viewModel.trackers.collectLatest { data ->
            if (data == null) return@collectLatest
            if (data.isEmpty()) {
                val dialog = AskToAddDataDialog()
                dialog.show(activity.supportFragmentManager, "AskToAddDataDialog")
                dialog.onAddClick = {
                    activity.addBloodLauncher.launch(Intent(activity, AddBloodActivity::class.java), null)
                }
            }
            // Only the first emitted value is checked
            scope.coroutineContext.cancel()
        }
    }
}
