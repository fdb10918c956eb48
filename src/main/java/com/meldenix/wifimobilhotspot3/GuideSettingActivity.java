/*
 * Screen that only inflates the activity_guide_setting layout in onCreate; it keeps no state and
 * handles no input.
 */
package com.meldenix.wifimobilhotspot3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GuideSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_setting);
    }
}
