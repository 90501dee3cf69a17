/*
 * A stateless shared instance. apply reads the first column of the next cursor row as a long, and
 * extract returns the app's targetSdkVersion as a string.
 */
package data.events;

import android.content.Context;
import android.database.Cursor;

import com.google.android.datatransport.Encoding;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class TargetSdkVersionReader implements Reflection.Function, LibraryVersionComponent.VersionExtractor {
    public static final TargetSdkVersionReader INSTANCE = new TargetSdkVersionReader(1);

    @Override
    public Object apply(Object obj) {
        var cursor = (Cursor)obj;
        Encoding encoding = Reflection.ENCODING;
        // The cursor moves forward by one row. If there is no row, the result is 0, which is also
        // a Long.
        return cursor.moveToNext() ? Long.valueOf( cursor.getLong(0)) : 0L;
    }

    @Override
    public String extract(Object obj) {
        var context = (Context)obj;
        var applicationInfo = context.getApplicationInfo();
        // An empty string stands for a missing ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * The int argument is ignored; INSTANCE passes 1.
     */
    public TargetSdkVersionReader(int i) {}
}
