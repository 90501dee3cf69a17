/*
 * Two unrelated callbacks share this class, and the constructor used decides which one applies.
 * Built with a Reflection, a query, a map and a ClientMetrics builder, apply runs the query on the
 * database it is given and reads the rows with MetricsCursorReader. Built with a
 * ConfigFetchHandler, two tasks and a Date, then reads the installation ID and auth token from
 * those tasks and fetches configs from the backend. After a successful fetch it caches the configs
 * before passing the response on. then reports installation failures and
 * FirebaseRemoteConfigException as failed tasks instead of throwing them.
 */
package data.events;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import queries.MetricsCursorReader;

import java.util.Date;
import java.util.Map;

public final class ConfigFetchTask implements Reflection.Function, Continuation {
    /**
     * owner and the three fields after it hold different types for each constructor, and the casts
     * in apply and then expect the matching one.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    
    /// Instances
    public ConfigFetchTask(ConfigFetchHandler owner, Task first, Task second, Date third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ConfigFetchTask(Reflection owner, String first, Map second, ClientMetrics.Builder third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    /// Instances
    
    @Override
    public Object apply(Object obj) {
        var store = (Reflection)this.owner;
        var query = (String)this.first;
        var mapping = (Map)this.second;
        var builder = (ClientMetrics.Builder)this.third;
        // obj must be an open SQLiteDatabase.
        var database = (SQLiteDatabase)obj;
        // The query takes no bind arguments, and the cursor is turned into a ClientMetrics by
        // MetricsCursorReader.
        return Reflection.readCursor(database.rawQuery(query, new String[0]), new MetricsCursorReader(store, mapping, builder));
    }

    @Override
    public Object then(Task task) {
        // The task argument is not read. idTask and tokenTask must already be complete, because
        // calling getResult on an unfinished Task throws.
        var handler = (ConfigFetchHandler)this.owner;
        var idTask = (Task)this.first;
        var tokenTask = (Task)this.second;
        var date = (Date)this.third;
        FirebaseRemoteConfigClientException failure;
        // The installation ID is checked first, so when both tasks have failed only the ID error
        // is reported.
        if( !idTask.isSuccessful() ) {
            failure = new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException());
        } else {
            // When the token task has failed, control moves past this block and builds the
            // auth-token failure below.
            if( tokenTask.isSuccessful() ) {
                String installationId = (String)idTask.getResult();
                String authToken = ((InstallationTokenResult)tokenTask.getResult()).getToken();
                try {
                    // date is passed through unchanged as the time of the fetch request.
                    ConfigFetchHandler.FetchResponse response = handler.fetchFromBackend(installationId, authToken, date);
                    // A nonzero status completes at once with the response. Otherwise the response
                    // follows on handler.executor after fetchedConfigsCache stores the configs.
                    return response.getStatus() != 0 ? Tasks.forResult(response) : handler.fetchedConfigsCache.put(response.getFetchedConfigs()).onSuccessTask(handler.executor, unused -> Tasks.forResult(response));
                } catch( FirebaseRemoteConfigException e ) {
                    // The exception becomes a failed task instead of propagating to the caller.
                    return Tasks.forException(e);
                }
            }
            failure = new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException());
        }
        return Tasks.forException(failure);
    }
}
