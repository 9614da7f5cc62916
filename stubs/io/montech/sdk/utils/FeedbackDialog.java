/*
 * Stand-in for the maker's SDK, which no registry serves, written from its caller: a dialog where
 * the user types feedback, which is handed on to a mail app; an empty text is refused.
 */
package io.montech.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackDialog {
    private final Activity activity;

    public FeedbackDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        final EditText input = new EditText(activity);
        input.setHint("Your feedback");
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Feedback")
                .setView(input)
                .setPositiveButton("Send", null)
                .setNegativeButton("Cancel", null)
                .show();
        // Set after show, so that a refused text keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(activity, "Please write your feedback first", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent mail = new Intent(Intent.ACTION_SEND)
                        .setType("message/rfc822")
                        .putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                        .putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(mail, "Send feedback"));
                dialog.dismiss();
            }
        });
    }
}
