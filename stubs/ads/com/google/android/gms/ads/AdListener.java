/*
 * Stand-in for the ads SDK's AdListener (com.google.android.gms.ads): the callbacks the app
 * overrides, doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
