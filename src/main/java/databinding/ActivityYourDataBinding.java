/*
 * Wraps an already inflated activity_your_data layout, exposing the gender radio buttons, the age,
 * height and weight fields, the two unit spinners and the save button. bind inflates nothing: the
 * caller supplies the root view first. bind then resolves each id once beneath that root and
 * stores the results in final fields.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;

/**
 * Views of layout activity_your_data (YourDataActivity).
 */
public final class ActivityYourDataBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button saveButton;
    public final RadioButton femaleRadio;
    public final RadioButton maleRadio;
    public final RadioButton othersRadio;
    public final EditText ageEditText;
    public final EditText heightEditText;
    public final EditText weightEditText;
    public final Spinner heightUnitSpinner;
    public final Spinner weightUnitSpinner;

    /**
     * Views are stored as given. Three RadioButton, three EditText and two Spinner parameters sit
     * side by side, so a call that swaps two of the same type compiles silently.
     */
    public ActivityYourDataBinding(LinearLayout rootView, Button saveButton, RadioButton femaleRadio,
                                   RadioButton maleRadio, RadioButton othersRadio, EditText ageEditText,
                                   EditText heightEditText, EditText weightEditText, Spinner heightUnitSpinner,
                                   Spinner weightUnitSpinner) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.femaleRadio = femaleRadio;
        this.maleRadio = maleRadio;
        this.othersRadio = othersRadio;
        this.ageEditText = ageEditText;
        this.heightEditText = heightEditText;
        this.weightEditText = weightEditText;
        this.heightUnitSpinner = heightUnitSpinner;
        this.weightUnitSpinner = weightUnitSpinner;
    }

    public static ActivityYourDataBinding bind(View view) {
        // The cast requires view to be the layout's LinearLayout root, or it throws
        // ClassCastException. Each findViewById result is inferred to its parameter's type, and it
        // is null, unchecked, if its id is absent.
        return new ActivityYourDataBinding((LinearLayout) view, view.findViewById(R.id.save_button),
                view.findViewById(R.id.female_radio), view.findViewById(R.id.male_radio),
                view.findViewById(R.id.others_radio), view.findViewById(R.id.age_edit_text),
                view.findViewById(R.id.height_edit_text), view.findViewById(R.id.weight_edit_text),
                view.findViewById(R.id.height_unit_spinner), view.findViewById(R.id.weight_unit_spinner));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
