// Stand-in for React Native's JavaOnlyMap.
package com.facebook.react.bridge;

import java.util.HashMap;

/** A ReadableMap built from keys and values in turn. */
public class JavaOnlyMap extends HashMap<String, Object> implements ReadableMap {

    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        // Unlike React Native, numbers stay unconverted to Double and odd counts go unchecked.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) get(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) get(name);
    }

    @Override
    public String getString(String name) {
        return (String) get(name);
    }
}
