/*
 * Second step of RemoteConfigClient.fetch: once the storage write succeeds, it returns the written
 * ConfigContainer as an already-completed task. When cacheResult is true, it also stores that task
 * as the client's cachedTask.
 */
package app.tasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.Objects;

public final class FetchContinuation implements SuccessContinuation<Void, ConfigContainer> {
    public final RemoteConfigClient owner;

    public final boolean cacheResult;
    public final ConfigContainer config;

    @Override
    public final Task<ConfigContainer> then(Void unused) {
        RemoteConfigClient client = owner;
        boolean cache = cacheResult;
        ConfigContainer configData = config;
        Objects.requireNonNull(client);

        if (cache) {
            // Locks the client's monitor, the same one the synchronized getCachedTask holds, so
            // this write and getCachedTask's check-and-replace never interleave.
            synchronized (client) {
                client.cachedTask = Tasks.forResult(configData);
            }
        }
        return Tasks.forResult(configData);
    }

    public FetchContinuation(RemoteConfigClient owner, boolean cache, ConfigContainer config) {
        this.owner = owner;
        this.cacheResult = cache;
        this.config = config;
    }
}
