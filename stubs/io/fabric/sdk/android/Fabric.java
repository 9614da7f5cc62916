/*
 * Stand-in for the Fabric crash-reporting service, which no registry serves: starting it only
 * logs that it was asked to start, and no report is ever sent.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics crashlytics) {
        // Only logs, whereas the real Fabric.with initializes the given kits.
        Log.i("Fabric", "crash reporting stand-in started for " + context.getPackageName());
    }
}
