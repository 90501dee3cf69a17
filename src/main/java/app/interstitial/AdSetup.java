package app.interstitial;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdSetup {
    /**
     * INSTANCE is always null. This code never creates an instance of the class.
     */
    public static final AdSetup INSTANCE = null;

    // The created objects are not kept anywhere
    static {
        new AtomicBoolean(false);
        new Handler(Looper.getMainLooper());
    }
}
