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

        pre = context.getSharedPreferences(SharePreferenceConstant.KEY_DATA, 0);
        editor = pre.edit();
    }

    public static SharePreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }

    public String getLanguage() {
        String language = pre.getString(SharePreferenceConstant.LANGUAGE, "en");
        return language;
    }

    public void saveLanguage(String language) {
        editor.putString(SharePreferenceConstant.LANGUAGE, language);
        editor.commit();
    }

    public boolean getFirstRun() {
        boolean firstRun = pre.getBoolean("first_run_app", true);
        if (firstRun) {
            editor.putBoolean("first_run_app", false);
            editor.commit();
        }
        return firstRun;
    }

    public String getname(){
        String name = pre.getString(SharePreferenceConstant.NAME, "WIFI HOTSPOT");

        return name;
    }

    public void setName(String name){
        editor.putString(SharePreferenceConstant.NAME, name);
        editor.commit();
    }
    public String getPassWifi(){
        String pass = pre.getString(SharePreferenceConstant.PASSWIFI, "123456789");

        return pass;
    }

    public void setPassWifi(String pass){
        editor.putString(SharePreferenceConstant.PASSWIFI, pass);
        editor.commit();
    }

    public boolean getAgainTether() {
        boolean firstRun = pre.getBoolean("AgainTether", false);
        return firstRun;
    }
    public void setAgainTether(boolean isChecked){
        editor.putBoolean("AgainTether", isChecked);
        editor.commit();
    }


    public boolean getMobileData() {
        boolean firstRun = pre.getBoolean("MobileData", false);
        return firstRun;
    }
    public void setMobileData(boolean isChecked){
        editor.putBoolean("MobileData", isChecked);
        editor.commit();
    }


    public boolean isFrist() {
        boolean firstRun = pre.getBoolean("FristInstall", true);
        return firstRun;
    }
    public void setFrist(boolean isFrist){
        editor.putBoolean("FristInstall", isFrist);
        editor.commit();
    }
}
