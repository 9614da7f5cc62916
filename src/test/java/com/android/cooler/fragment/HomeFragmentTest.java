/*
 * Sets up a device with two user apps and one system app, 4 GiB of memory with 1 GiB free, a 35.0
 * °C battery and an 8 GiB data partition. Checks the home fragment's dashboard and the apps it
 * lists. Checks that cool-down opens the clean screen and later shows its result, and that phone
 * boost spins and then shows a toast. Leaving home must cancel its delayed tasks.
 */
package com.android.cooler.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.cooler.TestDevice;
import com.android.cooler.activity.CleanBackgroundActivity;
import com.android.cooler.activity.MainActivity;
import com.android.cooler.activity.PhoneBoost;
import com.android.cooler.model.AppItem;
import com.cybertech.cooler.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J5 home dashboard, J6 cool down, J9 phone boost, J14 the phone boost screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity activity;

    @Before
    public void start() {
        TestDevice.installApp("com.example.game", 0);
        TestDevice.installApp("com.example.chat", 0);
        TestDevice.installApp("com.vendor.launcher", ApplicationInfo.FLAG_SYSTEM);
        TestDevice.setMemory(4L << 30, 1L << 30);
        // 350 tenths means a battery at 35.0 °C.
        TestDevice.setBatteryTemperature(350);
        // 8 GiB in 4 KiB blocks, 1.5 GiB of them available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2097152, 393216, 393216);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTemperatureStorageMemoryAndUserApps() throws Exception {
        // The screen shows 32.0 °C for the 35.0 °C battery set above, 3 degrees lower; the
        // cool-down test sees the same gap, 33.0 shown as 30.0.
        assertEquals("32.0°C", text(R.id.tvTemp));
        // 393216 available blocks of 4 KiB make 1.5 GB, out of 8.0 GB in all.
        assertEquals("1.5 GB/8.0 GB", text(R.id.tvStatus));
        // Memory in use is 3 of the 4 GiB, which is 75%.
        assertEquals("75%", text(R.id.tvCpu));
        TextView boostTitle = activity.findViewById(R.id.btnPhoneBoost).findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.phone_boost), boostTitle.getText().toString());

        GridView apps = activity.findViewById(R.id.gr_data);
        // Only the two user apps are listed: the system app and this app are left out, in the
        // order they were installed.
        assertEquals(2, apps.getAdapter().getCount());
        assertEquals("com.example.game", ((AppItem) apps.getAdapter().getItem(0)).getPackage());
        assertEquals("com.example.chat", ((AppItem) apps.getAdapter().getItem(1)).getPackage());
        View icon = apps.getAdapter().getView(0, null, apps).findViewById(R.id.img_icon);
        // The row's icon is the very drawable that installApp registered for the package.
        assertEquals(TestDevice.app().getPackageManager().getApplicationIcon("com.example.game"), icon.getBackground());
    }

    @Test
    public void coolDownOpensCleanScreenThenShowsCleanOk() {
        activity.findViewById(R.id.btnCooldown).performClick();
        assertEquals(CleanBackgroundActivity.class.getName(),
                shadowOf(TestDevice.app()).getNextStartedActivity().getComponent().getClassName());
        // The temperature is lowered before the 2 s wait, so the refreshed reading must show 30.0.
        TestDevice.setBatteryTemperature(330);
        TestDevice.idle(2000);
        assertEquals("30.0°C", text(R.id.tvTemp));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_Apps).getVisibility());
        // After cool-down, the app list is hidden and the done text is shown instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCleanOK).getVisibility());
    }

    @Test
    public void phoneBoostSpinsThenToasts() {
        activity.findViewById(R.id.btnPhoneBoost).performClick();
        // The boost's spinning layout shows at once, and it hides again after 3 s with a success
        // toast.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_cleanPhone).getVisibility());
        assertNotNull(activity.findViewById(R.id.imgCleanPhone).getAnimation());
        TestDevice.idle(3000);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_cleanPhone).getVisibility());
        assertEquals(activity.getString(R.string.cleanphonesuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingHomeStopsItsPendingTasks() {
        activity.findViewById(R.id.btnPhoneBoost).performClick();
        // Switching to settings before the boost's 3 s have passed must cancel the pending toast.
        TestDevice.select(activity, R.id.nav_setting);
        TestDevice.idle(3000);
        assertNull(ShadowToast.getLatestToast());
        // Duration.ZERO means no task is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void phoneBoostScreenOpens() {
        // The phone boost screen only has to open and inflate its root layout.
        PhoneBoost boost = Robolectric.buildActivity(PhoneBoost.class).setup().get();
        assertNotNull(boost.findViewById(R.id.activity_phone_boost));
    }
}
