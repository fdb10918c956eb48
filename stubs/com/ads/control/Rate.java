// Stand-in for the ad helper library's rate dialog (com.ads.control, not served by any registry here).
// Show(activity, type): type 1 is the dialog shown when leaving, whose "Exit" choice finishes the activity.
package com.ads.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ads.control.funtion.UtilsApp;

public class Rate {
    public static void Show(final Activity activity, final int type) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you like this app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UtilsApp.RateApp(activity);
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 1) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
