/*
 * Turns a cursor of dropped-event counts into a ClientMetrics message. Each row becomes a
 * LogEventDropped appended under its log source. Then every source in the map, including entries
 * present beforehand, is added to the builder, which is built and returned.
 */
package queries;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;

import data.events.Reflection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads rows of (log source, drop reason, dropped count), groups them per log source into the
 * mapping and adds one LogSourceMetrics per source to the builder.
 */
public final class MetricsCursorReader implements Reflection.Function {
    public final Reflection store;
    public final Map<String, List<LogEventDropped>> mapping;
    public final ClientMetrics.Builder builder;

    /**
     * The raw Map is stored unchecked; it must map log-source strings to lists of LogEventDropped.
     */
    public MetricsCursorReader(Reflection store, Map mapping, ClientMetrics.Builder builder) {
        this.store = store;
        this.mapping = mapping;
        this.builder = builder;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
            // Linear search over the enum by number. A code with no match, such as an unseen 99,
            // stays REASON_UNKNOWN.
            for (LogEventDropped.Reason value : LogEventDropped.Reason.values()) {
                if (value.getNumber() == cursor.getInt(1)) reason = value;
            }
            // Column 0 is the log source; the first row for a source creates its list.
            List<LogEventDropped> dropped = mapping.get(cursor.getString(0));
            if (dropped == null) {
                dropped = new ArrayList<>();
                mapping.put(cursor.getString(0), dropped);
            }
            dropped.add(LogEventDropped.newBuilder().setReason(reason).setEventsDroppedCount(cursor.getLong(2)).build());
        }
        for (Map.Entry<String, List<LogEventDropped>> entry : mapping.entrySet()) {
            builder.addLogSourceMetrics(LogSourceMetrics.newBuilder().setLogSource(entry.getKey()).setLogEventDroppedList(entry.getValue()).build());
        }
        // The builder is built only after all sources are added. This method does not close the
        // cursor.
        return builder.build();
    }
}
