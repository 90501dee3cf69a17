/*
 * The language is saved before any screen starts, so the next screen's attachBaseContext already
 * uses it. Saving even the system choice ends isFirstOpen. Then one of three screens opens, and
 * the language screen always finishes, which keeps it off the back stack.
 */
package click;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.data.seed.AppPreferences;
import app.health.HealthClassifier;

import com.solvatra.bptrackerapp.ui.language.LanguageActivity;
import com.solvatra.bptrackerapp.ui.main.MainActivity;
import com.solvatra.bptrackerapp.ui.your_data.YourDataActivity;

/**
 * Next/Apply on the language screen: saves the chosen code, which every screen started from now on
 * applies. From Settings ("show_back") MainActivity is restarted; otherwise the start goes on as the
 * splash would, to the profile form while it is still required, else to MainActivity.
 */
public final class NextClickListener implements View.OnClickListener {
    public final LanguageActivity activity;

    public NextClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppPreferences.INSTANCE.setLanguage(activity.selectedLanguage);
        Bundle extras = activity.getIntent().getExtras();
        // Missing extras or a missing flag count as a first-run visit.
        if (extras != null && extras.getBoolean("show_back", false)) {
            HealthClassifier.INSTANCE.openMainActivity(activity);
        } else if (AppPreferences.INSTANCE.isDataSetupRequired()) {
            Intent intent = new Intent(activity, YourDataActivity.class);
            intent.putExtra("ARG_SHOW_BACK_BUTTON", false);
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
