/*
 * Inflates fragment_info and exposes its ScrollView root along with three InfoView sections found
 * by id: blood pressure, BMI and blood sugar.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.main.info.InfoView;

/**
 * Views of layout fragment_info (InfoFragment).
 */
public final class FragmentInfoBinding implements ViewBinding {
    public final ScrollView rootView;
    public final InfoView bloodPressureInfo;
    public final InfoView bmiInfo;
    public final InfoView bloodSugarInfo;

    public FragmentInfoBinding(ScrollView rootView, InfoView bloodPressureInfo, InfoView bmiInfo,
                               InfoView bloodSugarInfo) {
        this.rootView = rootView;
        this.bloodPressureInfo = bloodPressureInfo;
        this.bmiInfo = bmiInfo;
        this.bloodSugarInfo = bloodSugarInfo;
    }

    public static FragmentInfoBinding inflate(LayoutInflater inflater) {
        ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_info, null, false);
        // The three InfoView lookups are unchecked. An absent id leaves its field null, while a
        // view of another class under that id throws ClassCastException from the inferred cast.
        return new FragmentInfoBinding(root, root.findViewById(R.id.blood_pressure_info),
                root.findViewById(R.id.bmi_info), root.findViewById(R.id.blood_sugar_info));
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
