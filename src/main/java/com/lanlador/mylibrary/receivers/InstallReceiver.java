package com.lanlador.mylibrary.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlador.mylibrary.MyApp;

/**
 * Receives each package that is newly installed and hands its name to MyApp, which gives it to the task
 * that waits for one.
 */
public class InstallReceiver extends BroadcastReceiver {

    public interface InstallListener {
        void onInstalled(String packName, boolean success, String iconId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An update of an app that was already there is no install.
        if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // For package broadcasts the data URI has the form package:<name>, so its
            // scheme-specific part is the installed package's name.
            MyApp.getInstance().onPackageInstalled(intent.getData().getSchemeSpecificPart());
        }
    }
}
