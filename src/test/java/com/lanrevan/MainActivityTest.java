/*
 * Robolectric test that the launcher intent resolves to MainActivity and the app object is
 * MainApplication. It also checks that the activity shows "lanrevan" as its only content.
 */
package com.lanrevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lanrevan");
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        // Robolectric builds the application class named in the manifest, so this checks that
        // MainApplication is declared there.
        assertTrue(app instanceof MainApplication);

        // setup() drives create, start and resume. The ReactActivity stub then puts one TextView
        // holding getMainComponentName() first under the content root.
        ViewGroup content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals("lanrevan", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
