/*
 * Pins the value behaviour of EventStoreConfig. toString names every field except the last
 * constructor argument, and equals compares field by field. hashCode is a fixed number for the
 * shared configuration, so any change to the fields or to how they are hashed shows up here.
 */
package data.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EventStoreConfigTest {
    private final EventStoreConfig config = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920, null);

    @Test
    public void toStringListsEveryField() {
        assertEquals("EventStoreConfig{maxStorageSizeInBytes=10485760, loadBatchSize=200, criticalSectionEnterTimeoutMs=10000, "
                + "eventCleanUpAge=604800000, maxBlobByteSizePerRow=81920}", config.toString());
    }

    @Test
    public void equalConfigsHashAlikeAndOthersDiffer() {
        EventStoreConfig same = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920, null);
        assertEquals(same, config);
        assertEquals(2119610923, config.hashCode());
        // Changing only maxBlobByteSizePerRow, from 81920 to 1, must break equality, so the last
        // printed field takes part in equals.
        assertNotEquals(new EventStoreConfig(10485760L, 200, 10000, 604800000L, 1, null), config);
        assertNotEquals(config, null);
        assertNotEquals(config, "config");
    }
}
