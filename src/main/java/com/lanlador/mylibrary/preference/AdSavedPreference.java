package com.lanlador.mylibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The campaigns whose install task this user has clicked.
 */
public class AdSavedPreference {

    private SharedPreferences preferences;

    private AdSavedPreference(Context context) {
        preferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    public static AdSavedPreference create(Context context) {
        return new AdSavedPreference(context);
    }

    /**
     * Keyed by the campaign id as decimal text. The value is always true, so having the key is the
     * record.
     */
    public void markClicked(int userCampaignId) {
        preferences.edit().putBoolean(String.valueOf(userCampaignId), true).apply();
    }
}
