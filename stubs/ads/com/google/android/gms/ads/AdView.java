/*
 * Stand-in for the ads SDK's banner (com.google.android.gms.ads), which is not rebuilt here: an
 * empty view that takes its size and unit id and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
