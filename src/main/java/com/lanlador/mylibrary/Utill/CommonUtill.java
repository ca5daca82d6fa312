package com.lanlador.mylibrary.Utill;

import android.content.Context;

public class CommonUtill {

    /**
     * True only when the device reports the Play Store as the app's installer.
     */
    public static boolean isStoreVersion(Context context) {
        // Null when the installer is unknown, as for a sideloaded app; equals then gives false.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return "com.android.vending".equals(installer);
    }
}
