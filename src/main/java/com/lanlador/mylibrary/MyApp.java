package com.lanlador.mylibrary;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.FacebookSdk;
import com.lanlador.mylibrary.receivers.InstallReceiver;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The application: holds the server time taken at sign-in and the user's status, and hands each
 * installed package to the install listeners.
 */
public class MyApp extends Application {

    public static long initTime;
    public static long startTimeWhenInit;
    public static int status;

    private static MyApp instance;
    private final Set<InstallReceiver.InstallListener> installListeners = new LinkedHashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.sdkInitialize(this);
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installs.addDataScheme("package");
        registerReceiver(new InstallReceiver(), installs);
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addInstallListener(InstallReceiver.InstallListener listener) {
        installListeners.add(listener);
    }

    public void onPackageInstalled(String packageName) {
        for (InstallReceiver.InstallListener listener : new LinkedHashSet<>(installListeners)) {
            listener.onInstalled(packageName, true, "");
        }
    }
}
