/*
 * Holds the preferences file name and the string keys that SharePreferenceUtils uses for stored
 * values.
 */
package com.meldenix.wifimobilhotspot3.Fution;

public class SharePreferenceConstant {
    public static final String LANGUAGE="language";
    public static final String KEY_DATA="data_app";
    public static final String PASSWIFI="PASSWIFI";
    public static final String NAME = "NAME";
}
