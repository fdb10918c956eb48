/*
 * Switches the hotspot on or off without any input from the user, then closes. If the
 * write-settings permission is missing, onCreate only opens the settings page and the guide and
 * does not toggle. Otherwise it turns Wi-Fi off and runs MyAsyncTask. The task's onPreExecute
 * flips the hotspot using the name and password saved in SharePreferenceUtils, doInBackground
 * waits, and onPostExecute shows a toast, plays a sound and finishes. flaghotspot carries the
 * pre-toggle state from onPreExecute to onPostExecute.
 */
package com.meldenix.wifimobilhotspot3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.ads.control.funtion.UtilsApp;
import com.meldenix.wifimobilhotspot3.Dialog.LoadingDialog;
import com.meldenix.wifimobilhotspot3.Fution.SharePreferenceUtils;
import com.meldenix.wifimobilhotspot3.Oreon.OreoWifiManager;
import com.meldenix.wifimobilhotspot3.Oreon.StartTetheringCallback;
import com.meldenix.wifimobilhotspot3.WifiManager.WifiApManager;

public class ShortCutActivity extends Activity {
    LoadingDialog mLoadingDialog;
    OreoWifiManager mMyOreoWifiManager;
    boolean flag3g = true;
    MyAsyncTask myAsyncTask;
    WifiApManager mWifiManagerhotspot;
    /**
     * With 15 the wait is 16 ticks of 100 ms, about 1.6 s, when enabling. A stop sets 5, about 0.6
     * s.
     */
    int size = 15;
    /**
     * True means the hotspot was on before this run, so the run stops it.
     */
    boolean flaghotspot = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_cut);
        mWifiManagerhotspot = new WifiApManager(ShortCutActivity.this);
        // Without the permission, no toggle happens and the activity stays open behind the
        // settings page.
        if (!checkSystemWritePermission()) {
            openAndroidPermissionsMenu();
        } else {
            // Here Wi-Fi is turned off before the task starts, while MainActivity does this inside
            // onPreExecute.
            mWifiManagerhotspot.turnOffWifi();
            myAsyncTask = new MyAsyncTask();
            myAsyncTask.execute();
        }
    }


    public class MyAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // These are the values MainActivity saves in its pre-Oreo enable path. The API 26+
            // tethering path does not use them.
            String name = SharePreferenceUtils.getInstance(ShortCutActivity.this).getName();
            String pass = SharePreferenceUtils.getInstance(ShortCutActivity.this).getPassWifi();
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(ShortCutActivity.this);
            }
            mLoadingDialog.show();

            if (mWifiManagerhotspot.isWifiApEnabled()) {
                size = 5;
                flaghotspot = true;
                if (checkAndroidVersion()) {
                    hotspotOreo(false);
                } else {
                    mWifiManagerhotspot.setWifiApEnabled(null, false, name, pass);
                }

            } else {
                flaghotspot = false;
                if (checkAndroidVersion()) {

                    hotspotOreo(true);
                } else {
                    mWifiManagerhotspot.setWifiApEnabled(null, true, name, pass);
                }
                // size is set after the toggle call. This has no effect on timing, because
                // doInBackground only reads it later.
                size = 15;
            }


        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i <= size; i++) {
                SystemClock.sleep(100);
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (flaghotspot) {
                UtilsApp.ShowToastShort(ShortCutActivity.this, "Wifi HotSpot is disabled");
            } else
                UtilsApp.ShowToastShort(ShortCutActivity.this, "Wifi HotSpot is enabled");

            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                ringtone.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The activity finishes after the toast and sound, so it exists only for the toggle.
            finish();
        }
    }


    /**
     * Builds an alert whose single OK button only closes the dialog.
     */
    private void showDialog3G() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("OOPS!");
        builder.setMessage("Please your check your connection moblie data(3G/4G)?");
        builder.setNegativeButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    public boolean checkAndroidVersion() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true below API 23, where the permission is granted at install. From API 23 on, the
     * result comes from Settings.System.canWrite.
     */
    private boolean checkSystemWritePermission() {
        boolean retVal = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            retVal = Settings.System.canWrite(ShortCutActivity.this);
        return retVal;
    }

    /**
     * The guide opens on top of the system settings page. Any exception is swallowed, and then
     * nothing may appear.
     */
    private void openAndroidPermissionsMenu() {
        try {
            Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            i.setData(Uri.parse("package:" + getPackageName()));
            startActivity(i);
            startActivity(new Intent(this, GuideSettingActivity.class));
        } catch (Exception e) {
        }
    }

    /**
     * Enabling passes empty callbacks, so the outcome is not checked. onPostExecute reports
     * success after the fixed wait regardless.
     */
    private void hotspotOreo(boolean isEnabling) {
        if (mMyOreoWifiManager == null) {
            mMyOreoWifiManager = new OreoWifiManager(ShortCutActivity.this);
        }
        if (isEnabling) {
            StartTetheringCallback myST = new StartTetheringCallback() {
                @Override
                public void onTetheringStarted() {

                }

                @Override
                public void onTetheringFailed() {

                }
            };
            mMyOreoWifiManager.startTethering(myST, null);

        } else {
            mMyOreoWifiManager.stopTethering();
        }
    }
}
