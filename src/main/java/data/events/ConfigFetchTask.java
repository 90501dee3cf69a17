package data.events;

import android.database.sqlite.SQLiteDatabase;

import listeners.InfoAdPaidListener;

import fetch.FetchClientException;
import fetch.FetchException;

import metrics.MetricsSnapshot;

import queries.MetricsCursorReader;

import tasks.Continuation;
import tasks.Task;
import tasks.Tasks;

import java.util.Date;
import java.util.Map;

/**
 * The four fields are read differently by each role. apply treats them as a store, query, column
 * map and builder. then treats them as a handler, an installation-id task, a token task and a
 * date.
 */
public final class ConfigFetchTask implements Reflection.Function, Continuation {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    
    /// Instances
    public ConfigFetchTask(com.google.firebase.remoteconfig.internal.a_2 owner, Task first, Task second, Date third) {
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
        var builder = (MetricsSnapshot.Builder)this.third;
        var database = (SQLiteDatabase)obj;
        // The query takes no bind arguments, and the cursor is turned into a MetricsSnapshot by
        // MetricsCursorReader.
        return (MetricsSnapshot) Reflection.readCursor(database.rawQuery(query, new String[0]), new MetricsCursorReader(store, mapping, builder));
    }

    @Override
    public Object then(Task task) {
        var handler = (com.google.firebase.remoteconfig.internal.a_2)this.owner;
        var idTask = (Task)this.first;
        var tokenTask = (Task)this.second;
        var date = (Date)this.third;
        int[] durations = com.google.firebase.remoteconfig.internal.a_2.j_3;
        FetchClientException failure;
        // The id task is checked first, so when both tasks fail the error reports the id failure.
        if( !idTask.isSuccessful() ) {
            failure = new FetchClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException());
        } else {
            if( tokenTask.isSuccessful() ) {
                String installationId = (String)idTask.getResult();
                String authToken = ((com.google.firebase.installations.a_2)tokenTask.getResult()).a();
                try {
                    com.google.firebase.remoteconfig.internal.a_2.a_3 response = handler.a(installationId, authToken, date);
                    // A nonzero response.a completes at once with the response. Otherwise the
                    // result chains through handler.e.c(response.b) and continues on handler.c.
                    return response.a != 0 ? Tasks.forResult(response) : handler.e.c(response.b).onSuccessTask(handler.c, new InfoAdPaidListener(response));
                } catch( FetchException e ) {
                    // A FetchException becomes a failed task instead of propagating to the caller.
                    return Tasks.forException(e);
                }
            }
            // Reached only when the id task succeeded and the token task failed.
            failure = new FetchClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException());
        }
        return Tasks.forException(failure);
    }
}
