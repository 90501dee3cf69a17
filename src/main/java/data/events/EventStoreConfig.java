/*
 * Holds five limits for the event store, fixed at construction and returned through the
 * StoreConfig getters. equals compares the values with any StoreConfig through its getters.
 * hashCode mixes the fields in the same order using the multiplier 1000003, and toString lists all
 * five values.
 */
package data.events;

public final class EventStoreConfig extends StoreConfig {
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    /// Instances
    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow, Builder builder) {
        // The builder argument is not stored or read.
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }
    /// Instances

    @Override
    public int getCriticalSectionEnterTimeoutMs() {
        return this.criticalSectionEnterTimeoutMs;
    }

    @Override
    public long getEventCleanUpAge() {
        return this.eventCleanUpAge;
    }

    @Override
    public int getLoadBatchSize() {
        return this.loadBatchSize;
    }

    @Override
    public int getMaxBlobByteSizePerRow() {
        return this.maxBlobByteSizePerRow;
    }

    @Override
    public long getMaxStorageSizeInBytes() {
        return this.maxStorageSizeInBytes;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if( obj == this ) {
            return true;
        }
        // Equality holds for any StoreConfig implementation with the same five values, not only
        // for EventStoreConfig, because the comparison goes through the getters.
        if( obj instanceof StoreConfig ) {
            var other = (StoreConfig)obj;
            return this.maxStorageSizeInBytes == other.getMaxStorageSizeInBytes()
            && this.loadBatchSize == other.getLoadBatchSize()
            && this.criticalSectionEnterTimeoutMs == other.getCriticalSectionEnterTimeoutMs()
            && this.eventCleanUpAge == other.getEventCleanUpAge()
            && this.maxBlobByteSizePerRow == other.getMaxBlobByteSizePerRow();
        }
        // z is never changed, so any object that is not a StoreConfig is unequal.
        return z;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves; for example 2^32 + 5
        // becomes 1 ^ 5 = 4. After that, each field is XORed in and the running value is
        // multiplied by 1000003.
        long j = this.maxStorageSizeInBytes;
        int i = (((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003 ^ this.loadBatchSize) * 1000003 ^ this.criticalSectionEnterTimeoutMs) * 1000003;
        long j2 = this.eventCleanUpAge;
        // maxBlobByteSizePerRow is XORed in last, without a final multiply, so moving it to
        // another step would change every hash.
        return this.maxBlobByteSizePerRow ^ (i ^ ((int) ((j2 >>> 32) ^ j2))) * 1000003;
    }

    @Override
    public String toString() {
        return new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=").append(this.maxStorageSizeInBytes).append(", loadBatchSize=").append(this.loadBatchSize).append(", criticalSectionEnterTimeoutMs=").append(this.criticalSectionEnterTimeoutMs).append(", eventCleanUpAge=").append(this.eventCleanUpAge).append(", maxBlobByteSizePerRow=").append(this.maxBlobByteSizePerRow).append("}").toString();
    }
}
