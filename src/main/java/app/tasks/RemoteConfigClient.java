/*
 * Wraps a ConfigStorageClient in Play services Tasks that run on a supplied executor. fetch writes
 * a container and, through FetchContinuation, makes it the cached result. getCachedTask starts a
 * storage read on first use and hands the same task to later callers until that task fails. Both
 * paths touch cachedTask under this object's lock. The static await helper blocks the calling
 * thread until a task finishes or the timeout passes.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RemoteConfigClient {

    public static final Map<String, RemoteConfigClient> instances = new HashMap<>();
    public static final Executor directExecutor = Runnable::run;

    public final ConfigStorageClient storage;
    public final ExecutorService executor;
    public Task<ConfigContainer> cachedTask;

    /**
     * Returns the task's result, or throws TimeoutException if no outcome arrives in time. On
     * failure or cancellation it throws ExecutionException wrapping the task's exception, because
     * a canceled task is not successful either.
     */
    public static <TResult> TResult await(
            Task<TResult> task, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        AwaitListener<TResult> listener = new AwaitListener<>();
        // directExecutor runs the listeners on the thread that completes the task. All three
        // listeners count down the same latch, so whichever outcome arrives first releases the
        // wait.
        task.addOnSuccessListener(directExecutor, listener);
        task.addOnFailureListener(directExecutor, listener);
        task.addOnCanceledListener(directExecutor, listener);

        if (!listener.latch.await(timeout, unit)) {
            throw new TimeoutException("Task await timed out.");
        }

        if (task.isSuccessful()) {
            return task.getResult();
        }

        throw new ExecutionException(task.getException());
    }

    public static class AwaitListener<TResult> implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
        public final CountDownLatch latch;

        public AwaitListener() {
            this.latch = new CountDownLatch(1);
        }

        @Override
        public void onCanceled() {
            this.latch.countDown();
        }

        @Override
        public void onSuccess(TResult result) {
            this.latch.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            this.latch.countDown();
        }
    }

    /**
     * The continuation runs only if the write succeeds, so a failed fetch leaves cachedTask as
     * it was.
     */
    public Task<ConfigContainer> fetch(ConfigContainer defaults) {
        return Tasks.call(this.executor, () -> this.storage.write(defaults))
                   .onSuccessTask(this.executor, new FetchContinuation(this, true, defaults));
    }

    public RemoteConfigClient(ExecutorService executorService, ConfigStorageClient storage) {
        this.executor = executorService;
        this.storage = storage;
        this.cachedTask = null;
    }

    public synchronized Task<ConfigContainer> getCachedTask() {
        // A task still in progress is reused, so concurrent callers share one read. A new read
        // starts only when there is no task yet or the last one completed without success, for
        // example after a failed or canceled read.
        if (this.cachedTask == null || (this.cachedTask.isComplete() && !this.cachedTask.isSuccessful())) {
            Objects.requireNonNull(this.storage);
            this.cachedTask = Tasks.call(this.executor, this.storage::read);
        }
        return this.cachedTask;
    }
}
