package com.lanlador.mylibrary;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.FacebookSdk;
import com.lanlador.mylibrary.receivers.InstallReceiver;

/**
 * The application: holds the server time taken at sign-in and the user's status, and hands each
 * installed package to the task that waits for one.
 */
public class MyApp extends Application {

    public static long initTime;
    public static long startTimeWhenInit;
    public static int status;

    private static MyApp instance;
    private InstallReceiver.InstallListener installListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else here so getInstance works for every component started after the
        // application.
        instance = this;
        FacebookSdk.sdkInitialize(this);
        // ACTION_PACKAGE_ADDED arrives with a package: data URI; without the scheme the filter
        // matches none of those broadcasts.
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installs.addDataScheme("package");
        registerReceiver(new InstallReceiver(), installs);
    }

    public static MyApp getInstance() {
        return instance;
    }

    /** The task tapped last waits for the next install, in place of any that waited before. */
    public void addInstallListener(InstallReceiver.InstallListener listener) {
        installListener = listener;
    }

    /** Hands the install to the waiting task once; an install settles it, so it takes no more. */
    public void onPackageInstalled(String packageName) {
        // Cleared before the call, so a listener that registers a new one inside onInstalled keeps
        // it.
        InstallReceiver.InstallListener listener = installListener;
        installListener = null;
        if (listener != null) {
            listener.onInstalled(packageName, true, "");
        }
    }
}
