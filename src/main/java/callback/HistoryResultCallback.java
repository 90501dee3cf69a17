/*
 * Ignores the result code and data and uses no field of the activity, so nothing the add screen
 * returns changes the history screen here.
 */
package callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.solvatra.bptrackerapp.ui.tracker_history.HistoryActivity;

/** Result of the add screen opened from history; the list follows the database by itself. */
public final class HistoryResultCallback implements ActivityResultCallback<ActivityResult> {
    public final HistoryActivity activity;

    public HistoryResultCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
