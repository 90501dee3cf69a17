/*
 * Gives callers one shared Encoding value and a way to read from a Cursor without leaving it open.
 */
package data.events;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;

/**
 * The event store these functions belong to: the encoding its events use and the cursor helper
 * they read through.
 */
public class Reflection {
    public static final Encoding ENCODING = Encoding.of("proto");

    public interface Function {
        Object apply(Object input);
    }

    /** Applies fn to the cursor and always closes it. */
    public static Object readCursor(Cursor cursor, Function fn) {
        try {
            // The cursor is closed even if fn throws, so whatever fn returns must not keep using
            // the cursor.
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
