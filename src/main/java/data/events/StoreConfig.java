/*
 * Declares, as abstract getters, the size, batch, timeout and age limits that a store
 * implementation must supply. Builder declares nothing.
 */
package data.events;

/** The settings of the event store; EventStoreConfig holds them. */
public abstract class StoreConfig {
    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();

    public static class Builder {
    }
}
