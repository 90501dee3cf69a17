// Stand-in for Firebase's com.google.firebase.FirebaseApp (no Firebase artifact is used here):
// it keeps the application context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Each call replaces the default app, so a new Application process (or test) gets its own. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // The library returns the existing default app on a repeated call, while this stub
        // replaces it on every call.
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
