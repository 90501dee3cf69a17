/*
 * Callback contract that takes one delivered Intent through onReceive.
 */
package io;

import android.content.Intent;

public interface IntentReceiver {
    void onReceive(Intent intent);
}
