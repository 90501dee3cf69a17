/*
 * Resolves color state lists for a context. Inflated results are kept in a shared weak-keyed cache
 * indexed by resources and theme, then by resource ID, and each entry is stamped with the
 * configuration it was built under. Cache reads and writes hold the cache lock, while inflation
 * runs outside it. Plain color values and failed XML inflation fall back to the framework's
 * getColorStateList and are not cached. Drawables are delegated to ResourceManagerInternal.
 */
package resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.ColorStateListInflaterCompat;

import compat.ResourcesCache;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorResources {

  // Resolves a color state list, caching inflated ones per resources and theme
  public static ColorStateList loadColorStateList(Context context, int id) {
    final Resources resources = context.getResources();
    final Resources.Theme theme = context.getTheme();
    ResourcesCache.ResourcesKey key = new ResourcesCache.ResourcesKey(resources, theme);
    ColorStateList csl = null;
    ColorStateList cached = null;
    synchronized (ResourcesCache.cacheLock) {
      SparseArray<ResourcesCache.CacheEntry> entries = ResourcesCache.colorStateCache.get(key);
      if (entries != null && entries.size() > 0) {
        ResourcesCache.CacheEntry entry = entries.get(id);
        if (entry != null) {
          // A cached entry is only valid for the configuration it was created with
          if (entry.configuration.equals(resources.getConfiguration())) {
            cached = entry.value;
          } else {
            // A stale entry is dropped, so this call inflates the list again and stores it under
            // the current configuration.
            entries.remove(id);
          }
        }
      }
    }
    if (cached != null) {
      return cached;
    }
    // Each thread reuses its own TypedValue across calls instead of allocating one per lookup.
    ThreadLocal<TypedValue> tempValue = ResourcesCache.tempTypedValue;
    TypedValue value = tempValue.get();
    if (value == null) {
      value = new TypedValue();
      tempValue.set(value);
    }
    resources.getValue(id, value, true);
    // Only values that are not color ints are parsed as XML; a literal color value skips straight
    // to the framework fallback.
    if (value.type < TypedValue.TYPE_FIRST_COLOR_INT
        || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
      XmlResourceParser parser = resources.getXml(id);
      try {
        csl = ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
      } catch (Exception e) {
        Log.w("ResourcesCompat", "Failed to inflate ColorStateList, "
            + "leaving it to the framework", e);
      }
    }
    if (csl != null) {
      synchronized (ResourcesCache.cacheLock) {
        WeakHashMap<ResourcesCache.ResourcesKey, SparseArray<ResourcesCache.CacheEntry>> cache =
            ResourcesCache.colorStateCache;
        SparseArray<ResourcesCache.CacheEntry> entries = cache.get(key);
        if (entries == null) {
          entries = new SparseArray<>();
          cache.put(key, entries);
        }
        entries.append(id, new ResourcesCache.CacheEntry(csl, key.resources.getConfiguration()));
      }
      return csl;
    }
    // On API 23 and up, the theme is passed so themed attributes in the list resolve.
    return Build.VERSION.SDK_INT >= 23
        ? resources.getColorStateList(id, theme)
        : resources.getColorStateList(id);
  }

  public static Drawable loadDrawable(Context context, int id) {
    return ResourceManagerInternal.get().getDrawable(context, id);
  }
}
