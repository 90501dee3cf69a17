// Stand-in for Firebase Remote Config's internal ConfigCacheClient: put completes with the
// container it is given.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {
    /**
     * This stub keeps nothing, while the library's cache writes the container to storage and
     * serves it from get().
     */
    public Task<ConfigContainer> put(ConfigContainer container) {
        return Tasks.forResult(container);
    }
}
