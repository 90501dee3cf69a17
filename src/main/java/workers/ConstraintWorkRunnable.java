/*
 * Settles a ConstraintTrackingWorker's future once the delegated work's completion future exists.
 */
package workers;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintWorkRunnable implements Runnable {

    public final ConstraintTrackingWorker mWorker;
    public final ListenableFuture mCompletion;

    public ConstraintWorkRunnable(
            ConstraintTrackingWorker worker,
            ListenableFuture completion) {

        mWorker = worker;
        mCompletion = completion;
    }

    @Override
    public void run() {
        // Under the worker's lock: either let the worker handle it or hand over the result
        synchronized (mWorker.lock) {
            // Checked under the same lock that guards the flag, so a retry and a handover can't
            // both occur.
            if (mWorker.areConstraintsUnmet) {
                mWorker.setFutureRetry();
            } else {
                mWorker.future.setFuture(mCompletion);
            }
        }
    }
}
