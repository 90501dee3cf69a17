/*
 * A stateless shared instance that serves three unrelated interfaces. apply turns a lock-timeout
 * cause into a SynchronizationException. extract returns the app's minSdkVersion as a string. read
 * parses the next JSON value with JsonParsing.parseValue.
 */
package data.events;

import android.content.Context;
import android.os.Build;
import android.util.JsonReader;

import com.google.android.datatransport.Encoding;

import json.JsonParsing;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;

public final class MinSdkVersionReader implements Reflection.Function, LibraryVersionComponent.VersionExtractor, JsonParsing.ObjectParser {
    public static final MinSdkVersionReader INSTANCE = new MinSdkVersionReader(1);

    @Override
    public Object apply(Object obj) {
        var cause = (Throwable)obj;
        Encoding encoding = Reflection.ENCODING;
        // Never returns. The given cause is always rethrown wrapped in a SynchronizationException.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
    }

    @Override
    public String extract(Object obj) {
        var context = (Context)obj;
        var applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion only exists from API 24, so below that level, or when
        // there is no ApplicationInfo, an empty string is returned.
        return applicationInfo != null && Build.VERSION.SDK_INT >= 24? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    /**
     * The int argument is ignored; INSTANCE passes 1.
     */
    public MinSdkVersionReader(int i) {}

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return JsonParsing.parseValue(jsonReader);
    }
}
