/*
 * Checks three separate entry points of the MinSdkVersionReader singleton, reached through its
 * Kotlin INSTANCE. extract reads the app's minimum SDK from the context and returns it as a
 * string. apply turns any throwable into a SynchronizationException about a lock timeout, keeping
 * the throwable as the cause. read parses one JSON value from a JsonReader into plain Java
 * objects.
 */
package data.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.util.JsonReader;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinSdkVersionReaderTest {
    @Test
    public void extractGivesTheAppsMinSdk() {
        assertEquals("24", MinSdkVersionReader.INSTANCE.extract(ApplicationProvider.getApplicationContext()));
    }

    @Test
    public void applyRethrowsTheCauseAsASynchronizationException() {
        Throwable cause = new RuntimeException("busy");
        try {
            MinSdkVersionReader.INSTANCE.apply(cause);
            fail();
        } catch (SynchronizationException e) {
            assertEquals("Timed out while trying to acquire the lock.", e.getMessage());
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void readParsesTheCurrentJsonValue() throws Exception {
        // Whole JSON numbers must come back as Long and decimals as Double. Arrays become lists,
        // objects become maps, and a JSON null stays a null element.
        Map<?, ?> value = (Map<?, ?>) MinSdkVersionReader.INSTANCE.read(new JsonReader(new StringReader("{\"a\":[1,2.5,\"x\",true,null]}")));
        assertEquals(Arrays.asList(1L, 2.5, "x", true, null), value.get("a"));
    }
}
