/*
 * Checks that the app manager's grid shows, in the order asserted, this app followed by the user
 * apps that have a launcher entry. System apps are left out, and so are apps without a launcher
 * activity. Tapping a row must open the system's app details page for that package, and the back
 * button must finish the screen.
 */
package com.android.cooler.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.cooler.TestDevice;
import com.cybertech.cooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J11: the app manager. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    /**
     * Installs a package and gives it a MAIN/LAUNCHER activity, so a query for launcher activities
     * finds it.
     */
    private void installLaunchable(String packageName, String label, int flags) {
        // nonLocalizedLabel is the text loadLabel returns for an app that has no label resource.
        TestDevice.installApp(packageName, flags).applicationInfo.nonLocalizedLabel = label;
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(TestDevice.app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(TestDevice.app().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void listsLaunchableUserAppsAndOpensTheirDetails() {
        installLaunchable("com.example.game", "Game", 0);
        installLaunchable("com.example.chat", "Chat", 0);
        // A system app with a launcher entry, which the expected labels leave out.
        installLaunchable("com.vendor.camera", "Camera", ApplicationInfo.FLAG_SYSTEM);
        // No launcher activity is registered for this package, so it must not appear either.
        TestDevice.installApp("com.example.sync", 0);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();

        // This app has a launcher entry too, and the activity does not leave it out.
        GridView grid = activity.findViewById(R.id.gr_data);
        List<String> labels = new ArrayList<>();
        // Each row is built through the adapter with no view to recycle, because Robolectric lays
        // out no grid children to read.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvAppname)).getText().toString());
        }
        assertEquals(Arrays.asList(activity.getString(R.string.app_name), "Game", "Chat"), labels);

        // Position 1 is Game, because position 0 holds this app itself.
        View row = grid.getAdapter().getView(1, null, grid);
        row.findViewById(R.id.rl).performClick();
        // getNextStartedActivity returns the intent that the click started, or null if it started
        // none.
        Intent details = shadowOf(TestDevice.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details page is addressed by a package: URI naming the tapped app.
        assertEquals("package:com.example.game", details.getDataString());

        activity.findViewById(R.id.btnback).performClick();
        assertTrue(activity.isFinishing());
    }
}
