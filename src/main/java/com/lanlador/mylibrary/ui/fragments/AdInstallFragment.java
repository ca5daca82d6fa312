package com.lanlador.mylibrary.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.lanlador.mylibrary.MyApp;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.Utill.FeedbackHelper;
import com.lanlador.mylibrary.preference.AppInstallPreference;
import com.lanlador.mylibrary.model.event.AdData;
import com.lanlador.mylibrary.preference.AdSavedPreference;
import com.lanlador.mylibrary.receivers.InstallReceiver;
import com.lanlador.mylibrary.ui.Views.AutoResizeTextView;
import com.squareup.picasso.Picasso;

/**
 * A {@link Fragment} subclass.
 * Use the {@link AdInstallFragment#newInstance} factory method to
 * create an instance of this fragment.
 */


public class AdInstallFragment extends Fragment implements InstallReceiver.InstallListener {

    private ImageView appIcon;
    private TextView appTitle;
    private LinearLayout installLayout, adParent;
    private AppCompatTextView adTime, adMessage;
    private AutoResizeTextView coinsText;
    private ProgressBar countDownBar;
    private AppCompatButton taskButton;
    private FrameLayout adCounter, walletFrame;
    private ImageView touchBlocker, coinsIcon;
    private CountDownTimer timer;
    private AdData adInfo;
    /**
     * Set from two paths: onInstalled sets installDone and the after-click countdown sets
     * timedOut. Each path checks the other flag so a timeout and a matching install do not both
     * report.
     */
    private volatile boolean installDone = false;
    private volatile boolean timedOut = false;


    public AdInstallFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param adInfo Parameter 1.
     * @return A new instance of fragment AdInstallFragment.
     */
    public static AdInstallFragment newInstance(AdData adInfo) {
        AdInstallFragment fragment = new AdInstallFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putParcelable("adrequeststring", adInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adInfo stays null without arguments, and onViewCreated dereferences it at once, so the
        // fragment must be created through newInstance.
        if (getArguments() != null) {
            adInfo = getArguments().getParcelable("adrequeststring");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_appinstall, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appIcon = (ImageView) view.findViewById(R.id.appinstall_img);
        appTitle = (TextView) view.findViewById(R.id.appinstall_title);
        installLayout = (LinearLayout) view.findViewById(R.id.app_install);
        adMessage = (AppCompatTextView) view.findViewById(R.id.ad_msg);
        adParent = (LinearLayout) view.findViewById(R.id.ad_parent);
        adTime = (AppCompatTextView) view.findViewById(R.id.ad_time);
        coinsText = (AutoResizeTextView) view.findViewById(R.id.ad_cc);
        coinsText.setSingleLine();
        countDownBar = (ProgressBar) view.findViewById(R.id.adCountDownBar);
        taskButton = (AppCompatButton) view.findViewById(R.id.adTaskButton);
        adCounter = (FrameLayout) view.findViewById(R.id.ad_counter);
        touchBlocker = (ImageView) view.findViewById(R.id.preventTouch);
        coinsIcon = (ImageView) view.findViewById(R.id.ic_coins);
        walletFrame = (FrameLayout) view.findViewById(R.id.frame_wallet);


        // An empty or null imageUrl is swapped for a fixed fallback so Picasso, which rejects an
        // empty path, always gets a non-empty one.
        Picasso.with(appIcon.getContext()).load(!TextUtils.isEmpty(adInfo.imageUrl) ?
                adInfo.imageUrl :
                "htpp://fshfjhj").fit().centerCrop().into(appIcon);
        if (!TextUtils.isEmpty(adInfo.title))
            appTitle.setText("" + adInfo.title);
        if (!TextUtils.isEmpty(adInfo.text))
            adMessage.setText("" + adInfo.text);
        // Order on click: report the click, mark the campaign clicked, start the install countdown
        // (which also opens the store), then register for install callbacks. The cast requires the
        // application class to be MyApp.
        installLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitClick(view, adInfo.userCampaignId, false, "", "");
                AdSavedPreference.create(FacebookSdk.getApplicationContext()).markClicked(adInfo.userCampaignId);
                startInstallWait();
                MyApp myApp = (MyApp) getActivity().getApplication();
                myApp.addInstallListener(AdInstallFragment.this);
            }
        });
        startTimer();
    }

    /**
     * Shows the reward and starts the before-click countdown. Its tick and finish do nothing, but
     * the timer field must be set because startInstallWait cancels it.
     */
    private void startTimer() {
        coinsText.setText("" + adInfo.amount);
        adCounter.setVisibility(View.GONE);
        touchBlocker.setVisibility(View.GONE);
        countDownBar.setMax(adInfo.beforeClickTime);
        // The product is computed in int before widening to long, so values above 2,147,483
        // seconds overflow. For example, 30 gives 30000 ms with a tick every 1000 ms.
        timer = new CountDownTimer(adInfo.beforeClickTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

            }
        };
        timer.start();
    }


    @Override
    public void onInstalled(String packName, boolean success, String iconId) {
        // adInfo.url holds the package name, as the market link in startInstallWait shows. The
        // comparison ignores case.
        if (packName.equalsIgnoreCase(adInfo.url)) {
            installDone = true;
            try {
                timer.cancel();
            } catch (Exception ex) {
            }
            // An install that arrives after the countdown already reported a timeout is not
            // reported again.
            if (!timedOut) {
                submitTask(adInfo.userCampaignId, success, packName, iconId);
            }
        } else {
            // An install of any other package is reported as a failure with that package name,
            // unless the countdown already reported the task.
            Toast.makeText(installLayout.getContext(), "You did not have install " + adInfo.title, Toast.LENGTH_LONG).show();
            installDone = true;
            try {
                timer.cancel();
            } catch (Exception ex) {
            }
            if (!timedOut) {
                submitTask(adInfo.userCampaignId, false, packName, iconId);
            }
        }
    }


    /**
     * Replaces the before-click timer with the after-click countdown. The old timer is cancelled
     * first so it cannot keep running alongside the new one.
     */
    private void startInstallWait() {
        coinsText.setText("" + adInfo.amount);
        adCounter.setVisibility(View.VISIBLE);
        touchBlocker.setVisibility(View.GONE);
        taskButton.setVisibility(View.GONE);
        adMessage.setText("Application mmust be installed before this time finished \nif application under installing you have to waite on this screen \nunless you will lost this money");
        timer.cancel();
        // The bar's max and progress are both in whole seconds.
        countDownBar.setMax(adInfo.afterClickTime);
        timer = new CountDownTimer(adInfo.afterClickTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                countDownBar.setProgress((int) (millisUntilFinished / 1000));
                // Minutes and seconds come from the remaining milliseconds. For example, 125000 ms
                // shows as "02:05".
                adTime.setText(String.format("%02d:%02d", (millisUntilFinished / 60000), (millisUntilFinished % 60000 / 1000)));
            }

            public void onFinish() {
                // A timeout is reported only if no install callback arrived first.
                if (!installDone) {
                    timedOut = true;
                    submitTask(adInfo.userCampaignId, false, "", "");
                }
            }
        };
        timer.start();
        // The store opens after the timer starts, so the countdown keeps running while the store
        // is in front.
        openUrl("market://details?id=" + adInfo.url);
    }

    public void openUrl(String sUrl) {
        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
        openUrlIntent.setData(Uri.parse(sUrl));
        // startActivity throws ActivityNotFoundException if no installed app handles the market:
        // scheme.
        getContext().startActivity(openUrlIntent);
    }


    /**
     * Sends status 3 on success and 2 otherwise. The response body is ignored, and showResult uses
     * the local success flag.
     */
    private void submitTask(int userCampaignId, boolean success, String packName, String iconId) {
        try {
            APIcallUtill.getInstance(installLayout.getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String result) {
                    showResult(success, packName);
                }
            }).execute(RequestBuilder.getInstance(installLayout.getContext()).updateClick(userCampaignId, success?3:2, packName, iconId).toString());

        } catch (Exception ignored) {
        }


    }

    private void showResult(boolean success, String packName) {
        if (success) {
            walletFrame.setBackgroundColor(Color.parseColor("#FFE6C302"));
            adMessage.setText("Good Work," + adInfo.amount + " coins pending in your wallet \nThis Installation Task show in Current Pending List");
            // A pending-task entry is recorded only on success.
            AppInstallPreference.getInstance(FacebookSdk.getApplicationContext()).record(adInfo.userCampaignId, "", packName, adInfo.amount, adInfo.takeTime, adInfo.expireTime);
        } else {
            // Removing and re-adding moves coinsIcon to the end of the FrameLayout's children, so
            // it is drawn above its siblings.
            walletFrame.removeView(coinsIcon);
            walletFrame.addView(coinsIcon);
            walletFrame.setBackgroundColor(Color.parseColor("#F44336"));
            adMessage.setText("You make seem wrong. \n this ad is reject. \n work again.");
        }
        adCounter.setVisibility(View.GONE);
        FeedbackHelper.create(FacebookSdk.getApplicationContext()).showResultIconAgain(coinsIcon, success);
        taskButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sends status 2, as submitTask does for a failure, when failed is true and 3 otherwise. The
     * only shown call passes false, so it sends 3. The response is ignored.
     */
    private void submitClick(View view, int userCampaignId, boolean failed, String packageName, String iconId) {
        try {
            APIcallUtill.getInstance(view.getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String result) {

                }
            }).execute(RequestBuilder.getInstance(view.getContext()).updateClick(userCampaignId, (failed ? 2 : 3), packageName, iconId).toString());

        } catch (Exception ignored) {
        }
    }


}
