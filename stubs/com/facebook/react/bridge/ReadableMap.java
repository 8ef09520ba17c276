// Stand-in for React Native's ReadableMap: React Native cannot run on the JVM here.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    ReadableMap getMap(String name);

    boolean getBoolean(String name);

    String getString(String name);
}
