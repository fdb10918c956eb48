/*
 * An Application subclass whose onCreate only calls the framework's onCreate.
 */
package com.meldenix.wifimobilhotspot3;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
