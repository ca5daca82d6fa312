package com.lanlador.mylibrary.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlador.mylibrary.R;

/**
 * Shows message in txtSts. Unlike the other dialogs here, it can be cancelled by back press or an
 * outside tap.
 */
public abstract class RechargeDialog {

    private AlertDialog.Builder builder;
    private Context context;

    public RechargeDialog(Context context,String message) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        View promptsView = LayoutInflater.from(this.context).inflate(R.layout.recharge_dialog, null);
        builder.setView(promptsView);
        TextView txtSts = (TextView) promptsView.findViewById(R.id.txtSts);
        // A null message displays as "null" rather than blank.
        txtSts.setText(message + "");
    }

    public void show() {
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
