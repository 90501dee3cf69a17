/*
 * Maps each language radio button to a two-letter code in the activity's selectedLanguage field,
 * which NextClickListener later saves. An id not listed leaves the previous choice in place, so a
 * new language needs both a button and a branch here.
 */
package checked;

import android.widget.RadioGroup;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.language.LanguageActivity;

/**
 * Keeps the activity's selectedLanguage in step with the checked button; the system button stands
 * for the empty code.
 */
public final class LanguageCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final LanguageActivity activity;

    public LanguageCheckedChangeListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The empty code makes BaseTrackerActivity keep the system language.
        if (checkedId == R.id.rb_language_system) {
            activity.selectedLanguage = "";
        } else if (checkedId == R.id.rb_language_en) {
            activity.selectedLanguage = "en";
        } else if (checkedId == R.id.rb_language_french) {
            activity.selectedLanguage = "fr";
        } else if (checkedId == R.id.rb_language_germany) {
            activity.selectedLanguage = "de";
        } else if (checkedId == R.id.rb_language_india) {
            // Each code becomes a Locale in BaseTrackerActivity. A code the app has no resources
            // for falls back to the default strings.
            activity.selectedLanguage = "hi";
        } else if (checkedId == R.id.rb_language_japan) {
            activity.selectedLanguage = "ja";
        } else if (checkedId == R.id.rb_language_korea) {
            activity.selectedLanguage = "ko";
        } else if (checkedId == R.id.rb_language_portugal) {
            activity.selectedLanguage = "pt";
        } else if (checkedId == R.id.rb_language_spanish) {
            activity.selectedLanguage = "es";
        }
    }
}
