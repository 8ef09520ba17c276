// Stand-in for React Native's ReadableMap.
package com.facebook.react.bridge;

/**
 * This stub has only four getters, where React Native's ReadableMap also reads numbers, arrays and
 * types.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    ReadableMap getMap(String name);

    boolean getBoolean(String name);

    String getString(String name);
}
