// Stand-in for Firebase Remote Config's internal ConfigFetchHandler: there is no config server,
// so fetchFromBackend always fails.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.util.Date;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;

    public ConfigFetchHandler(Executor executor, ConfigCacheClient fetchedConfigsCache) {
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
    }

    /**
     * All three arguments are ignored and every call throws a client exception, whereas the
     * library's handler fetches configs from the Remote Config backend.
     */
    public FetchResponse fetchFromBackend(String installationId, String installationToken, Date fetchTime)
            throws FirebaseRemoteConfigException {
        throw new FirebaseRemoteConfigClientException("No config server is available.", null);
    }

    public static class FetchResponse {
        private final int status;
        private final ConfigContainer fetchedConfigs;

        public FetchResponse(int status, ConfigContainer fetchedConfigs) {
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
        }

        public int getStatus() {
            return status;
        }

        public ConfigContainer getFetchedConfigs() {
            return fetchedConfigs;
        }
    }
}
