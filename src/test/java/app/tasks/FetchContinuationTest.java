/*
 * Checks that a FetchContinuation given false hands back its own container as a finished task,
 * even with no executor and a null task passed to then. The client's cachedTask must stay null.
 */
package app.tasks;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import org.junit.Test;

public class FetchContinuationTest {
    @Test
    public void withoutCachingTheCachedTaskIsLeftAlone() {
        RemoteConfigClient client = new RemoteConfigClient(null, new ConfigStorageClient());
        ConfigContainer config = new ConfigContainer();
        assertSame(config, new FetchContinuation(client, false, config).then(null).getResult());
        assertNull(client.cachedTask);
    }
}
