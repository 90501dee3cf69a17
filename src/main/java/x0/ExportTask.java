/*
 * A Runnable that writes every reading, with its notes joined, as one CSV line. It then posts the
 * result message to the UI thread with runOnUiThread. The file name carries the export time, and a
 * failed write becomes a failure message instead of an exception.
 */
package x0;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import app.model.NoteModel;
import app.model.TrackerModel;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.main.setting.SettingFragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Writes the blood-pressure readings to a CSV file in the Downloads folder, one line each (date,
 * systolic, diastolic, pulse, notes), then shows the file name on screen.
 */
public final class ExportTask implements Runnable {
    public final SettingFragment fragment;
    public final List<TrackerModel> trackers;

    public ExportTask(SettingFragment fragment, List<TrackerModel> trackers) {
        this.fragment = fragment;
        this.trackers = trackers;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        // With no activity the fragment is detached, so nothing is written and no toast shows.
        if (activity == null) {
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The name holds the export time down to the second, in the yyyyMMdd_HHmmss pattern.
        File file = new File(folder, "blood_pressure_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".csv");
        String message;
        try {
            // The mkdirs result is ignored. If the folder cannot be created, the FileWriter throws
            // and the failure message is used.
            folder.mkdirs();
            try (FileWriter writer = new FileWriter(file)) {
                for (TrackerModel tracker : trackers) {
                    StringBuilder notes = new StringBuilder();
                    for (NoteModel note : tracker.notes) {
                        // Notes are joined with "; ", so a reading with notes A and B gives A; B.
                        if (notes.length() > 0) {
                            notes.append("; ");
                        }
                        notes.append(note.title);
                    }
                    // Only the notes column is quoted, with inner quotes doubled as CSV requires,
                    // so a note containing a comma stays one field.
                    writer.write(dateFormat.format(tracker.date) + "," + tracker.sys + "," + tracker.dia + ","
                            + tracker.pul + ",\"" + notes.toString().replace("\"", "\"\"") + "\"\n");
                }
            }
            message = activity.getString(R.string.text_export_done, file.getName());
        } catch (IOException e) {
            message = activity.getString(R.string.text_export_failed);
        }
        // A final copy is needed because the lambda cannot capture message, which is assigned on
        // two paths.
        String text = message;
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show());
    }
}
