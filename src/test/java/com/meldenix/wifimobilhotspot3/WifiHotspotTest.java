/*
 * Robolectric tests that drive MainActivity and ShortCutActivity the way a user would and check
 * the hotspot state, button text, toasts, dialogs and started intents. Two shadows replace
 * WifiManager's access-point query and ConnectivityManager's tethering calls, so starting or
 * stopping Wi-Fi tethering flips one static flag that the app then reads back. setUp clears that
 * flag and the SharePreferenceUtils singleton before each test. open launches MainActivity through
 * the package's launcher intent, and pressEnable clicks the button and waits for the background
 * task and the main looper before any assert runs.
 */
package com.meldenix.wifimobilhotspot3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.navigation.NavigationView;
import com.meldenix.wifimobilhotspot3.Dialog.MobileDataDialog;
import com.meldenix.wifimobilhotspot3.Dialog.TetherDialog;
import com.meldenix.wifimobilhotspot3.Dialog.TetherNoAgainDialog;
import com.meldenix.wifimobilhotspot3.Fution.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.lang.reflect.Field;

/**
 * Registering both shadows sends the app's WifiManager and ConnectivityManager calls to them,
 * while the methods they do not override keep Robolectric's default shadow behaviour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WifiHotspotTest.ShadowHotspotState.class, WifiHotspotTest.ShadowTethering.class})
public class WifiHotspotTest {
    /** The device's hotspot state, which Robolectric cannot set, ... */
    @Implements(WifiManager.class)
    public static class ShadowHotspotState extends ShadowWifiManager {
        /**
         * Static, so both shadows and the tests share one value; it outlives a single test, which
         * is why setUp sets it back to false.
         */
        static boolean enabled;

        @Implementation
        protected boolean isWifiApEnabled() {
            return enabled;
        }
    }

    /** ... switched by Wi-Fi tethering as a device would. */
    @Implements(ConnectivityManager.class)
    public static class ShadowTethering extends ShadowConnectivityManager {
        @Implementation
        protected void startTethering(int type, boolean showProvisioningUi,
                ConnectivityManager.OnStartTetheringCallback callback, Handler handler) {
            // Any other tethering type sets the flag to false instead of leaving it alone. The
            // callback and handler are never used, so the app learns the result only by reading
            // isWifiApEnabled.
            ShadowHotspotState.enabled = type == ConnectivityManager.TETHERING_WIFI;
        }

        @Implementation
        protected void stopTethering(int type) {
            // Stopping any other tethering type leaves the flag as it is.
            if (type == ConnectivityManager.TETHERING_WIFI) {
                ShadowHotspotState.enabled = false;
            }
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowHotspotState.enabled = false;
        // Nulls the private static instance field by reflection so the app cannot reuse an object
        // cached during an earlier test.
        Field instance = SharePreferenceUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private MainActivity open() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the manifest's launcher entry is not MainActivity, before setup() runs
        // create, start and resume on it.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private void pressEnable(MainActivity activity) throws Exception {
        activity.btnEnable.performClick();
        // Blocks until the background work started by the click finishes; the idle that follows
        // then runs what was posted back to the main thread, such as the button text change and
        // the toast.
        activity.myAsyncTask.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long shown(Class<? extends Dialog> type) {
        // Counts dialogs of the given class among all those shown since the test began, so a
        // dialog shown twice counts twice.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    @Test
    public void opensWithStartAndTheTetherSettingsFields() {
        MainActivity activity = open();
        // These are the defaults with the hotspot off: START, the effect view hidden, and both
        // fields showing the placeholder text and still editable.
        assertEquals("START", activity.btnEnable.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.effect).getVisibility());
        assertEquals("xxxxxxxx", activity.edNetwork.getText().toString());
        assertEquals("xxxxxxxx", activity.edPass.getText().toString());
        assertTrue(activity.edNetwork.isEnabled());
    }

    @Test
    public void withoutWriteSettingsTheAppAndTheShortcutAskForIt() {
        // MODE_ERRORED for OP_WRITE_SETTINGS tells the app it may not change system settings, so
        // the click must open the permission request instead of toggling anything.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        open().btnEnable.performClick();
        assertOpensWriteSettings();
        // The shortcut activity, with no click at all, must ask in the same way.
        Robolectric.buildActivity(ShortCutActivity.class).setup();
        assertOpensWriteSettings();
    }

    private void assertOpensWriteSettings() {
        // Started activities come off a queue in order, each consumed by its call: first the guide
        // screen, then the system screen that grants this package write access.
        assertEquals(GuideSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void startSwitchesTheHotspotOn() throws Exception {
        MainActivity activity = open();
        pressEnable(activity);
        // Wi-Fi, which is on by default here, must be switched off as the hotspot comes on.
        assertFalse(app.getSystemService(WifiManager.class).isWifiEnabled());
        assertTrue(ShadowHotspotState.enabled);
        assertEquals("STOP", activity.btnEnable.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effect).getVisibility());
        assertEquals("Wifi HotSpot is enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopSwitchesTheHotspotOff() throws Exception {
        // Set before open so the activity finds the hotspot already on while it is created, which
        // shows STOP and locks the name field.
        ShadowHotspotState.enabled = true;
        MainActivity activity = open();
        assertEquals("STOP", activity.btnEnable.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effect).getVisibility());
        assertFalse(activity.edNetwork.isEnabled());
        pressEnable(activity);
        assertFalse(ShadowHotspotState.enabled);
        assertEquals("START", activity.btnEnable.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.effect).getVisibility());
        assertEquals("Wifi HotSpot is disabled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(TetherDialog.class));
    }

    @Test
    public void shortNameAndPasswordSwitchNothing() {
        MainActivity activity = open();
        // Two characters is below the three the name needs, and five is below the eight the
        // password needs. Both toasts appear, so the second check still runs after the first
        // fails, and no task is started.
        activity.edNetwork.setText("ab");
        activity.edPass.setText("12345");
        activity.btnEnable.performClick();
        assertNull(activity.myAsyncTask);
        assertTrue(ShadowToast.showedToast("WiFi NAME must be at least 3 characters in length"));
        assertTrue(ShadowToast.showedToast("Passwords must be at least 8 characters in length"));
        assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());
    }

    @Test
    public void switchingOnShowsTheTetherAndMobileDataDialogs() throws Exception {
        MainActivity activity = open();
        pressEnable(activity);
        // The first start shows the tether dialog; the default active network keeps the mobile
        // data dialog away.
        assertEquals(1, shown(TetherDialog.class));
        assertEquals(0, shown(MobileDataDialog.class));
        Dialog tether = ShadowDialog.getLatestDialog();
        // From here on, startActivity throws for any intent that no activity resolves, so the
        // button clicks that follow must not let that escape.
        shadowOf(app).checkActivities(true);
        tether.findViewById(R.id.btnOpen).performClick();
        ((CheckBox) tether.findViewById(R.id.cbAgain)).performClick();

        // Having no active network is what brings up the mobile data dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The first press switches the hotspot off and the second turns it on again, so only one
        // start happens here: the tether count stays at 1 and the mobile data dialog appears once.
        pressEnable(activity);
        pressEnable(activity);
        assertEquals(1, shown(TetherDialog.class));
        assertEquals(1, shown(MobileDataDialog.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOpen).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappingTheNameFieldOffersTheTetherSettings() {
        MainActivity activity = open();
        activity.edNetwork.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be a TetherNoAgainDialog, and its open button must target the system
        // tether settings screen by class name.
        assertTrue(dialog instanceof TetherNoAgainDialog);
        dialog.findViewById(R.id.btnOpen).performClick();
        assertEquals("com.android.settings.TetherSettings",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        MainActivity activity = open();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_rating, R.id.nav_share, R.id.nav_send, R.id.nav_policy};
        // Each item's intent is taken off the queue right after its action runs, so started[i]
        // belongs to items[i].
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            started[i] = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("market://details?id=" + app.getPackageName(), started[0].getDataString());
        // Share goes through a chooser, so the ACTION_SEND intent sits inside the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND,
                ((Intent) started[1].getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(Intent.ACTION_SENDTO, started[2].getAction());
        assertEquals("mailto:" + activity.getString(R.string.email_feedback), started[2].getDataString());
        assertEquals("Wifi HotSpot FeedBack", started[2].getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Intent.ACTION_VIEW, started[3].getAction());
        assertEquals(activity.getString(R.string.link_policy), started[3].getDataString());
    }

    @Test
    public void backShowsTheRateDialogAndLeaving() {
        MainActivity activity = open();
        // Back must not finish at once; it shows the rate dialog first.
        activity.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog hands button clicks to its listener through a message on the main looper, so
        // the Exit listener runs only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortcutTogglesTheHotspotAndCloses() throws Exception {
        // setup alone starts the toggle with no click, and the activity finishes itself once the
        // hotspot is on.
        ShortCutActivity activity = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        activity.myAsyncTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getSystemService(WifiManager.class).isWifiEnabled());
        assertTrue(ShadowHotspotState.enabled);
        assertEquals("Wifi HotSpot is enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
