/*
 * Stand-in for the maker's SDK, which no registry serves, written from its caller: shows the
 * app's privacy policy until the user accepts it once.
 */
package io.montech.sdk.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PrivacePolicyView {
    private final Context context;

    public PrivacePolicyView(Context context) {
        this.context = context;
    }

    public void Build(Activity activity) {
        if (b.a.a.a_2.with(context).readBoolean("isPolicyAccepted")) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("This app reads the installed apps, battery, memory, storage and network"
                        + " state of this phone to show them and to clean it.")
                .setCancelable(false)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        b.a.a.a_2.with(context).writeBoolean("isPolicyAccepted", true);
                    }
                })
                .show();
    }
}
