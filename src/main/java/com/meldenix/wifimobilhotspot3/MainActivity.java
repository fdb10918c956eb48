/*
 * This screen takes a hotspot name and password and switches the device hotspot on or off.
 * onCreate must run initView first, because initView creates mWifiManagerhotspot and the button
 * that setEnableView and initEvent use. A press of the button checks the write-settings permission
 * and the input lengths, then starts MyAsyncTask. The task's onPreExecute flips the hotspot: on
 * API 26+ it goes through OreoWifiManager tethering, and below that through
 * WifiApManager.setWifiApEnabled. doInBackground then waits a fixed time, and onPostExecute
 * updates the UI, shows follow-up dialogs, shows a toast and plays the notification sound.
 * flaghotspot and size carry the pre-toggle state from onPreExecute to the later steps.
 */
package com.meldenix.wifimobilhotspot3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ads.control.AdmobHelp;
import com.ads.control.Rate;
import com.ads.control.funtion.UtilsApp;
import com.meldenix.wifimobilhotspot3.Dialog.LoadingDialog;
import com.meldenix.wifimobilhotspot3.Dialog.MobileDataDialog;
import com.meldenix.wifimobilhotspot3.Dialog.TetherDialog;
import com.meldenix.wifimobilhotspot3.Dialog.TetherNoAgainDialog;
import com.meldenix.wifimobilhotspot3.Fution.SharePreferenceUtils;
import com.meldenix.wifimobilhotspot3.Oreon.OreoWifiManager;
import com.meldenix.wifimobilhotspot3.Oreon.StartTetheringCallback;
import com.meldenix.wifimobilhotspot3.WifiManager.WifiApManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

public class MainActivity extends AppCompatActivity {
    MaterialButton btnEnable;
    TextInputEditText edPass, edNetwork;
    Intent i;
    String pass;
    private InterstitialAd mInterstitialAd;
    boolean flag3g = true;
    /**
     * onPreExecute sets this to the hotspot state before the toggle: true means the hotspot was on
     * and is being stopped. onPostExecute reads it again to choose the button state and the toast.
     */
    boolean flaghotspot = true;
    WifiApManager mWifiManagerhotspot;
    MyAsyncTask myAsyncTask;
    /**
     * doInBackground waits size + 1 ticks of 100 ms. Enabling sets 30, about 3.1 s, and disabling
     * sets 5, about 0.6 s.
     */
    int size = 30;
    String name;
    /**
     * The loading dialog is created once and reused by every later run of the task.
     */
    LoadingDialog mLoadingDialog;
    /**
     * hotspotOreo creates this lazily on its first call.
     */
    OreoWifiManager mMyOreoWifiManager;
    private DrawerLayout mDrawerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //init Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // init
        initView();
        // This reads mWifiManagerhotspot and btnEnable, which initView has just created. Called
        // before initView, both would still be null.
        setEnableView();
        // On API 26+ this replaces the saved name and password that initView just loaded with
        // placeholder text.
        initEvent();

        AdmobHelp.getInstance().loadNative(this);
        MobileAds.initialize(this);

        // The start button reuses this same interstitial and shows it only if loading has finished
        // by the time of the press.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        //event Navigation
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon. syncState below matches
        // the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mDrawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(true);
                // Each known item id runs a UtilsApp action, and any other id does nothing. Every
                // path then closes the drawer and returns true, so the item stays checked.
                switch (menuItem.getItemId()) {
                    case R.id.nav_rating:
                        UtilsApp.RateApp(MainActivity.this);
                        break;

                    case R.id.nav_share:
                        UtilsApp.shareApp(MainActivity.this);
                        break;

                    case R.id.nav_send:
                        UtilsApp.SendFeedBack(MainActivity.this,
                                getString(R.string.email_feedback),
                                "Wifi HotSpot FeedBack"
                        );
                        break;
                    case R.id.nav_policy:
                        UtilsApp.OpenBrower(MainActivity.this, getString(R.string.link_policy));
                        break;
                }
                mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    /**
     * The UI follows the current hotspot state. When it is on, the effect view shows, the button
     * reads STOP in red and both fields are locked. When it is off, all of this is reversed.
     */
    public void setEnableView() {
        if (mWifiManagerhotspot.isWifiApEnabled()) {
            findViewById(R.id.effect).setVisibility(View.VISIBLE);
            btnEnable.setText("STOP");
            btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.red));
            findViewById(R.id.edPass).setEnabled(false);
            findViewById(R.id.edNetwork).setEnabled(false);
        } else {
            findViewById(R.id.edPass).setEnabled(true);
            findViewById(R.id.edNetwork).setEnabled(true);
            findViewById(R.id.effect).setVisibility(View.GONE);
            btnEnable.setText("START");
            btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
        }

    }

    public void initView() {

        btnEnable = findViewById(R.id.btnEnable);
        edNetwork = findViewById(R.id.edNetwork);
        edNetwork.setText(SharePreferenceUtils.getInstance(this).getName());
        edPass = findViewById(R.id.edPass);
        edPass.setText(SharePreferenceUtils.getInstance(this).getPassWifi());
        mWifiManagerhotspot = new WifiApManager(MainActivity.this);
        // Without WRITE_SETTINGS on API 23+, this sends the user to the system page for this
        // package, with the guide screen opened on top.
        if (!checkSystemWritePermission()) {
            openAndroidPermissionsMenu();
        }
    }

    public void initData() {
    }

    public void initEvent() {
        // On API 26+ the fields only hold placeholders. hotspotOreo takes no name or password, so
        // the typed values are not used on that path, and tapping either field shows
        // TetherNoAgainDialog instead.
        if (checkAndroidVersion()) {
            edPass.setText("xxxxxxxx");
            edNetwork.setText("xxxxxxxx");
        }
        // Focus is forwarded to the click handler, so moving into the field without a tap also
        // shows the dialog.
        edPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edPass.callOnClick();
                }
            }
        });

        edPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkAndroidVersion()) {
                    new TetherNoAgainDialog(MainActivity.this).show();
                }
            }
        });

        edNetwork.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edNetwork.callOnClick();
                }
            }
        });

        edNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkAndroidVersion()) {
                    new TetherNoAgainDialog(MainActivity.this).show();
                }
            }
        });

        btnEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                // The permission is checked again on each press, because the user may have left
                // the settings page without granting it.
                if (!checkSystemWritePermission()) {
                    openAndroidPermissionsMenu();
                } else {
                    name = edNetwork.getText().toString();
                    pass = edPass.getText().toString();
                    // Example: name "ab" with pass "12345678" fails because 2 < 3, so checkEd
                    // shows only the name toast.
                    if (name.length() >= 3 && pass.length() >= 8)
                    {
                        myAsyncTask = new MyAsyncTask();
                        myAsyncTask.execute();
                    } else
                        checkEd(name, pass);
                }
            }
        });
    }

    /**
     * startActivity is called for the settings page first and the guide second, so the guide opens
     * on top of it. Any exception from either call is swallowed, and then nothing may be shown.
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
     * Below API 23 this permission is granted at install, so the method returns true. From API 23
     * on, the result comes from Settings.System.canWrite.
     */
    private boolean checkSystemWritePermission() {
        boolean retVal = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            retVal = Settings.System.canWrite(this);
        return retVal;
    }

    /**
     * Returns true only when there is an active network of mobile type. No active network, or
     * Wi-Fi, gives false.
     */
    public boolean getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;

        }
        return false;
    }

    /**
     * True from API 26 (O) upward, which selects the tethering path throughout this class.
     */
    public boolean checkAndroidVersion() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The two checks are independent, so both toasts can appear for one press.
     */
    public void checkEd(String name, String pass) {
        if (name.length() < 3) {
            Toast.makeText(getApplicationContext(), "WiFi NAME must be at least 3 characters in length", Toast.LENGTH_LONG).show();
        }
        if (pass.length() < 8) {
            Toast.makeText(getApplicationContext(), "Passwords must be at least 8 characters in length", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Acts only when the hotspot is on: it switches it off through WifiApManager and resets the
     * button, the effect view and the fields to the START state.
     */
    public void setTypeHotSpot() {
        String name = edNetwork.getText().toString();
        String pass = edPass.getText().toString();
        if (mWifiManagerhotspot.isWifiApEnabled()) {
            mWifiManagerhotspot.setWifiApEnabled(null, false, name, pass);
            btnEnable.setText("START");
            btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
            findViewById(R.id.effect).setVisibility(View.GONE);
            findViewById(R.id.edPass).setEnabled(true);
            findViewById(R.id.edNetwork).setEnabled(true);
        }
    }

    public class MyAsyncTask extends AsyncTask<Void, Integer, Void> {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(MainActivity.this);
            }
            mLoadingDialog.show();
            // Wi-Fi is turned off before either branch toggles the hotspot.
            mWifiManagerhotspot.turnOffWifi();

            if (mWifiManagerhotspot.isWifiApEnabled()) {
                if (checkAndroidVersion()) {
                    size = 5;
                    hotspotOreo(false);
                } else {
                    size = 5;
                    mWifiManagerhotspot.setWifiApEnabled(null, false, name, pass);
                }
                // Records that this run is a stop, so onPostExecute shows the START state and the
                // disabled toast.
                flaghotspot = true;
            } else {
                flaghotspot = false;
                if (checkAndroidVersion()) {
                    size = 30;
                    hotspotOreo(true);
                } else {
                    Log.e("Phatwifi", "WPA");
                    size = 30;
                    // Only the pre-Oreo enable branch saves the name and password. Both initView
                    // and ShortCutActivity later read these saved values.
                    SharePreferenceUtils.getInstance(MainActivity.this).setName(name);
                    SharePreferenceUtils.getInstance(MainActivity.this).setPassWifi(pass);
                    mWifiManagerhotspot.setWifiApEnabled(null, true, name, pass);
                    // The fields are locked here only on pre-Oreo. onPostExecute unlocks them
                    // again only in its pre-Oreo stop branch.
                    findViewById(R.id.edPass).setEnabled(false);
                    findViewById(R.id.edNetwork).setEnabled(false);
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The loop includes size itself, so size 30 gives 31 sleeps of 100 ms, about 3.1 s,
            // before onPostExecute runs.
            for (int i = 0; i <= size; i++) {
                SystemClock.sleep(100);
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Here the hotspot was off before the run, so this run enabled it.
            if (!flaghotspot) {
                btnEnable.setText("STOP");
                btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.red));
                findViewById(R.id.effect).setVisibility(View.VISIBLE);
                // The mobile data dialog appears when the active network is not mobile and the
                // saved getMobileData flag is false.
                if (!getConnectivityStatus(MainActivity.this) && !SharePreferenceUtils.getInstance(MainActivity.this).getMobileData()) {
                    new MobileDataDialog(MainActivity.this).show();
                }
                // On API 26+, TetherDialog appears unless the getAgainTether preference is set.
                if (checkAndroidVersion() && !SharePreferenceUtils.getInstance(MainActivity.this).getAgainTether()) {
                    new TetherDialog(MainActivity.this).show();
                }


            } else {
                // On API 26+ the fields are left as they are. Only the pre-Oreo branch re-enables
                // them, which mirrors onPreExecute, where they were disabled only on pre-Oreo.
                if (checkAndroidVersion()) {
                    btnEnable.setText("START");
                    btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.colorAccent));
                    findViewById(R.id.effect).setVisibility(View.GONE);

                } else {
                    btnEnable.setText("START");
                    btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.colorAccent));
                    findViewById(R.id.effect).setVisibility(View.GONE);
                    findViewById(R.id.edPass).setEnabled(true);
                    findViewById(R.id.edNetwork).setEnabled(true);
                }

            }
            // The toast is based on the state before the toggle: a hotspot that was on (true) is
            // reported as disabled.
            if (flaghotspot) {
                UtilsApp.ShowToastShort(MainActivity.this, "Wifi HotSpot is disabled");
            } else
                UtilsApp.ShowToastShort(MainActivity.this, "Wifi HotSpot is enabled");

            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }

            // If playing the notification sound throws, for example because no ringtone could be
            // obtained, the exception is caught and logged. The task still finishes normally.
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                ringtone.play();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both callback methods are empty, so the tethering result is never used. onPostExecute
     * updates the UI after the fixed wait either way.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void hotspotOreo(boolean isEnabling) {
        if (mMyOreoWifiManager == null) {
            mMyOreoWifiManager = new OreoWifiManager(MainActivity.this);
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

    /**
     * super is not called, so Back does not close the screen by itself: Rate.Show takes over.
     * finish runs only if Rate.Show throws.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        try
        {
            Rate.Show(this, 1) ;
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
