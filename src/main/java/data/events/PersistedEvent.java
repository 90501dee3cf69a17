/*
 * An immutable stored event made of a numeric id, a TransportContext and an EventInternal. The
 * constructor rejects a null context or event with a NullPointerException that names the field.
 * Because of that, equals, hashCode and toString can use both fields without null checks.
 */
package data.events;

import java.util.Objects;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public final class PersistedEvent extends com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent {
    public final long eventId;
    public final TransportContext transportContext;
    public final EventInternal event;

    public PersistedEvent(long eventId, TransportContext transportContext, EventInternal event) {
        this.eventId = eventId;
        // The check comes before the assignment, so an object is never built with a null context
        // or event.
        Objects.requireNonNull(transportContext, "Null transportContext");
        this.transportContext = transportContext;
        Objects.requireNonNull(event, "Null event");
        this.event = event;
    }

    @Override
    public EventInternal getEvent() {
        return this.event;
    }

    @Override
    public long getId() {
        return this.eventId;
    }

    @Override
    public TransportContext getTransportContext() {
        return this.transportContext;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if( obj == this ) {
            return true;
        }
        // Any PersistedEvent with the same id, context and event is equal, whatever its concrete
        // class.
        if( obj instanceof com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent ) {
            var other = (com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent)obj;
            return this.eventId == other.getId()
            && this.transportContext.equals(other.getTransportContext())
            && this.event.equals(other.getEvent());
        }
        return false;
    }

    @Override
    public int hashCode() {
        long j = this.eventId;
        // The id is folded to an int by XORing its high and low halves, then XORed with 1000003
        // and multiplied by it. The context hash is XORed in and multiplied again, and the event
        // hash is XORed in last.
        return this.event.hashCode() ^ ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003);
    }

    @Override
    public String toString() {
        return new StringBuilder("PersistedEvent{id=").append(this.eventId).append(", transportContext=").append(this.transportContext)
                .append(", event=").append(this.event).append("}").toString();
    }
}
