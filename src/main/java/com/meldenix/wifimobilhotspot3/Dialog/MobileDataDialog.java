/*
 * Presents a non-cancelable prompt whose buttons open the system data usage screen or close the
 * dialog, and whose checkbox state is stored under the MobileData preference. The constructor sets
 * the layout, then finds the views, then attaches listeners; that order matters because the views
 * exist only after setContentView and the listeners use them.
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

public class MobileDataDialog extends Dialog {
    private Activity mContext;

    public MobileDataDialog(Activity context) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.mContext = context;
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.fragment_dialog_check_mobile_data);

        initViews();
        initEvents();
    }

    Button btnOpen, btnCancel;
    CheckBox cbAgain;

    private void initEvents() {
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Names the settings activity explicitly; if startActivity throws, as when a
                // device lacks that activity, the exception is swallowed and the dialog stays
                // open.
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$DataUsageSummaryActivity"));
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }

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
                SharePreferenceUtils.getInstance(mContext).setMobileData(cbAgain.isChecked());
            }
        });
    }

    private void initViews() {
        btnOpen = findViewById(R.id.btnOpen);
        btnCancel = findViewById(R.id.btnCancel);
        cbAgain = findViewById(R.id.cbAgain);
    }
}
