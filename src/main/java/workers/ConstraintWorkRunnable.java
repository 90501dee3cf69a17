package workers;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import concurrent.CompletionCallback;

public class ConstraintWorkRunnable implements Runnable {

    public final ConstraintTrackingWorker mWorker;
    public final CompletionCallback mCompletion;

    public ConstraintWorkRunnable(
            ConstraintTrackingWorker worker,
            CompletionCallback completion) {

        mWorker = worker;
        mCompletion = completion;
    }

    @Override
    public void run() {
        // Under the worker's lock: either let the worker handle it or hand over the result
        synchronized (mWorker.y) {
            if (mWorker.z) {
                mWorker.b();
            } else {
                mWorker.A.m(mCompletion);
            }
        }
    }
}
