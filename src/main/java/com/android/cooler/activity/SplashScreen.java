/*
 * Shows the splash screen: it starts Crashlytics through Fabric, bounces the icon and then opens
 * MainActivity. With no network it opens MainActivity at once. Otherwise it polls the
 * "active_banner" value once per second and moves on when the value appears or after the sixth
 * empty check. The bounce and the polling share one handler, so a single clear in onDestroy stops
 * both.
 */
package com.android.cooler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.cybertech.cooler.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.fabric.sdk.android.Fabric;
import io.montech.sdk.utils.NetworkHelper;

public class SplashScreen extends Activity {
    /**
     * Counts the empty banner checks. It is a field because the anonymous runnable cannot change a
     * captured local.
     */
    private int retryCount = 0;
    /**
     * Built while the activity is constructed on the main thread, so posted runnables run there
     * and can touch views.
     */
    final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        b.a.a.a_2.with(this).write("FACEBOOK_TEST", "YOUR_FACEBOOK_TEST_DEVICE_HASH");
        b.a.a.a_2.with(this).write("TEST_DEVICE", "YOUR_TEST_DEVICE_ID");
        // The icon bounces first after 1 s, then every 3 s, because the runnable re-posts itself
        // on the same handler, until onDestroy clears it.
        handler.postDelayed(new Runnable(){
            public void run() {
                YoYo.with(Techniques.RubberBand).playOn(findViewById(R.id.splash_icon));
                handler.postDelayed(this, 3000);
            }
        }, 1000);
        if (!NetworkHelper.checkNetworkAvailable(SplashScreen.this)) {
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
            // Both exits call finish so the splash leaves the back stack; its onDestroy then also
            // drops the pending bounce.
            finish();
        } else {
            Runnable waitforbanner = new Runnable() {
                @Override
                public void run() {

                    // The default of null means that a missing key counts as not ready yet.
                    String activeBannerUnit = b.a.a.a_2.with(getApplicationContext()).read("active_banner", null);
                    if (activeBannerUnit == null) {
                        System.out.println("Next waiting....");
                        retryCount++;
                        // Trace: checks run at about 0, 1, 2, 3 and 4 s and raise the count to 1
                        // through 5, which is not above 5. The sixth empty check at about 5 s
                        // makes it 6 and opens MainActivity.
                        if (retryCount > 5) {
                            Intent intent =new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else handler.postDelayed(this, 1000);
                    } else {
                        Intent intent =new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            };
            // A delay of 0 still defers the first check until onCreate has returned and the main
            // loop runs again.
            handler.postDelayed(waitforbanner, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the bounce and the banner wait, so a splash that is left opens nothing later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
