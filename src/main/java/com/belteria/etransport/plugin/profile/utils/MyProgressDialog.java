/*
 * Progress dialog that neither a back press nor an outside touch can close, so it stays until code
 * calls dismiss; it shows the loading string resource or the caller's own text.
 */
package com.belteria.etransport.plugin.profile.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.belteria.etransport.plugin.profile.R;

public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        setMessage(context.getResources().getString(R.string.txt_loading));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public MyProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
