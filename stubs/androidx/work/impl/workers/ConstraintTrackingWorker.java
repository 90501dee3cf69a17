// Stand-in for WorkManager's ConstraintTrackingWorker (work-runtime keeps these members private):
// only the lock, the unmet-constraints flag, the result future and setFutureRetry that
// workers.ConstraintWorkRunnable uses.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.SettableFuture;

public class ConstraintTrackingWorker {
    /** The result the future gets when the work is to be retried. */
    public static final String RETRY = "retry";

    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final SettableFuture<Object> future = SettableFuture.create();

    /**
     * The real worker's setFutureRetry sets its future to ListenableWorker.Result.retry(); this
     * stub sets the string RETRY.
     */
    public void setFutureRetry() {
        future.set(RETRY);
    }
}
