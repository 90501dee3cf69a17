// Stand-in for Firebase Remote Config's internal ConfigContainer (firebase-config is not served):
// the value a config cache holds; the project's copies use no member of it.
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
