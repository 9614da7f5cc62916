/*
 * Static helpers that shape Robolectric's simulated device before or during a test: installing
 * packages, setting memory and battery temperature, tapping drawer items and moving the main
 * looper's clock. All of them act on the one application from RuntimeEnvironment, so whatever is
 * set here is seen by every activity the test builds afterwards. Tasks posted to the main looper
 * run only when idle advances its clock.
 */
package com.android.cooler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.cybertech.cooler.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Sets what the jobs read from Robolectric's device (installed apps, memory, battery, time) and taps the drawer. */
public class TestDevice {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a package with a plain icon, a system app when flags hold ApplicationInfo.FLAG_SYSTEM. */
    public static PackageInfo installApp(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        // Gives each app a source path of the usual install form, a base.apk file under /data/app
        // in a folder named for the package.
        info.applicationInfo.publicSourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(app().getPackageManager()).installPackage(info);
        // A plain drawable registered per package lets screens that show app icons get one, and
        // tests can compare a row's background against it.
        shadowOf(app().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        return info;
    }

    public static void setMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        // Both values are in bytes; the tests pass 4L << 30 for 4 GiB total and shifts of 30 for
        // whole GiB available.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** The battery temperature in tenths of a degree Celsius, as the battery broadcast gives it. */
    public static void setBatteryTemperature(int tenths) {
        // Sent sticky so that a later registerReceiver call with a null receiver returns this
        // intent; for example, 350 means 35.0 °C.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
    }

    /** Taps a drawer item of the main screen. */
    public static void select(Activity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Runs the item's handler as a tap on it would; flag 0 requests no special menu behaviour.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        // The 100 ms lets tasks posted by the selection run before the test checks the screen.
        idle(100);
    }

    public static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task that falls
        // due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
