/*
 * Shared helpers for the Robolectric tests that touch the app database: a reset run before each
 * test, a polling wait for background work, and a mapper from notes to their titles.
 */
package e3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.model.NoteModel;

import com.solvatra.bptrackerapp.data.local.AppDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the note tests. */
public final class NoteTestSupport {

    /**
     * Makes the test start as a fresh install. Robolectric gives each test a new Application in the
     * same JVM, but the static database and the static AndroidViewModelFactory still hold the first
     * test's; both are dropped so that the view models reach this test's database.
     */
    public static void freshInstall() throws ReflectiveOperationException {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        // _instance is a private static field of the factory, reachable only by reflection; hence
        // the setAccessible call and the ReflectiveOperationException in the signature.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
        // The file is deleted after the instance is closed, so the next getInstance builds a new,
        // empty database.
        RuntimeEnvironment.getApplication().deleteDatabase("app_database");
    }

    /** Runs the main looper until the condition holds (database work runs on background threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait allows at most 400 rounds of idling plus a 10 ms sleep, about four seconds,
        // before the final assert fails the test.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The order of the notes is kept, so tests can compare the result with ordered lists of
     * expected titles.
     */
    public static List<String> titles(List<NoteModel> notes) {
        List<String> titles = new ArrayList<>();
        for (NoteModel note : notes) {
            titles.add(note.title);
        }
        return titles;
    }
}
