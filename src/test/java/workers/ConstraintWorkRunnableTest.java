/*
 * Runs ConstraintWorkRunnable on a bare ConstraintTrackingWorker. With its unmet-constraints flag
 * set, the worker's future must end as RETRY; otherwise it must stay pending until the inner
 * future completes and then take that value.
 */
package workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;

public class ConstraintWorkRunnableTest {
    @Test
    public void retriesWhenConstraintsAreUnmet() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        worker.areConstraintsUnmet = true;
        SettableFuture<Object> inner = SettableFuture.create();
        new ConstraintWorkRunnable(worker, inner).run();
        assertEquals(ConstraintTrackingWorker.RETRY, worker.future.get());
    }

    @Test
    public void otherwiseHandsOverTheInnerFuture() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        SettableFuture<Object> inner = SettableFuture.create();
        new ConstraintWorkRunnable(worker, inner).run();
        // run() has returned while inner is still pending, so nothing may be set yet.
        assertFalse(worker.future.isDone());
        inner.set("done");
        assertEquals("done", worker.future.get());
    }
}
