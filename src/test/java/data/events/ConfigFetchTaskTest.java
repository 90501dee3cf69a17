/*
 * Tests ConfigFetchTask in two roles. As a continuation, it is built from a ConfigFetchHandler and
 * the installation ID and token tasks, and then(null) runs it. A failed ID task is reported before
 * a failed token task, each wrapped in a FirebaseRemoteConfigClientException with the original
 * failure as its cause. With both tasks done, the handler fetches: a status 0 response has its
 * configs put into the cache, and other statuses are returned untouched. In its query role, apply
 * on a database turns dropped-event rows into ClientMetrics grouped by log source.
 */
package data.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric: play-services-tasks sets up a main-thread Handler when it loads.
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTaskTest {
    /**
     * puts records every container handed to the cache, in order, so the tests can tell whether a
     * fetch cached anything and what it cached.
     */
    private final List<ConfigContainer> puts = new ArrayList<>();
    /**
     * Only put is overridden, and after recording the container the call still goes on to
     * ConfigCacheClient's own put.
     */
    private final ConfigCacheClient cache = new ConfigCacheClient() {
        @Override
        public Task<ConfigContainer> put(ConfigContainer container) {
            puts.add(container);
            return super.put(container);
        }
    };
    /**
     * The token task is already complete, so the task under test finds the token without waiting.
     */
    private final Task<InstallationTokenResult> token = Tasks.forResult(new InstallationTokenResult() {
        @Override
        public String getToken() {
            return "token";
        }
    });

    /**
     * The executor Runnable::run runs work on the calling thread, so a fetch is over before run
     * returns. fetchFromBackend is replaced so no network is used, and it checks that the ID and
     * token from the two tasks reach it unchanged. A non-null failure is thrown in place of
     * returning the response.
     */
    private ConfigFetchHandler handler(ConfigFetchHandler.FetchResponse response, FirebaseRemoteConfigException failure) {
        return new ConfigFetchHandler(Runnable::run, cache) {
            @Override
            public FetchResponse fetchFromBackend(String installationId, String installationToken, Date fetchTime) throws FirebaseRemoteConfigException {
                assertEquals("id", installationId);
                assertEquals("token", installationToken);
                if (failure != null) throw failure;
                return response;
            }
        };
    }

    /**
     * then is given null because the task reads the ID and token from the tasks it was built with;
     * its result is cast to a raw Task.
     */
    private Task run(ConfigFetchHandler handler, Task idTask, Task tokenTask) {
        return (Task) new ConfigFetchTask(handler, idTask, tokenTask, new Date()).then(null);
    }

    @Test
    public void aFailedInstallationIdIsReportedFirst() {
        Exception idFailure = new Exception("id");
        // Both tasks fail here, and the expected message and cause are the ID failure's, which
        // pins the order of the two checks.
        Task result = run(handler(null, null), Tasks.forException(idFailure), Tasks.forException(new Exception("token")));
        FirebaseRemoteConfigClientException e = (FirebaseRemoteConfigClientException) result.getException();
        assertEquals("Firebase Installations failed to get installation ID for fetch.", e.getMessage());
        assertSame(idFailure, e.getCause());
    }

    @Test
    public void aFailedTokenIsReported() {
        Exception tokenFailure = new Exception("token");
        Task result = run(handler(null, null), Tasks.forResult("id"), Tasks.forException(tokenFailure));
        assertEquals("Firebase Installations failed to get installation auth token for fetch.", result.getException().getMessage());
        assertSame(tokenFailure, result.getException().getCause());
    }

    @Test
    public void fetchedConfigsAreCachedBeforeTheResponseIsReturned() {
        // Status 0 is the case expected to cache: the same response object must be returned, and
        // exactly its configs must have been put once.
        ConfigFetchHandler.FetchResponse response = new ConfigFetchHandler.FetchResponse(0, new ConfigContainer());
        Task result = run(handler(response, null), Tasks.forResult("id"), token);
        assertSame(response, result.getResult());
        assertEquals(List.of(response.getFetchedConfigs()), puts);
    }

    @Test
    public void otherStatusesReturnTheResponseWithoutCaching() {
        // With status 1 the response still comes back as the same object, but nothing reaches the
        // cache, so puts stays empty.
        ConfigFetchHandler.FetchResponse response = new ConfigFetchHandler.FetchResponse(1, new ConfigContainer());
        assertSame(response, run(handler(response, null), Tasks.forResult("id"), token).getResult());
        assertEquals(0, puts.size());
    }

    @Test
    public void theQueryRoleReadsTheDroppedEventsPerLogSource() {
        // create(null) opens an in-memory database, so no file outlives the test.
        SQLiteDatabase database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
        // Both rows share the log source ads, so the metrics must hold one log-source entry with
        // two dropped-event entries in row order: counts 7 then 2, and reason number 3 first.
        database.execSQL("INSERT INTO dropped VALUES ('ads', 3, 7), ('ads', 1, 2)");
        // In the query role, the task is built from a Reflection instance, the query, an empty
        // HashMap and a fresh ClientMetrics builder; apply on the database must return the filled
        // metrics.
        ConfigFetchTask task = new ConfigFetchTask(new Reflection(), "SELECT * FROM dropped", new HashMap(), ClientMetrics.newBuilder());

        ClientMetrics metrics = (ClientMetrics) task.apply(database);

        assertEquals("ads", metrics.getLogSourceMetricsList().get(0).getLogSource());
        List<LogEventDropped> dropped = metrics.getLogSourceMetricsList().get(0).getLogEventDroppedList();
        assertEquals(List.of(7L, 2L), List.of(dropped.get(0).getEventsDroppedCount(), dropped.get(1).getEventsDroppedCount()));
        assertEquals(3, dropped.get(0).getReason().getNumber());
    }

    @Test
    public void aFetchFailureBecomesAFailedTask() {
        // A FirebaseRemoteConfigException thrown by fetchFromBackend must come back as the task's
        // exception itself, without being wrapped.
        FirebaseRemoteConfigException failure = new FirebaseRemoteConfigException("down", null);
        assertSame(failure, run(handler(null, failure), Tasks.forResult("id"), token).getException());
    }
}
