// Stand-in for Firebase's com.google.firebase.platforminfo.LibraryVersionComponent (its extractor type only).
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
