package com.lanlador.mylibrary.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanlador.mylibrary.R;

/**
 * Abstract so callers subclass it and override onClick to use the code. This base only marks a
 * blank entry on positive, and show keeps the dialog open for it.
 */
@Keep
public abstract class ReferralDialog implements DialogInterface.OnClickListener {

    private AlertDialog.Builder alertDialogBuilderUserInput;
    private EditText userInputReferral;
    private Context mContext;

    public ReferralDialog(Context context) {
        mContext = context;
        alertDialogBuilderUserInput = new AlertDialog.Builder(mContext);
        View promptsView = LayoutInflater.from(mContext).inflate(R.layout.referral_dialog, null);
        alertDialogBuilderUserInput.setView(promptsView);
        // Back press can't dismiss it; only the two buttons close it.
        alertDialogBuilderUserInput.setCancelable(false);
        userInputReferral = (EditText) promptsView.findViewById(R.id.userInputReferral);
        alertDialogBuilderUserInput.setPositiveButton("Ok", this);
        alertDialogBuilderUserInput.setNegativeButton("Cancel", this);
    }

    public void show() {
        final AlertDialog dialog = alertDialogBuilderUserInput.create();
        dialog.show();
        // Ok closes the dialog only for a code that isn't blank, so the error on a blank one stays
        // in view.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReferralDialog.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                if (!getReferralCode().trim().isEmpty()) dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Whitespace-only input counts as empty.
            if (getReferralCode().trim().isEmpty()) {
                userInputReferral.setError("Enter Valid ReferralCode");
            }
        }
    }

    protected String getReferralCode() {
        return userInputReferral.getText().toString();
    }
}
