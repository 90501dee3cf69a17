/*
 * Takes the time chosen in a TimePickerDialog, writes hour and minute into the owning activity's
 * shared calendar, and refreshes its display.
 */
package widgets;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import com.solvatra.bptrackerapp.ui.blood_sugar_add.BloodSugarAddActivity;

/** Puts the picked time into the record's calendar and shows it. */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final BloodSugarAddActivity activity;

    public TimeSetListener(BloodSugarAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // HOUR_OF_DAY takes the 24-hour value, so 3 pm arrives as 15. Seconds are left as they
        // were.
        this.activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.activity.calendar.set(Calendar.MINUTE, minute);
        this.activity.showDateTime();
    }
}
