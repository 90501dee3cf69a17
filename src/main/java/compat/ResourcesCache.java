/*
 * Holds the static state of a colour state list cache: a map from a resources and theme pair to
 * entries kept by int key, the lock that guards that map, and a TypedValue for each thread. The
 * map holds its keys weakly, so an entry can disappear once nothing else refers to its
 * ResourcesKey.
 */
package compat;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

/** The shared colour state list cache of ColorResources, keyed by resources and theme. */
public final class ResourcesCache {
    /**
     * Guards colorStateCache, because WeakHashMap does no synchronisation of its own.
     */
    public static final Object cacheLock = new Object();
    public static final WeakHashMap<ResourcesKey, SparseArray<CacheEntry>> colorStateCache = new WeakHashMap<>(0);
    /**
     * One value per thread, so lookups can reuse a TypedValue without taking the lock.
     */
    public static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();

    public static final class ResourcesKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public ResourcesKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ResourcesKey)) return false;
            ResourcesKey other = (ResourcesKey) obj;
            // theme may be null, and two null themes count as equal. resources must not be null.
            return resources.equals(other.resources) && Objects.equals(theme, other.theme);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so keys that are equal land in the
            // same bucket.
            return Objects.hash(resources, theme);
        }
    }

    public static final class CacheEntry {
        public final ColorStateList value;
        public final Configuration configuration;

        public CacheEntry(ColorStateList value, Configuration configuration) {
            this.value = value;
            // A copy: Resources updates its own Configuration in place when the configuration changes.
            this.configuration = new Configuration(configuration);
        }
    }
}
