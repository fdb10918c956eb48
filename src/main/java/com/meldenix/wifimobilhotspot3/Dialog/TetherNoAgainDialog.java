/*
 * Shows the same tethering-settings prompt as a non-cancelable dialog, but inflates the
 * fragment_dialog_open_wifi_config_noagain layout; its checkbox likewise stores its state under
 * the AgainTether preference. The constructor requests no title, sets the layout, finds the views,
 * then attaches listeners, and each step depends on the one before.
 */
package com.meldenix.wifimobilhotspot3.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.meldenix.wifimobilhotspot3.Fution.SharePreferenceUtils;
import com.meldenix.wifimobilhotspot3.R;

public class TetherNoAgainDialog extends Dialog {
    private Activity mContext;

    public TetherNoAgainDialog(Activity context) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.mContext = context;
        // requestWindowFeature only works before setContentView, so it must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.fragment_dialog_open_wifi_config_noagain);

        initViews();
        initEvents();
    }

    Button btnOpen, btnCancel;

    CheckBox cbAgain;

    private void initEvents() {
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettingAndroid();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cbAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click saves the current checked state, so a second click that clears the
                // box writes false.
                SharePreferenceUtils.getInstance(mContext).setAgainTether(cbAgain.isChecked());
            }
        });
    }

    private void initViews() {
        btnOpen = findViewById(R.id.btnOpen);
        btnCancel = findViewById(R.id.btnCancel);
        cbAgain = findViewById(R.id.cbAgain);
    }
    private void openSettingAndroid() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Launches the TetherSettings activity of the settings app by explicit component, in a new
        // task; a failure to start it is caught and ignored.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
