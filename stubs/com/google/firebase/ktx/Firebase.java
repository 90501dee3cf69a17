// Stand-in for Firebase's Kotlin entry point com.google.firebase.ktx.Firebase (an object with no state).
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
