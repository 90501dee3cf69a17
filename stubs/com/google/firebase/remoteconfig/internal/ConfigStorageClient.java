// Stand-in for Firebase Remote Config's internal ConfigStorageClient: keeps the last written
// container in memory (there is no config file here).
package com.google.firebase.remoteconfig.internal;

public class ConfigStorageClient {
    private ConfigContainer container;

    public synchronized Void write(ConfigContainer container) {
        this.container = container;
        return null;
    }

    public synchronized ConfigContainer read() {
        return container;
    }
}
