// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
// (there is no config server to fetch from, so the settings change nothing).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * The interval is dropped; the library's builder also rejects a negative one with
         * IllegalArgumentException, which this stub does not.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
