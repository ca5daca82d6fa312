package com.lanlador.mylibrary.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.ads.AdLoader;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.listener.EarningListener;
import com.lanlador.mylibrary.model.StatsResponse;
import com.lanlador.mylibrary.preference.LoginPreference;

/**
 * Shows click counts from the server and an earn button that appears only while the remaining
 * count is positive. The host activity must implement EarningListener.
 */
public class EarningFragment extends Fragment implements View.OnClickListener {

    private int requestType;
    private boolean appDownload;
    private Button earnButton;
    private EarningListener listener;
    private TextView pendingClicksText,
            successClicksText,
            rejectClicksText,
            remainClicksText,
            noAppText,
            totalClicksText;
    private FrameLayout appDownloadFrame,
            appTaskFrame;
    private InterstitialAd interstitialAd;
    private StatsResponse earningData;

    /**
     * rt is sent as the request type with updateCreditRequest. ad is sent too and also picks which
     * frame is shown.
     */
    public static EarningFragment newInstance(int rt, boolean ad) {
        EarningFragment fragment = new EarningFragment();
        Bundle args = new Bundle();

        args.putInt("reqtp", rt);
        args.putBoolean("isAppDownload", ad);
        fragment.setArguments(args);
        return fragment;
    }

    public EarningFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // Defaults apply only when a key is missing: type 1 and no app download. With no
            // arguments at all, the fields keep 0 and false.
            requestType = getArguments().getInt("reqtp", 1);
            appDownload = getArguments().getBoolean("isAppDownload", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_earning, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The banner is appended to the root view, so the layout root must be a ViewGroup.
        AdLoader adLoader = AdLoader.getInstance(getActivity());
        AdView adView = adLoader.createBannerAd(R.string.banner_ad_unit_id);
        ((ViewGroup) view).addView(adView);
        adLoader.loadAd(adView);
        view.invalidate();

        earnButton = (Button) view.findViewById(R.id.btn_earning);
        earnButton.setOnClickListener(this);
        totalClicksText = (TextView) view.findViewById(R.id.txv_total_click);
        pendingClicksText = (TextView) view.findViewById(R.id.txv_pending_click);
        successClicksText = (TextView) view.findViewById(R.id.txv_sucess_click);
        rejectClicksText = (TextView) view.findViewById(R.id.txv_reject_click);
        remainClicksText = (TextView) view.findViewById(R.id.txv_remain_click);
        noAppText = (TextView) view.findViewById(R.id.txt_no_app);

        appDownloadFrame = (FrameLayout) view.findViewById(R.id.frm_is_app_download);
        appTaskFrame = (FrameLayout) view.findViewById(R.id.frm_is_app_task);

        if (appDownload) {
            appDownloadFrame.setVisibility(View.VISIBLE);
            appTaskFrame.setVisibility(View.GONE);
        } else {
            appDownloadFrame.setVisibility(View.GONE);
            appTaskFrame.setVisibility(View.VISIBLE);
        }
        // Runs after every view is found, because applyEarnings writes to them.
        refreshData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EarningListener) {
            listener = (EarningListener) context;
        } else {
            // Failing here at attach time means the listener is set before the button can be
            // tapped.
            throw new RuntimeException(context.toString() + " must implement EarningListener");
        }
    }

    private void refreshData() {
        fetchEarnings();
    }

    private void fetchEarnings() {
        try {
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String responce) {
                    // A reply that comes after the screen is left, or that can't be read, changes
                    // nothing.
                    if (!isAdded()) return;
                    try {
                        applyEarnings(responce);
                    } catch (Exception ex) {
                    }
                }
            }).execute(RequestBuilder.getInstance(getContext()).updateCreditRequest(requestType, appDownload).toString());
        } catch (Exception ex) {
        }
    }

    private void applyEarnings(String responce) {

        // Fields of data are read without checks, so a reply missing data or totalCount throws
        // here, and fetchEarnings drops it.
        earningData = new Gson().fromJson(responce, new TypeToken<StatsResponse>() {}.getType());

        int totalClick = earningData.data.totalCount;

        // The pending count goes to preferences before any text view is updated.
        LoginPreference.getInstances(getContext()).setPendingCount(earningData.data.pendingCount);

        totalClicksText.setText(totalClick + "");
        remainClicksText.setText(earningData.data.remainingCount + "");
        pendingClicksText.setText(earningData.data.pendingCount + "");
        successClicksText.setText(earningData.data.successCount + "");
        rejectClicksText.setText(earningData.data.rejectedCount + "");

        // The interstitial uses the unit id from this response, so it must come after earningData
        // is assigned.
        loadInterstitialAd();
        // A remaining count of zero or less both hides and disables the button.
        if (earningData.data.remainingCount > 0) {
            earnButton.setEnabled(true);
            earnButton.setVisibility(View.VISIBLE);
        } else {
            earnButton.setEnabled(false);
            earnButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View view) {
        // Taps before attach or after detach do nothing, since listener is null then.
        if (view == earnButton && listener != null) {
            // With a loaded ad, the earn request waits until the ad is closed. Otherwise it is
            // sent at once. Both paths pass false.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                listener.onEarnRequested(false);
            }
        }
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(earningData.data.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad is the point where the earn request is sent.
                listener.onEarnRequested(false);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
