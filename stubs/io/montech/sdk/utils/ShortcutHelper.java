/*
 * Stand-in for the maker's SDK, which no registry serves, written from its caller: asks the
 * launcher to pin a home-screen shortcut, named after the app, that starts the given activity.
 */
package io.montech.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

public class ShortcutHelper {
    private final Activity activity;

    public ShortcutHelper(Activity activity) {
        this.activity = activity;
    }

    public void clean(Class<?> target) {
        Intent intent = new Intent(activity, target).setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, target.getName())
                .setShortLabel(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setIcon(IconCompat.createWithResource(activity, activity.getApplicationInfo().icon))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
