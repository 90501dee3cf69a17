/*
 * Takes the date chosen in a DatePickerDialog and writes it into the owning activity's shared
 * calendar, leaving the time fields as they were.
 */
package widgets;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import com.solvatra.bptrackerapp.ui.blood_sugar_add.BloodSugarAddActivity;

/** Puts the picked date into the record's calendar and shows it. */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final BloodSugarAddActivity activity;

    public DateSetListener(BloodSugarAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.activity.calendar.set(Calendar.YEAR, year);
        // month is zero-based like Calendar.MONTH, so March arrives as 2 and is stored unchanged.
        this.activity.calendar.set(Calendar.MONTH, month);
        this.activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.activity.showDateTime();
    }
}
