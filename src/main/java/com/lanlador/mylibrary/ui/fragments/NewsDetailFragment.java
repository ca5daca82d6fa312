package com.lanlador.mylibrary.ui.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.model.NewsResponse;
import com.lanlador.mylibrary.web.WebViewController;

import org.json.JSONObject;

/**
 * Shows one news item's HTML body with a banner and an interstitial ad, plus a countdown after
 * which the read reward is claimed. Work starts in setUserVisibleHint, or in onViewCreated for a
 * page already marked visible.
 */
public class NewsDetailFragment extends Fragment {

    private static NewsDetailFragment instance;
    private static boolean visibleToUser;
    private WebView webView;
    private NewsResponse news;
    private RelativeLayout adContainer;
    private InterstitialAd interstitialAd;
    private CountDownTimer readTimer;
    private int position;

    public NewsDetailFragment() {

    }

    // Reuses one shared instance until it is destroyed
    public static NewsDetailFragment newInstance(NewsResponse newsModel, int pos) {
        // Arguments are set only when a new instance is built. Later calls get the existing one
        // with its first news and position, so setPosition is how the item changes.
        if (instance == null) {
            instance = new NewsDetailFragment();
            Bundle args = new Bundle();
            args.putParcelable("arg_news_model", newsModel);
            args.putInt("arg_news_position", pos);
            instance.setArguments(args);
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // position indexes news.newsList, and every lookup in this class uses that same index.
        news = getArguments().getParcelable("arg_news_model");
        position = getArguments().getInt("arg_news_position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.webview);
        adContainer = (RelativeLayout) view.findViewById(R.id.ad_container);
        // A page marked visible before its view existed loads now.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }


    /**
     * Uses webView and adContainer from onViewCreated, so it must run only after the view exists.
     */
    private void loadContent() {
        WebViewController webViewController = new WebViewController(getContext());
        webViewController.attachWebView(webView);
        webViewController.loadHtml(news.newsList.get(position).content);
        // The container keeps its banner across repeated visibility changes, so at most one AdView
        // is added.
        if (!hasBannerAd()) adContainer.addView(createBannerAd());
        // Each call replaces interstitialAd with a new one.
        loadInterstitialAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Until the view exists there is nothing to load into; onViewCreated loads it then.
        if (webView == null) return;
        // Each time the page becomes visible the content reloads. The timer starts only while the
        // item is not marked read.
        if (visibleToUser) {
            loadContent();
            if (!news.newsList.get(position).isEarned) {
                startReadTimer(news.newsList.get(position).readSeconds);
            }
        } else {
            // Hiding the page cancels the countdown, so no reward is claimed. The next visible
            // call starts a new full countdown.
            if (readTimer != null) readTimer.cancel();
        }
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the page ends the countdown, as hiding it does.
        if (readTimer != null) readTimer.cancel();
        // Clearing the shared reference lets the next newInstance call build a fresh fragment with
        // new arguments.
        instance = null;
    }

    private AdView createBannerAd() {
        AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(news.newsList.get(position).banner);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(news.newsList.get(position).interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // A close or a failed load both trigger a new load right away, so failures keep retrying.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private boolean hasBannerAd() {
        boolean hasAd = false;
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            if (adContainer.getChildAt(i) instanceof AdView) {
                hasAd = true;
                break;
            }
        }
        return hasAd;
    }

    private void startReadTimer(int timeInSeconds) {
        Toast.makeText(getContext(), String.format("Read News For %d seconds and Earn %d coins", news.newsList.get(position).readSeconds, news.newsList.get(position).coin), Toast.LENGTH_SHORT).show();
        // Seconds become milliseconds: 30 gives 30000 ms, ticking every 1000 ms. onTick does
        // nothing, so only onFinish matters.
        readTimer = new CountDownTimer(timeInSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                claimReward();
            }
        };
        readTimer.start();
    }

    private void claimReward() {
        try {
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String responce) {
                    try {
                        JSONObject resObj = new JSONObject(responce);
                        // Only a true "data" flag marks the item read, which stops later visits
                        // from restarting the timer. Any parse error leaves it unread.
                        if (resObj.getBoolean("data")) {
                            Toast.makeText(getContext(), String.format("Well Done Your Wallet has added %d coins", news.newsList.get(position).coin), Toast.LENGTH_LONG).show();
                            news.newsList.get(position).isEarned = true;
                        }
                    } catch (Exception ex) {

                    }
                }
            }).execute(RequestBuilder.getInstance(getContext()).newsEarn(news.newsList.get(position).newsId).toString());
        } catch (Exception ex) {

        }
    }
}
