/*
 * Checks that tapping the unit control flips the display between °C and °F and stores the choice
 * as the boolean preference isTemp. Home must then show the battery temperature in the chosen
 * unit, and a second tap must restore °C and store false.
 */
package com.android.cooler.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.cooler.TestDevice;
import com.android.cooler.activity.MainActivity;
import com.cybertech.cooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the temperature unit setting, and the home screen following it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Test
    public void tempUnitFlipsAndHomeFollows() {
        TestDevice.setBatteryTemperature(350);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestDevice.select(activity, R.id.nav_setting);
        TextView status = activity.findViewById(R.id.tempStatus);
        // Celsius is the starting unit while nothing has been stored yet.
        assertEquals("°C", status.getText().toString());

        activity.findViewById(R.id.tempUnit).performClick();
        assertEquals("°F", status.getText().toString());
        // true stands for °F.
        assertTrue(b.a.a.a_2.with(activity).readBoolean("isTemp"));
        TestDevice.select(activity, R.id.nav_home);
        // The same 35.0 °C battery shows on home as 92.0 °F once the unit is flipped.
        assertEquals("92.0°F", ((TextView) activity.findViewById(R.id.tvTemp)).getText().toString());

        TestDevice.select(activity, R.id.nav_setting);
        activity.findViewById(R.id.tempUnit).performClick();
        // The view is looked up again because selecting settings builds the fragment anew.
        assertEquals("°C", ((TextView) activity.findViewById(R.id.tempStatus)).getText().toString());
        assertFalse(b.a.a.a_2.with(activity).readBoolean("isTemp"));
    }
}
