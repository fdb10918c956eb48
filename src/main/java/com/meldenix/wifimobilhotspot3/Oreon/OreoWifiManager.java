/*
 * Turns Wi-Fi tethering on and off through ConnectivityManager on Android 8.0 and later, as the
 * RequiresApi mark requires of callers. The constructor fetches the connectivity service once.
 * startTethering asks for Wi-Fi tethering with provisioning UI off and passes the platform's
 * started or failed result on to the caller's own StartTetheringCallback, with the callback run
 * through the given Handler. stopTethering ends Wi-Fi tethering and reports nothing back.
 */
package com.meldenix.wifimobilhotspot3.Oreon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.O)
public class OreoWifiManager {
    private final ConnectivityManager mConnectivityManager;

    public OreoWifiManager(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void startTethering(final StartTetheringCallback callback, Handler handler) {
        mConnectivityManager.startTethering(ConnectivityManager.TETHERING_WIFI, false,
                new ConnectivityManager.OnStartTetheringCallback() {
                    @Override
                    public void onTetheringStarted() {
                        callback.onTetheringStarted();
                    }

                    @Override
                    public void onTetheringFailed() {
                        callback.onTetheringFailed();
                    }
                }, handler);
    }

    public void stopTethering() {
        mConnectivityManager.stopTethering(ConnectivityManager.TETHERING_WIFI);
    }
}
