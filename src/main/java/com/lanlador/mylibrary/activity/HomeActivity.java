package com.lanlador.mylibrary.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.listener.EarningListener;
import com.lanlador.mylibrary.model.AppListResponse;
import com.lanlador.mylibrary.model.event.AdData;
import com.lanlador.mylibrary.model.response.EventMessage;
import com.lanlador.mylibrary.preference.AppInstallPreference;
import com.lanlador.mylibrary.ui.Adapters.RechargePagerAdapter;
import com.lanlador.mylibrary.ui.dialogs.AppStatusDialog;
import com.lanlador.mylibrary.ui.fragments.AdInstallFragment;
import com.lanlador.mylibrary.ui.fragments.BankTransferFragment;
import com.lanlador.mylibrary.ui.fragments.EarningFragment;
import com.lanlador.mylibrary.ui.fragments.HotListFragment;
import com.lanlador.mylibrary.ui.fragments.MessageFragment;
import com.lanlador.mylibrary.ui.fragments.NotificationFragment;
import com.lanlador.mylibrary.ui.fragments.NotificationFragment2;
import com.lanlador.mylibrary.ui.fragments.PendingListFragment;
import com.lanlador.mylibrary.ui.fragments.RechargeHistoryFragment;
import com.lanlador.mylibrary.ui.fragments.TutorialFragment;
import com.lanlador.mylibrary.ui.fragments.WalletFragment;
import com.lanlador.mylibrary.ui.fragments.WithdrawFragment;

/**
 * The signed-in user's home: the earning screen first, every other screen from the menu, whose
 * item ids are the screens' places in SCREENS plus one.
 */
public class HomeActivity extends AppCompatActivity implements EarningListener {

    public interface DataCallback {
        void onData();
    }

    /**
     * Order matters: menu ids, RECHARGE, DAILY_NEWS and createScreen's cases all use places in
     * this array.
     */
    public static final String[] SCREENS = {"Earn", "Pending", "Hot List", "Wallet", "Withdraw", "Recharge",
            "Bank Transfer", "Messages", "Notifications", "App Downloads", "Tutorials", "Daily News", "Referrals"};
    /**
     * Must stay the places of "Recharge" and "Daily News" in SCREENS.
     */
    private static final int RECHARGE = 5, DAILY_NEWS = 11;

    private ViewPager rechargePager;
    private View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rechargePager = (ViewPager) findViewById(R.id.recharge_pager);
        container = findViewById(R.id.home_container);
        // Only on first start; after recreation the fragment manager puts back the screen fragment
        // itself.
        if (savedInstanceState == null) {
            showScreen(0);
        }
        // Asked on every creation, rotation included.
        checkAppStatus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < SCREENS.length; i++) {
            // The id is the place plus one, so no item gets id 0; menu order follows SCREENS.
            menu.add(Menu.NONE, i + 1, i, SCREENS[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Undoes the plus one from onCreateOptionsMenu.
        showScreen(item.getItemId() - 1);
        return true;
    }

    private void showScreen(int screen) {
        // Daily News opens its own activity; the current screen and title stay as they were.
        if (screen == DAILY_NEWS) {
            startActivity(new Intent(this, DailyNewsActivity.class));
            return;
        }
        setTitle(SCREENS[screen]);
        boolean recharge = screen == RECHARGE;
        // A new adapter each time Recharge is picked; any other screen drops it, and its pages
        // with it.
        rechargePager.setAdapter(recharge ? new RechargePagerAdapter(getSupportFragmentManager()) : null);
        rechargePager.setVisibility(recharge ? View.VISIBLE : View.GONE);
        container.setVisibility(recharge ? View.GONE : View.VISIBLE);
        // Recharge lives in the pager, so no fragment goes into the container for it.
        if (!recharge) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, createScreen(screen)).commit();
        }
    }

    /**
     * Cases are places in SCREENS. 0, and any place without a case, gives the earning screen; 5
     * and 11 never reach here.
     */
    private Fragment createScreen(int screen) {
        switch (screen) {
            case 1:
                return PendingListFragment.newInstance();
            case 2:
                return HotListFragment.newInstance("", "");
            case 3:
                return WalletFragment.newInstance("", "");
            case 4:
                return WithdrawFragment.newInstance("", "");
            case 6:
                return BankTransferFragment.newInstance("", "");
            case 7:
                return MessageFragment.newInstance("", "");
            case 8:
                return NotificationFragment2.newInstance(true, SCREENS[screen]);
            case 9:
                return NotificationFragment.newInstance("", "");
            case 10:
                return TutorialFragment.newInstance();
            case 12:
                return RechargeHistoryFragment.newInstance("", "");
            default:
                return EarningFragment.newInstance(1, false);
        }
    }

    /**
     * Asks for this app's status and shows the alert, if any, that it calls for.
     */
    private void checkAppStatus() {
        // Stays 0 when the package info can't be read, and 0 is still sent.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
            @Override
            public void getResponse(String response) {
                try {
                    EventMessage appStatus = new Gson().fromJson(response, new TypeToken<EventMessage>() {
                    }.getType());
                    // A reply that can't be parsed or shown is dropped, with no dialog.
                    new AppStatusDialog(HomeActivity.this, appStatus).show();
                } catch (Exception e) {
                }
            }
        }).execute(RequestBuilder.getInstance(this).getAppStatus(versionCode).toString());
    }

    @Override
    public void onEarnRequested(boolean appDownload) {
        APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
            @Override
            public void getResponse(String response) {
                try {
                    // A missing or JSON null data means no task is left; anything else must parse
                    // as an AdData object.
                    JsonElement task = new JsonParser().parse(response).getAsJsonObject().get("data");
                    if (task == null || task.isJsonNull()) {
                        Toast.makeText(HomeActivity.this, "No task left for now", Toast.LENGTH_LONG).show();
                        return;
                    }
                    AdData adData = new Gson().fromJson(task, AdData.class);
                    // On the back stack, so back returns to the screen that asked.
                    getSupportFragmentManager().beginTransaction().replace(R.id.home_container, AdInstallFragment.newInstance(adData))
                            .addToBackStack(null).commit();
                } catch (Exception e) {
                }
            }
        }).execute(RequestBuilder.getInstance(this).getNextTask().toString());
    }

    /**
     * Brings the stored installs up to date with the server's, by app id, then calls back.
     */
    public void fetchProductStatus(final DataCallback callback) {
        APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
            @Override
            public void getResponse(String response) {
                try {
                    AppListResponse installs = new Gson().fromJson(response, new TypeToken<AppListResponse>() {
                    }.getType());
                    for (AppListResponse.AppInfo install : installs.apps) {
                        AppInstallPreference.getInstance(HomeActivity.this).update(install);
                    }
                } catch (Exception e) {
                }
                // Runs for every reply, read or not; a request that gets no reply never calls
                // back.
                callback.onData();
            }
        }).execute(RequestBuilder.getInstance(this).getInstalls().toString());
    }
}
