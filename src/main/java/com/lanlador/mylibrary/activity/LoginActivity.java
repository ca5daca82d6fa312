package com.lanlador.mylibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.model.LoginResponse;
import com.lanlador.mylibrary.preference.LoginPreference;

/**
 * Registers this device, with the referral code it was started with. An accepted registration is
 * saved and opens home; a refused one shows the server's message.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set; the progress dialog is all that shows. A missing referral extra is
        // sent as null.
        APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
            @Override
            public void getResponse(String response) {
                try {
                    LoginResponse login = new Gson().fromJson(response, new TypeToken<LoginResponse>() {
                    }.getType());
                    // A reply without data throws into the catch, and the activity still finishes.
                    if (login.data.status) {
                        LoginPreference.getInstances(LoginActivity.this).saveLogin(login.data.userId);
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    } else {
                        // The "" + turns a null message into the text "null" instead of throwing.
                        Toast.makeText(LoginActivity.this, "" + login.data.message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                // Finishes after any reply; a request that gets no reply leaves the activity open.
                finish();
            }
        }).execute(RequestBuilder.getInstance(this).register(getIntent().getStringExtra("referral")).toString());
    }
}
