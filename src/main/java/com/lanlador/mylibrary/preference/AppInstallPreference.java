package com.lanlador.mylibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanlador.mylibrary.model.AppListResponse;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * The installs done for tasks, each stored under the time the task was taken, in milliseconds.
 */
public class AppInstallPreference {

    private SharedPreferences preferences;
    private Gson gson = new Gson();

    private AppInstallPreference(Context context) {
        preferences = context.getSharedPreferences("installs", Context.MODE_PRIVATE);
    }

    public static AppInstallPreference getInstance(Context context) {
        return new AppInstallPreference(context);
    }

    /**
     * takeTime becomes the key, so a second record with the same takeTime overwrites the first.
     */
    public void record(int appId, String appName, String packageName, int amount, long takeTime, long expireTime) {
        AppListResponse.AppInfo install = new AppListResponse().new AppInfo();
        install.appId = appId;
        install.appName = appName;
        install.packageName = packageName;
        install.amount = amount;
        // Whole days, rounded down: 36 hours between take and expiry gives 1.
        install.days = (int) TimeUnit.MILLISECONDS.toDays(expireTime - takeTime);
        install.isRate = false;
        save(String.valueOf(takeTime), install);
    }

    public AppListResponse.AppInfo getInstall(long key) {
        return gson.fromJson(preferences.getString(String.valueOf(key), null), AppListResponse.AppInfo.class);
    }

    /**
     * Keys sort as text, which matches time order only while every key has the same number of
     * digits.
     */
    public Set<String> getAllKeys() {
        return new TreeSet<>(preferences.getAll().keySet());
    }

    /**
     * Replaces the stored installs of the same app with the server's copy.
     */
    public void update(AppListResponse.AppInfo serverInstall) {
        // Every key must parse as a long. The same app stored under several keys is replaced under
        // each one.
        for (String key : getAllKeys()) {
            if (serverInstall.appId.equals(getInstall(Long.parseLong(key)).appId)) {
                save(key, serverInstall);
            }
        }
    }

    public void markRated(long key) {
        AppListResponse.AppInfo install = getInstall(key);
        install.isRated = true;
        save(String.valueOf(key), install);
    }

    private void save(String key, AppListResponse.AppInfo install) {
        preferences.edit().putString(key, gson.toJson(install)).apply();
    }
}
