/*
 * Stand-in for the maker's SDK, which no registry serves, written from its caller: a dialog whose
 * rate button opens the store page of the app's own package.
 */
package io.montech.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateHelper {
    public static void showRateDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you like this app, please rate it on the store.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
