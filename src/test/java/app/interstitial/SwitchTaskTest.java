/*
 * Checks that a SwitchTask acts according to the types of its two constructor arguments. A job
 * service finishes its job, a PendingResults with a ValueSupplier queues or resolves the value,
 * and a receiver with an intent hands the intent over. Each test builds one task, runs it
 * synchronously and inspects the objects it was given.
 */
package app.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pending.PendingResults;
import supplier.ValueSupplier;

@RunWith(RobolectricTestRunner.class)
public class SwitchTaskTest {
    @Test
    public void kind1FinishesTheJobWithoutRescheduling() {
        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).get();
        // With a null second argument, the job is marked finished and no reschedule is requested.
        new SwitchTask(service, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void kind2QueuesTheSupplierUntilResolved() {
        PendingResults results = new PendingResults();
        results.pending = new HashSet<>();
        // The supplier throws if it is read, so the test proves that run only stores it while
        // resolved is still unset.
        ValueSupplier supplier = () -> { throw new AssertionError("get() before resolution"); };
        new SwitchTask(results, supplier).run();
        assertEquals(Set.of(supplier), results.pending);
    }

    @Test
    public void kind2StoresTheValueOnceResolved() {
        PendingResults results = new PendingResults();
        results.pending = new HashSet<>();
        results.resolved = new HashSet<>();
        // Once resolved exists, the value is read at once and stored there, and nothing is queued.
        new SwitchTask(results, () -> "value").run();
        assertEquals(Set.of("value"), results.resolved);
        assertTrue(results.pending.isEmpty());
    }

    @Test
    public void kind3HandsTheIntentToTheReceiver() {
        Intent intent = new Intent("open");
        List<Intent> received = new ArrayList<>();
        // The receiver gets the same Intent instance exactly once.
        new SwitchTask(received::add, intent).run();
        assertEquals(List.of(intent), received);
    }
}
