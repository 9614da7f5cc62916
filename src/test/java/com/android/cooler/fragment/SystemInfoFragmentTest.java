/*
 * Checks the system info fragment: the build's version and model, a not-rooted answer, and free
 * and used memory in MB with a bar for the used share. The memory figures must refresh while the
 * fragment is shown and stop once home is selected. Wi-Fi details must appear only when a Wi-Fi
 * network is connected.
 */
package com.android.cooler.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.cooler.TestDevice;
import com.android.cooler.activity.MainActivity;
import com.cybertech.cooler.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** J13: device, memory and Wi-Fi information. */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoFragmentTest {
    private MainActivity activity;

    @Before
    public void start() {
        // 4 GiB total and 1 GiB available, so 1024 MB free, 3072 MB used and 75% on the bar.
        TestDevice.setMemory(4L << 30, 1L << 30);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDeviceAndMemoryRefreshedAndWifiOff() {
        TestDevice.select(activity, R.id.nav_systeminfo);
        assertEquals(Build.VERSION.RELEASE, text(R.id.tvVersion));
        assertEquals(Build.MODEL, text(R.id.tvModel));
        assertEquals(activity.getString(R.string.no), text(R.id.tvRooted));
        assertEquals("1024 MB", text(R.id.tvAvailable));
        assertEquals("3072 MB", text(R.id.tvUsed));
        // Progress is used over total: 3072 / 4096 = 75.
        assertEquals(75, ((ProgressBar) activity.findViewById(R.id.pro_memory)).getProgress());

        // Doubling the available memory to 2 GiB must show 2048 MB and 50% after the next refresh,
        // which comes within 5 s.
        TestDevice.setMemory(4L << 30, 2L << 30);
        TestDevice.idle(5000);
        assertEquals("2048 MB", text(R.id.tvAvailable));
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.pro_memory)).getProgress());

        // No Wi-Fi network is set in this test, so the screen reports no connection and hides the
        // details layout.
        assertEquals(activity.getString(R.string.noconect), text(R.id.tvIsConnect));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_info).getVisibility());

        // Once system info is left, its memory view stops refreshing.
        TextView available = activity.findViewById(R.id.tvAvailable);
        TestDevice.select(activity, R.id.nav_home);
        // Memory changes once home is selected; the view kept from system info must still show the
        // old 2048 MB.
        TestDevice.setMemory(4L << 30, 3L << 30);
        TestDevice.idle(5000);
        assertEquals("2048 MB", available.getText().toString());
    }

    @Test
    public void showsWifiDetailsWhenConnected() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is a connected Wi-Fi network with subtype 0 and available set to true.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setMacAddress("02:00:00:00:00:01");
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 20}));
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        TestDevice.select(activity, R.id.nav_systeminfo);
        assertEquals(activity.getString(R.string.on), text(R.id.tvIsConnect));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_info).getVisibility());
        assertEquals("192.168.1.20", text(R.id.tvIP));
        // The shown SSID is compared with what getSSID returns rather than with the raw text given
        // to setSSID.
        assertEquals(wifi.getSSID(), text(R.id.tvNetworkSsid));
        assertEquals("02:00:00:00:00:01", text(R.id.tvMac));
    }
}
