package app.tasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;

/**
 * Runs only after the fetch succeeds. When cacheResult is set, the owner's cached task is replaced
 * by one already holding config.
 */
public final class FetchContinuation implements SuccessContinuation<Void, UnitConstants> {
    public final RemoteConfigClient owner;

    public final boolean cacheResult;
    public final UnitConstants config;

    @Override
    public final Task<UnitConstants> then(Void unused) {
        RemoteConfigClient client = owner;
        boolean cache = cacheResult;
        UnitConstants configData = config;
        Objects.requireNonNull(client);

        if (cache) {
            // Same lock as getCachedTask, so a reader sees either the old task or the new one.
            synchronized (client) {
                client.cachedTask = Tasks.forResult(configData);
            }
        }
        return Tasks.forResult(configData);
    }

    public FetchContinuation(RemoteConfigClient owner, boolean cache, UnitConstants config) {
        this.owner = owner;
        this.cacheResult = cache;
        this.config = config;
    }
}
