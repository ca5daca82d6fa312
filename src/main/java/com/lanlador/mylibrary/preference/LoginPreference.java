package com.lanlador.mylibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and this device's ids.
 */
public class LoginPreference {

    private SharedPreferences preferences;

    private LoginPreference(Context context) {
        preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper over the same "login" file, so all instances share state.
     */
    public static LoginPreference getInstances(Context context) {
        return new LoginPreference(context);
    }

    /**
     * True once a registration has been accepted.
     */
    public boolean getSTS() {
        return preferences.getBoolean("sts", false);
    }

    /**
     * A single apply writes both values, so sts and uid change together.
     */
    public void saveLogin(int userId) {
        preferences.edit().putBoolean("sts", true).putInt("uid", userId).apply();
    }

    public int getUserId() {
        // 0 until saveLogin has run.
        return preferences.getInt("uid", 0);
    }

    public void saveIMEI(String imei) {
        preferences.edit().putString("imei", imei).apply();
    }

    public String getIMEI() {
        return preferences.getString("imei", "");
    }

    public void saveIMEI2(String imei) {
        preferences.edit().putString("imei2", imei).apply();
    }

    public String getIMEI2() {
        return preferences.getString("imei2", "");
    }

    /**
     * Stores the number of pending installs.
     */
    public void setPendingCount(int pendingCount) {
        // Stored under the key "nad".
        preferences.edit().putInt("nad", pendingCount).apply();
    }
}
