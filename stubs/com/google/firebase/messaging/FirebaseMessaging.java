// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging:
// there is no messaging server, so the token task fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    /**
     * Unlike the library, this needs no initialised FirebaseApp; the library's getInstance throws
     * without one.
     */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
