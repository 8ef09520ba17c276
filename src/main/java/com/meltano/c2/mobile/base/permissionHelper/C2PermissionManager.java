/*
 * Requests Android runtime permissions through a React Native host activity and reports the
 * outcome to a caller-supplied callback. Each request method first drops permissions already
 * granted, and calls requestSuccess at once when nothing is left. Otherwise the rest go to the
 * activity, which must implement PermissionAwareActivity. A listener then matches the result by
 * request code and calls requestSuccess or requestError with the permissions that were not
 * granted.
 */
package com.meltano.c2.mobile.base.permissionHelper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class C2PermissionManager {

    /**
     * The request methods report through one of these two calls; requestError receives the names
     * that were not granted.
     */
    public interface C2PermissionCallback {
        void requestSuccess();
        void requestError(String[] permissions);
    }

    public final static String[] CameraGroup = {

    };

    /**
     * Only ungranted permissions are requested, so the system's results line up with
     * needGrantPermission by index; for example, asking for A, B and C with B already granted
     * requests A and C, and results of granted then denied give requestError with C.
     */
    public static void requestMultiPermission(final Activity activity, final String[] permissions, final int requestCode, final C2PermissionCallback callback) {
        final List<String> needGrantPermission = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!checkPermissionIsAllowed(activity, permissions[i])) {
                needGrantPermission.add(permissions[i]);
            }
        }
        if (needGrantPermission.size() > 0){
            getPermissionAwareActivity(activity).requestPermissions(needGrantPermission.toArray(new String[needGrantPermission.size()]), requestCode, new PermissionListener() {
                @Override
                public boolean onRequestPermissionsResult(int code, String[] names, int[] results) {
                    if (code == requestCode) {
                        List<String> denied = new ArrayList<>();
                        for (int j = 0; j < needGrantPermission.size(); j++) {
                            // A missing result counts as denied, so an empty results array from an
                            // interrupted request reports every requested permission.
                            if (j >= results.length || results[j] != PackageManager.PERMISSION_GRANTED) {
                                denied.add(needGrantPermission.get(j));
                            }
                        }
                        if (denied.size() == 0) {
                            callback.requestSuccess();
                        } else {
                            callback.requestError(denied.toArray(new String[0]));
                        }
                    }
                    return true;
                }
            });
        }else {
            callback.requestSuccess();
        }
    }


    /**
     * Below API 23 there is no runtime prompt, so a permission that is not already granted goes
     * straight to requestError.
     */
    public static void requestPermission(final Activity activity, final String permission, final int requestCode, final C2PermissionCallback callback) {
        if (checkPermissionIsAllowed(activity, permission)) {
            callback.requestSuccess();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermissionAwareActivity(activity).requestPermissions(new String[]{permission}, requestCode, new PermissionListener() {
                @Override
                public boolean onRequestPermissionsResult(int code, String[] names, int[] results) {
                    if (code == requestCode) {
                        // Starting from results.length > 0 makes an empty result a denial, since
                        // the loop would otherwise leave success untouched.
                        boolean success = results.length > 0;
                        for (int j = 0; j < names.length; j++) {
                            if (results[j] != PackageManager.PERMISSION_GRANTED) {
                                success = false;
                                break;
                            }
                        }
                        if (success) {
                            callback.requestSuccess();
                        } else {
                            callback.requestError(new String[]{permission});
                        }
                        return true;
                    }
                    return true;
                }
            });
        } else {
            callback.requestError(new String[]{permission});
        }

    }

    /**
     * API 23 and above use the activity's own check; older versions go through the androidx
     * PermissionChecker.
     */
    private static boolean checkPermissionIsAllowed(final Activity activity, final String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Throws IllegalStateException when there is no activity or it lacks PermissionAwareActivity,
     * the interface that routes permission results to listeners.
     */
    private static PermissionAwareActivity getPermissionAwareActivity(final Activity activity) {
        if (activity == null) {
            throw new IllegalStateException("Tried to use permissions API while not attached to an " + "Activity.");
        } else if (!(activity instanceof PermissionAwareActivity)) {
            throw new IllegalStateException("Tried to use permissions API but the host Activity doesn't" + " implement PermissionAwareActivity.");
        }
        return (PermissionAwareActivity) activity;
    }
}
