/*
 * Checks that the clean screen kills background processes only for non-system apps other than this
 * one, and that it starts an animation on imgV1. The success layout must be visible after 3 s and
 * the ad and done text after 1.3 s more. The finish button must close the screen.
 */
package com.android.cooler.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.android.cooler.TestDevice;
import com.cybertech.cooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J7: cleaning the background apps. */
@RunWith(RobolectricTestRunner.class)
public class CleanBackgroundActivityTest {
    @Test
    public void killsUserAppsThenShowsSuccessAdAndFinishes() {
        // Robolectric's activity manager records the last package passed to
        // killBackgroundProcesses, and getBackgroundPackage returns it, or null if none was
        // passed.
        ActivityManager activityManager = (ActivityManager) TestDevice.app().getSystemService(Context.ACTIVITY_SERVICE);
        TestDevice.installApp("com.vendor.launcher", ApplicationInfo.FLAG_SYSTEM);
        // The first run has only this app and a system app installed, so nothing may be killed.
        Robolectric.buildActivity(CleanBackgroundActivity.class).setup();
        // Neither this app nor the system app is killed.
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        TestDevice.installApp("com.example.game", 0);
        // A second screen built after a user app is installed must kill that app right away during
        // setup.
        CleanBackgroundActivity activity = Robolectric.buildActivity(CleanBackgroundActivity.class).setup().get();
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        assertFalse(activity.isFinishing());
        // A non-null animation shows that one was started on the image during setup.
        assertNotNull(activity.findViewById(R.id.imgV1).getAnimation());

        // The first 3 s must bring the success layout; the next 1.3 s, up to 4.3 s in all, must
        // bring the ad.
        TestDevice.idle(3000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_success).getVisibility());
        TestDevice.idle(1300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_ad).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCleanSucess).getVisibility());
        activity.findViewById(R.id.btnFinish).performClick();
        assertTrue(activity.isFinishing());
    }
}
