// Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics:
// there is no Crashlytics server, so log lines and recorded exceptions go to Logcat
// (tag "FirebaseCrashlytics").
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "Recorded non-fatal exception", throwable);
    }
}
