/*
 * Checks the launcher entry point. The manifest must resolve MAIN/LAUNCHER to SplashScreen alone.
 * With no network the splash opens MainActivity at once. With a network it waits for an
 * active_banner preference, which the test name puts at six reads at most, and opens main when the
 * banner appears or the reads run out. Leaving the splash must cancel both its bounce and its
 * wait, so main never opens and no message of what 0 stays queued.
 */
package com.android.cooler.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import com.android.cooler.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J1: the launcher's activity opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final Application app = TestDevice.app();

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, as the launcher does. */
    private ActivityController<SplashScreen> launch() {
        // setPackage limits the query to this app, so other installed packages cannot add matches.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(SplashScreen.class.getName(), found.get(0).activityInfo.name);
        return Robolectric.buildActivity(SplashScreen.class).setup();
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Gives null when nothing was started, so the tests can assert that main has not opened
        // yet.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withoutNetworkOpensMainAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, which takes the splash's immediate path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // The launch also leaves this value stored under TEST_DEVICE.
        assertEquals("YOUR_TEST_DEVICE_ID", b.a.a.a_2.with(app).read("TEST_DEVICE", null));
    }

    @Test
    public void withNetworkWaitsForBannerAtMostSixReads() {
        // Robolectric reports a connected network by default, so the splash waits instead of
        // opening main.
        launch();
        TestDevice.idle(3000);
        // No banner has been written, so after 3 s main has still not opened.
        assertNull(nextStarted());
        TestDevice.idle(3000);
        // By 6 s the wait gives up and opens main anyway.
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void withNetworkOpensMainOnceBannerIsSet() {
        launch();
        TestDevice.idle(1500);
        assertNull(nextStarted());
        // Writing the key at 1.5 s lets the next read find it, and main must open within the
        // following second.
        b.a.a.a_2.with(app).write("active_banner", "unit");
        TestDevice.idle(1000);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void leavingTheSplashStopsItsBounceAndWait() {
        ActivityController<SplashScreen> splash = launch();
        TestDevice.idle(1500);
        splash.get().onBackPressed();
        // Back is pressed, then the controller runs the full teardown, so every pending task must
        // already be cancelled.
        splash.pause().stop().destroy();
        TestDevice.idle(6000);
        assertNull(nextStarted());
        // handler is the splash's own field; no message of what 0 may remain queued on it.
        assertFalse(splash.get().handler.hasMessages(0));
    }
}
