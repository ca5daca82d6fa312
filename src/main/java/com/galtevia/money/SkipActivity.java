package com.galtevia.money;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.MyApp;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.CommonUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.activity.HomeActivity;
import com.lanlador.mylibrary.activity.LoginActivity;
import com.lanlador.mylibrary.model.IsValidRefferel;
import com.lanlador.mylibrary.model.TimeModel;
import com.lanlador.mylibrary.preference.LoginPreference;
import com.lanlador.mylibrary.ui.dialogs.ReferralDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Entry screen. It checks where the app was installed from, then offers the login or referral
 * flow, or skips straight to the list.
 */
public class SkipActivity extends AppCompatActivity implements View.OnClickListener {

    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 10;
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);

        /**
         * Check if App Installed from Play Store
         */
        if (!CommonUtill.isStoreVersion(this)) {
            btn_login.setText("Installed From Google PlayStore");
            btn_login.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (Exception ex) {
                        Toast.makeText(SkipActivity.this, "You don't have Google Play " +
                                "installed or Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } else {

            // The same getSTS flag picks this label and, in onClick, the action. True fetches the
            // server time and goes home; false starts the referral flow.
            if (LoginPreference.getInstances(this).getSTS()) {
                btn_login.setText("Welcome");
            } else {
                btn_login.setText("Add Refferel Code");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (LoginPreference.getInstances(this).getSTS()) {
                    getTimeNow();
                } else {
                    onLogin();
                }
                break;
            case R.id.btn_skip:
                Intent intent1 = new Intent(SkipActivity.this, MainActivity.class);
                startActivity(intent1);
        }
    }

    private void onLogin() {

        // Below M the permission is granted at install time, so there is no runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE")
                    != PackageManager.PERMISSION_GRANTED) {
                // This only asks for the permission. The referral dialog appears on a later tap,
                // once it has been granted.
                getPermission();
            } else {
                try {
                    // Failure to read the device id is ignored, and the referral dialog is shown
                    // anyway.
                    imeiNumberGetMethod();
                } catch (Exception e) {
                }

                ReferralDialog referralDialog = new ReferralDialog(this) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // super.onClick only sets the error. The blank check is repeated so only
                        // non-blank codes reach the server, and those are sent untrimmed.
                        if (which == DialogInterface.BUTTON_POSITIVE && !getReferralCode().trim().isEmpty()) {
                            isValidateRcode(getReferralCode());
                        }
                    }
                };
                referralDialog.show();
            }
        } else {
            try {
                imeiNumberGetMethod();
            } catch (Exception e) {
            }
            ReferralDialog referralDialog = new ReferralDialog(this) {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    super.onClick(dialog, which);
                    if (which == DialogInterface.BUTTON_POSITIVE && !getReferralCode().trim().isEmpty()) {
                        isValidateRcode(getReferralCode());
                    }
                }
            };
            referralDialog.show();
        }
    }

    private void imeiNumberGetMethod() {

        String IMEINO = "";
        String IMEINO2 = "";
        try {
            // Needs READ_PHONE_STATE. On failure the error is logged and the saved value is left
            // unchanged.
            IMEINO = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            LoginPreference.getInstances(this).saveIMEI(IMEINO);
        } catch (Exception e) {
            Log.println(Log.ASSERT, "KITKAT", e + "");
        }

        // On M and later, the per-slot calls overwrite the value saved above. Slot 1 is read only
        // on phones reporting exactly two slots.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    if (manager.getPhoneCount() == 2) {
                        IMEINO = manager.getDeviceId(0);
                        IMEINO2 = manager.getDeviceId(1);
                    } else {
                        IMEINO = manager.getDeviceId(0);
                    }
                    LoginPreference.getInstances(this).saveIMEI(IMEINO);
                    // On single-slot phones this saves "". If the per-slot reads throw, neither
                    // value is saved here.
                    LoginPreference.getInstances(this).saveIMEI2(IMEINO2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
    }

    private void getPermission() {
        if (ContextCompat.checkSelfPermission(this,
                "android.permission.READ_PHONE_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            // Once the user has denied it, a toast says why before it is asked for again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    "android.permission.READ_PHONE_STATE")) {
                Toast.makeText(this, "Phone permission is needed to add a referral code", Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_PHONE_STATE"},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A grant does nothing here; the user has to tap login again.
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    private void isValidateRcode(final String rcode) {
        try {
            APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String response) {
                    Gson gson = new Gson();
                    IsValidRefferel isValidRefferel = gson.fromJson(response, new TypeToken<IsValidRefferel>() {
                    }.getType());
                    // A reply without data, or an empty one, counts as not valid.
                    if (isValidRefferel != null && isValidRefferel.data != null && Boolean.TRUE.equals(isValidRefferel.data.sts)) {
                        Intent intent = new Intent(SkipActivity.this, LoginActivity.class);
                        // Passes the code as typed, without trimming.
                        intent.putExtra("referral", rcode);
                        startActivity(intent);
                    } else {
                        try {
                            Toast.makeText(SkipActivity.this, rcode + " is not Valid", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }
                    }
                }
            }).execute(RequestBuilder.getInstance(this).getRcodeValidParams(rcode).toString());
        } catch (Exception e) {
        }
    }

    private void getTimeNow() {
        try {
            APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String response) {
                    Gson gson = new Gson();
                    try {
                        TimeModel timeModel = gson.fromJson(response, new TypeToken<TimeModel>() {
                        }.getType());
                        // Parsed in the device's default time zone. Locale.UK only fixes how the
                        // text is read.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                        MyApp.initTime = formatter.parse(timeModel.date).getTime();
                    } catch (Exception ex) {
                        // Any parse failure, of the reply or of a null date, falls back to the
                        // device clock.
                        MyApp.initTime = new Date().getTime();
                    }
                    // Both times are set together, just before HomeActivity starts, so they
                    // describe the same moment.
                    MyApp.startTimeWhenInit = System.currentTimeMillis();
                    Intent intent = new Intent(SkipActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }).execute(RequestBuilder.getInstance(this).getTime().toString());
        } catch (Exception e) {
        }
    }

}
