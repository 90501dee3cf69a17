/*
 * Turns stored JSON back into a NoteModel list with Gson. The TypeToken makes the elements come
 * back as NoteModel objects.
 */
package app.converter;

import app.model.NoteModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Reads a notes column (Gson JSON of a note list) back into the list. */
public final class Converters {

    private Converters() {
    }

    /** SQL NULL or the text "null" gives an empty list. */
    public static ArrayList<NoteModel> fromString(String value) {
        // Gson writes a null list as the text null.
        if (value == null || value.equals("null")) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(value, new TypeToken<ArrayList<NoteModel>>() { }.getType());
    }
}
