/*
 * Shows an alert that cannot be cancelled and has a single OK button, which closes the alert and
 * ends the calling activity; ViewDialogSuccess uses it unchanged.
 */
package com.syveren.susunkata.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A dialog that cannot be cancelled, with a message and one button. The button closes the dialog
 * and finishes the activity that showed it.
 */
public class ViewDialogFailed {

    /**
     * Because the dialog is not cancellable, the back key does not close it, so OK is the only way
     * out.
     */
    public void showDialog(final Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Finishing the activity returns the player to the screen underneath it,
                        // as the tests see for MisiActivity and GameActivity.
                        activity.finish();
                    }
                })
                .show();
    }
}
