// Stand-in for the ad helper library's AdmobHelp (an ad service, not served here): it shows no ad.
package com.ads.control;

import android.app.Activity;

public class AdmobHelp {
    private static AdmobHelp instance;

    public static AdmobHelp getInstance() {
        if (instance == null) {
            instance = new AdmobHelp();
        }
        return instance;
    }

    public void loadNative(Activity activity) {
    }
}
