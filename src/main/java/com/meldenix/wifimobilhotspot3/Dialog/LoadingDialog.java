/*
 * Shows an untitled dialog with the dialog_loading layout that neither back nor an outside touch
 * can cancel, so only a dismiss call from code closes it.
 */
package com.meldenix.wifimobilhotspot3.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.meldenix.wifimobilhotspot3.R;

public class LoadingDialog extends Dialog {
    private Activity mContext;

    public LoadingDialog(Activity context) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_loading);
    }
}
