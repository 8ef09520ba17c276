// Stand-in for React Native's PermissionListener.
package com.facebook.react.modules.core;

/** Returns true when it is done with the answer. */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
