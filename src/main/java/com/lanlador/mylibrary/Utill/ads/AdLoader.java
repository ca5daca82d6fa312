package com.lanlador.mylibrary.Utill.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdLoader {

    private Activity activity;

    private AdLoader(Activity activity) {
        this.activity = activity;
    }

    public static AdLoader getInstance(Activity activity) {
        return new AdLoader(activity);
    }

    /**
     * adUnitIdRes is a string resource id. The view is only set up here: it is put in no layout
     * and loads nothing until loadAd.
     */
    public AdView createBannerAd(int adUnitIdRes) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(adUnitIdRes));
        return adView;
    }

    public void loadAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
