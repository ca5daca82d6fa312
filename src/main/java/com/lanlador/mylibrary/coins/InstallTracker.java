package com.lanlador.mylibrary.coins;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstallTracker {

    private Context context;

    private InstallTracker(Context context) {
        this.context = context;
    }

    public static InstallTracker getInstance(Context context) {
        return new InstallTracker(context);
    }

    /**
     * Asks the package manager directly; NameNotFoundException is the only sign of absence.
     */
    public boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
