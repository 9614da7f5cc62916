/*
 * Checks the junk screen, which scans every installed package's sizes on a worker thread, fills
 * the grid from the result, and then plays a clean animation that ends with the total cleaned.
 * Package sizes come from PackageStats registered with Robolectric's package manager. The scan
 * helper keeps polling the main looper until the progress dialog closes, because the worker posts
 * its result back to the main thread.
 */
package com.android.cooler.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.cooler.TestDevice;
import com.cybertech.cooler.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J10: scanning the packages for junk and cleaning it. */
@RunWith(RobolectricTestRunner.class)
public class CleankJunkActivityTest {
    /**
     * addPackage installs the package together with its stats, so a size request for that package
     * is answered with these numbers.
     */
    private void addSizes(PackageInfo info, long cacheSize, long dataSize) {
        PackageStats stats = new PackageStats(info.packageName);
        stats.cacheSize = cacheSize;
        stats.dataSize = dataSize;
        shadowOf(TestDevice.app().getPackageManager()).addPackage(info, stats);
    }

    /** The scan asks for this app's sizes too, and Robolectric knows none unless they are set. */
    @Before
    public void sizeThisApp() throws Exception {
        PackageManager packageManager = TestDevice.app().getPackageManager();
        // Sizes of zero for this app leave it out of the junk list, which the empty-grid test
        // depends on.
        addSizes(packageManager.getPackageInfo(TestDevice.app().getPackageName(), PackageManager.GET_ACTIVITIES), 0, 0);
    }

    /** Opens the screen and waits for its worker thread's scan to come back to the main thread. */
    private CleankJunkActivity scan() throws InterruptedException {
        CleankJunkActivity activity = Robolectric.buildActivity(CleankJunkActivity.class).setup().get();
        // The scan may have closed the progress dialog already.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Up to 250 rounds of 20 ms, about 5 s; each sleep gives the worker thread real time, and
        // each idle runs whatever the worker has posted.
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the scan has not come back within that time.
        assertFalse(progress.isShowing());
        return activity;
    }

    @Test
    public void listsJunkAndCleansIt() throws Exception {
        // Of these three, only com.example.game is expected to appear in the grid.
        addSizes(TestDevice.installApp("com.android.settings", 0), 4096, 4096);
        addSizes(TestDevice.installApp("com.example.tiny", 0), 4096, 50);
        addSizes(TestDevice.installApp("com.example.game", 0), 2048000, 5120);
        CleankJunkActivity activity = scan();

        GridView grid = activity.findViewById(R.id.gr_data);
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        // 5120 bytes of data show as 5120 / 1024 = 5.0KB.
        assertEquals("5.0KB", ((TextView) row.findViewById(R.id.tvDatasize)).getText().toString());

        activity.findViewById(R.id.btnCleanJunk).performClick();
        // After 1.5 s exactly one package icon has been added to layout_Clean.
        TestDevice.idle(1500);
        // The first package's icon drops first.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.layout_Clean)).getChildCount());
        TestDevice.idle(5000);
        TextView done = activity.findViewById(R.id.tvCleanSucess);
        assertEquals(View.VISIBLE, done.getVisibility());
        // 2,048,000 bytes of cache make 2 MB.
        assertEquals("Clean success 2 MB", done.getText().toString());
    }

    @Test
    public void withNoJunkCleanStillSucceeds() throws Exception {
        // With only this app installed, at zero sizes, the grid is empty.
        CleankJunkActivity activity = scan();
        assertEquals(0, ((GridView) activity.findViewById(R.id.gr_data)).getAdapter().getCount());
        activity.findViewById(R.id.btnCleanJunk).performClick();
        // Clean must still reach its success text when there is nothing to clean.
        TestDevice.idle(5000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCleanSucess).getVisibility());
    }
}
