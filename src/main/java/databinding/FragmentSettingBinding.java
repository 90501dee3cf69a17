/*
 * Inflates fragment_setting and exposes each settings row as a plain View. Callers can then attach
 * click listeners without knowing each row's concrete class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;

/**
 * Rows of layout fragment_setting (SettingFragment).
 */
public final class FragmentSettingBinding implements ViewBinding {
    public final ScrollView rootView;
    public final View privacyPolicy;
    public final View share;
    public final View rateUs;
    public final View feedback;
    public final View yourData;
    public final View language;
    public final View exportFile;

    /**
     * Seven parameters share the View type, so the compiler cannot catch two rows passed in the
     * wrong order. inflate supplies them in field order.
     */
    public FragmentSettingBinding(ScrollView rootView, View privacyPolicy, View share, View rateUs, View feedback,
                                  View yourData, View language, View exportFile) {
        this.rootView = rootView;
        this.privacyPolicy = privacyPolicy;
        this.share = share;
        this.rateUs = rateUs;
        this.feedback = feedback;
        this.yourData = yourData;
        this.language = language;
        this.exportFile = exportFile;
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater) {
        ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_setting, null, false);
        // Every lookup is unchecked. A row whose id is absent becomes a null field, and any later
        // use of that field fails with NullPointerException.
        return new FragmentSettingBinding(root, root.findViewById(R.id.privacy_policy), root.findViewById(R.id.share),
                root.findViewById(R.id.rate_us), root.findViewById(R.id.feedback), root.findViewById(R.id.your_data),
                root.findViewById(R.id.language), root.findViewById(R.id.export_file));
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
