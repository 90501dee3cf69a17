/*
 * Checks RemoteConfigClient against a storage client that counts reads and can be told to fail.
 * fetch writes a container and caches it. getCachedTask reads storage once and reads it again only
 * after a failed read. The static await turns a task's failure or cancellation into
 * ExecutionException and a late task into TimeoutException. All client work runs on one
 * single-thread executor, which is shut down after each test.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric: play-services-tasks sets up a main-thread Handler when it loads.
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigClientTest {
    /**
     * This is the one background thread the client under test uses; tearDown stops it so no thread
     * outlives its test.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Counts reads; the first `failures` reads throw. */
    static class CountingStorage extends ConfigStorageClient {
        /**
         * Counts every call to read, including the calls that threw.
         */
        int reads;
        /**
         * Sets how many of the first reads throw; at 0, no read throws.
         */
        int failures;

        @Override
        public synchronized ConfigContainer read() {
            // The count rises before the check, so with failures = 1 the first call throws (1 <=
            // 1) and the second reaches storage (2 > 1).
            reads++;
            if (reads <= failures) throw new IllegalStateException("unreadable");
            return super.read();
        }
    }

    @After
    public void tearDown() {
        executor.shutdownNow();
    }

    @Test
    public void fetchWritesToStorageAndCachesTheContainer() throws Exception {
        CountingStorage storage = new CountingStorage();
        RemoteConfigClient client = new RemoteConfigClient(executor, storage);
        ConfigContainer config = new ConfigContainer();
        // await blocks for up to five seconds while the write runs and hands back the same
        // container.
        assertSame(config, RemoteConfigClient.await(client.fetch(config), 5, TimeUnit.SECONDS));
        assertSame(config, storage.read());
        assertSame(config, client.getCachedTask().getResult());
        // The one counted read is the test's own storage.read() above, so the cached task came
        // from fetch without reading storage.
        assertEquals(1, storage.reads);
    }

    @Test
    public void getCachedTaskLoadsOnceAndReloadsAfterAFailure() throws Exception {
        CountingStorage storage = new CountingStorage();
        storage.failures = 1;
        RemoteConfigClient client = new RemoteConfigClient(executor, storage);
        // The first load meets the failing read, so this task fails.
        Task<ConfigContainer> failed = client.getCachedTask();
        try {
            RemoteConfigClient.await(failed, 5, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException expected) {
        }
        Task<ConfigContainer> reloaded = client.getCachedTask();
        assertNotSame(failed, reloaded);
        // The second read reaches storage that has had nothing written to it, so it yields null.
        assertNull(RemoteConfigClient.await(reloaded, 5, TimeUnit.SECONDS));
        // A successful task is kept, so asking again returns it without a third read.
        assertSame(reloaded, client.getCachedTask());
        assertEquals(2, storage.reads);
    }

    @Test
    public void awaitThrowsTheTaskFailure() throws Exception {
        Exception cause = new Exception("boom");
        try {
            RemoteConfigClient.await(Tasks.forException(cause), 1, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void awaitTimesOutOnAnUnfinishedTask() throws Exception {
        try {
            RemoteConfigClient.await(new TaskCompletionSource<String>().getTask(), 10, TimeUnit.MILLISECONDS);
            fail();
        } catch (TimeoutException e) {
            assertEquals("Task await timed out.", e.getMessage());
        }
    }

    @Test(expected = ExecutionException.class)
    public void awaitThrowsOnACanceledTask() throws Exception {
        RemoteConfigClient.await(Tasks.forCanceled(), 1, TimeUnit.SECONDS);
    }
}
