/*
 * Wraps one private SharedPreferences file, named by KEY_DATA, behind a lazily created instance
 * with typed getters that fall back to defaults, and setters for language, hotspot name and
 * password, and boolean flags. Each setter goes through one editor made in the constructor and
 * commits synchronously, so a later getter returns the new value.
 */
package com.meldenix.wifimobilhotspot3.Fution;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private static SharePreferenceUtils instance;
    private Context mContext;
    private SharedPreferences pre;
    private SharedPreferences.Editor editor;
    private String mName;
    private String mPass;

    private SharePreferenceUtils(Context context) {
        this.mContext = context;

        pre = context.getSharedPreferences(SharePreferenceConstant.KEY_DATA, Context.MODE_PRIVATE);
        editor = pre.edit();
    }

    public static SharePreferenceUtils getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's Activity, because the cached
            // instance outlives any one screen; later calls ignore their context argument.
            instance = new SharePreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }

    public String getLanguage() {
        return pre.getString(SharePreferenceConstant.LANGUAGE, "en");
    }

    public void saveLanguage(String language) {
        editor.putString(SharePreferenceConstant.LANGUAGE, language);
        editor.commit();
    }

    /**
     * Reports true once and flips the stored flag: on a fresh install the first call reads the
     * default true, writes false and returns true, and later calls return false.
     */
    public boolean getFirstRun() {
        boolean firstRun = pre.getBoolean("first_run_app", true);
        if (firstRun) {
            editor.putBoolean("first_run_app", false);
            editor.commit();
        }
        return firstRun;
    }

    public String getName(){
        return pre.getString(SharePreferenceConstant.NAME, "WIFI HOTSPOT");
    }

    public void setName(String name){
        editor.putString(SharePreferenceConstant.NAME, name);
        editor.commit();
    }
    public String getPassWifi(){
        return pre.getString(SharePreferenceConstant.PASSWIFI, "123456789");
    }

    public void setPassWifi(String pass){
        editor.putString(SharePreferenceConstant.PASSWIFI, pass);
        editor.commit();
    }

    public boolean getAgainTether() {
        return pre.getBoolean("AgainTether", false);
    }
    public void setAgainTether(boolean isChecked){
        editor.putBoolean("AgainTether", isChecked);
        editor.commit();
    }


    public boolean getMobileData() {
        return pre.getBoolean("MobileData", false);
    }
    public void setMobileData(boolean isChecked){
        editor.putBoolean("MobileData", isChecked);
        editor.commit();
    }


    /**
     * Uses the FristInstall key, separate from first_run_app; reading does not change it, so it
     * stays true until setFirst(false).
     */
    public boolean isFirst() {
        return pre.getBoolean("FristInstall", true);
    }
    public void setFirst(boolean isFirst){
        editor.putBoolean("FristInstall", isFirst);
        editor.commit();
    }
}
