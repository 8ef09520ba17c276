/*
 * Calls C2PermissionManager's single and multi request methods against a Robolectric MainActivity,
 * with the test itself as the callback and each outcome logged into results. A permission already
 * granted must bring no prompt and report success at once. Missing permissions are prompted, and
 * the reply goes back through the activity-result path that Activity.requestPermissions uses.
 * Denials report only the denied names, and a host that is not a PermissionAwareActivity throws.
 */
package com.meltano.c2.mobile.base.permissionHelper;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.SEND_SMS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanrevan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class C2PermissionManagerTest implements C2PermissionManager.C2PermissionCallback {
    /**
     * These are the values of PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, written out
     * for answer's varargs.
     */
    private static final int GRANTED = 0, DENIED = -1;
    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh activity that has
     * no earlier prompt.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    @Override
    public void requestSuccess() {
        results.add("success");
    }

    @Override
    public void requestError(String[] permissions) {
        // Denied names are joined with commas so the tests can compare them as one string, for
        // example CAMERA,SEND_SMS.
        results.add(String.join(",", permissions));
    }

    /** Answers the last prompt as Android does. */
    private void answer(int requestCode, int... grantResults) {
        // Reuses the names from the last prompt so the grant results line up with what was
        // actually asked.
        String[] names = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // With no results the data Intent is null, as when a prompt is dismissed. Otherwise the
        // two extras are the keys Activity reads to build onRequestPermissionsResult.
        Intent data = grantResults.length == 0 ? null : new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grantResults);
        // The who-tag is the prefix Activity uses for permission prompts, so the reply reaches
        // onRequestPermissionsResult and the stub's listener.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void requestMultiPermissionAsksForMissingOnes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        C2PermissionManager.requestMultiPermission(activity, new String[]{CAMERA}, 1, this);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        C2PermissionManager.requestMultiPermission(activity, new String[]{RECORD_AUDIO, CAMERA, SEND_SMS}, 1, this);
        // Only the two not yet granted are asked, kept in the order given.
        assertArrayEquals(new String[]{RECORD_AUDIO, SEND_SMS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answer(1, GRANTED, GRANTED);
        assertEquals(List.of("success", "success"), results);
    }

    @Test
    public void requestPermissionAsksWhenMissing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        C2PermissionManager.requestPermission(activity, CAMERA, 2, this);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        C2PermissionManager.requestPermission(activity, RECORD_AUDIO, 2, this);
        answer(2, GRANTED);
        assertEquals(List.of("success", "success"), results);
    }

    @Test
    public void deniedOtherCodeAndPlainActivity() {
        String[] permissions = {CAMERA, RECORD_AUDIO, SEND_SMS};
        C2PermissionManager.requestMultiPermission(activity, permissions, 3, this);
        // The reply carries code 4 while the request used 3, so nothing is reported for it.
        answer(4, DENIED, DENIED, DENIED);
        C2PermissionManager.requestMultiPermission(activity, permissions, 5, this);
        // Only the denied names, CAMERA and SEND_SMS, are reported.
        answer(5, DENIED, GRANTED, DENIED);
        C2PermissionManager.requestPermission(activity, CAMERA, 6, this);
        answer(6, DENIED);
        C2PermissionManager.requestMultiPermission(activity, permissions, 8, this);
        // A reply with null data reports every requested name as denied, which gives the full
        // joined list here and CAMERA below.
        answer(8);
        C2PermissionManager.requestPermission(activity, CAMERA, 9, this);
        answer(9);
        assertEquals(List.of(CAMERA + "," + SEND_SMS, CAMERA, String.join(",", permissions), CAMERA), results);
        // This activity is never set up and is not a PermissionAwareActivity, so the manager
        // throws before any prompt.
        Activity plain = Robolectric.buildActivity(Activity.class).get();
        assertEquals("Tried to use permissions API but the host Activity doesn't implement PermissionAwareActivity.",
                assertThrows(IllegalStateException.class, () -> C2PermissionManager.requestPermission(plain, CAMERA, 7, this)).getMessage());
    }
}
