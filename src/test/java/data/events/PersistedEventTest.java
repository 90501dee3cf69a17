/*
 * Compares the app's PersistedEvent with the datatransport library's PersistedEvent built from the
 * same id, transport context and event. equals must hold in both directions, and hashCode and
 * toString must match exactly, so either can take the other's place in sets, maps and logs.
 * Changing only the id, from 5 to 6, must make the two unequal.
 */
package data.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import org.junit.Test;

public class PersistedEventTest {
    private final TransportContext context = TransportContext.builder().setBackendName("backend").build();
    private final EventInternal event = EventInternal.builder().setTransportName("log").setEventMillis(1).setUptimeMillis(2)
            .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), new byte[]{1})).build();

    @Test
    public void matchesTheLibrarysOwnPersistedEvent() {
        PersistedEvent copy = new PersistedEvent(5, context, event);
        com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent library =
                com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent.create(5, context, event);
        // Equality is checked both ways because the two are different classes, and each one's
        // equals must accept the other type.
        assertEquals(library, copy);
        assertEquals(copy, library);
        assertEquals(library.hashCode(), copy.hashCode());
        assertEquals(library.toString(), copy.toString());
        assertNotEquals(new PersistedEvent(6, context, event), copy);
    }
}
