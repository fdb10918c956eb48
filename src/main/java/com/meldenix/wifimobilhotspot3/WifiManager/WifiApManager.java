/*
 * Reads and switches the Wi-Fi access point by looking up WifiManager's isWifiApEnabled and
 * setWifiApEnabled by name and invoking them through reflection. Any failure, such as a missing
 * method or an exception thrown by the call, comes back as false rather than being thrown, so
 * false can mean either off or unknown. turnOffWifi calls the public setWifiEnabled directly.
 */
package com.meldenix.wifimobilhotspot3.WifiManager;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class WifiApManager {
    private final WifiManager mWifiManager;

    public WifiApManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiApEnabled() {
        try {
            Method method = mWifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(mWifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled, String name, String pass) {
        // A null config is replaced by a new WPA2-PSK one built from name and pass; when a config
        // is passed in, it is used as it is and name and pass are ignored.
        if (config == null) {
            config = new WifiConfiguration();
            config.SSID = name;
            config.preSharedKey = pass;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
        }
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, config, enabled);
        } catch (Exception e) {
            return false;
        }
    }

    public void turnOffWifi() {
        mWifiManager.setWifiEnabled(false);
    }
}
