/*
 * Static-only utility; the private constructor keeps it from being instantiated.
 */
package update;

import android.content.Context;

/** Refreshes the app's home-screen widgets after a record changes; the app declares none yet. */
public final class WidgetUpdater {

    private WidgetUpdater() {
    }

    public static void updateWidgets(Context context) {
    }
}
