/*
 * Turns the token stream of an android.util.JsonReader into nested Java values. It recurses on the
 * type of the next token, so arrays and objects are built from the same routine as their members.
 */
package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads JSON values from a JsonReader into plain Java objects. */
public final class JsonParsing {
    /**
     * Contract for a reader that consumes one value from the reader and returns its Java form.
     */
    public interface ObjectParser {
        Object read(JsonReader reader) throws IOException;
    }

    /**
     * Reads the current value: a string, a Long or Double, a Boolean, null, a List for an array or
     * a Map for an object.
     */
    public static Object parseValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) list.add(parseValue(reader));
                reader.endArray();
                return list;
            case BEGIN_OBJECT:
                // LinkedHashMap keeps the keys in document order; a repeated key keeps its first
                // position but takes the last value.
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) map.put(reader.nextName(), parseValue(reader));
                reader.endObject();
                return map;
            case NUMBER:
                // The number is read as text so integers stay exact: 42 becomes Long 42. Values
                // like 4.2, 1e3, or digits beyond the Long range fail Long.parseLong and become a
                // Double.
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
