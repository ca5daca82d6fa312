package com.lanlador.mylibrary.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class ProgressDialogFactory {

    private Context context;

    public ProgressDialogFactory(Context context) {
        this.context = context;
    }

    public static ProgressDialogFactory create(Context context) {
        return new ProgressDialogFactory(context);
    }

    /**
     * Returns a new dialog each call, not yet shown. Back press and outside taps don't dismiss it.
     */
    public ProgressDialog createProgressDialog() {

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Title removal must be requested before the dialog is first shown.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return progressDialog;
    }

    public Context getContext() {
        return context;
    }
}
