/*
 * Not cancelable, so back presses and outside touches leave it open. The code that shows it must
 * dismiss it.
 */
package app.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.solvatra.bptrackerapp.R;

/**
 * The "loading ad" dialog shown around an interstitial.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_loading_ad);
        setCancelable(false);
    }
}
