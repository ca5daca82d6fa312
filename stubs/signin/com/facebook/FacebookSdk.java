/*
 * Stand-in for the sign-in SDK (com.facebook.FacebookSdk), which is not rebuilt here: it only
 * holds the application context that the app hands it at start.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Gives null before sdkInitialize in this stub, unlike the real SDK, which throws.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
