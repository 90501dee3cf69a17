/*
 * Reads the blood sugar field of the owning activity and classifies the number with
 * HealthClassifier, using the activity's measurement timing and unit. It then shows the category's
 * description as a long toast.
 */
package widgets;

import android.view.View;
import android.widget.Toast;

import app.glucose.MeasurementTiming;
import app.health.HealthClassifier;
import app.model.TypeModel;

import com.solvatra.bptrackerapp.ui.blood_sugar_add.BloodSugarAddActivity;

import databinding.ActivityBloodSugarAddBinding;

import kotlin.text.StringsKt;

/** Shows the description of the entered value's category when the status card is tapped. */
public final class StatusClickListener implements View.OnClickListener {
    public final BloodSugarAddActivity activity;

    public StatusClickListener(BloodSugarAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String value = ((ActivityBloodSugarAddBinding) this.activity.getBinding()).bsEditText.getText().toString();
        // Blank or non-numeric text such as 5,2 stops here, and no toast appears.
        if (StringsKt.toFloatOrNull(value) == null) {
            return;
        }
        // stateIndex indexes MeasurementTiming in declaration order, so it must stay within the
        // bounds of its values.
        TypeModel category = HealthClassifier.INSTANCE.getGlucoseCategory(Float.parseFloat(value),
                MeasurementTiming.values()[this.activity.stateIndex], this.activity.unit, this.activity);
        Toast.makeText(this.activity, category.desc, Toast.LENGTH_LONG).show();
    }
}
