package com.lanlador.mylibrary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.mylibrary.ApiTest;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.ui.Adapters.RechargePagerAdapter;
import com.lanlador.mylibrary.ui.fragments.BankTransferFragment;
import com.lanlador.mylibrary.ui.fragments.EarningFragment;
import com.lanlador.mylibrary.ui.fragments.HotListFragment;
import com.lanlador.mylibrary.ui.fragments.MessageFragment;
import com.lanlador.mylibrary.ui.fragments.NotificationFragment;
import com.lanlador.mylibrary.ui.fragments.NotificationFragment2;
import com.lanlador.mylibrary.ui.fragments.PendingListFragment;
import com.lanlador.mylibrary.ui.fragments.TutorialFragment;
import com.lanlador.mylibrary.ui.fragments.WalletFragment;
import com.lanlador.mylibrary.ui.fragments.WithdrawFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ApiTest {

    private HomeActivity openHome() {
        return launch(HomeActivity.class, null).get();
    }

    /** The alert that AppStatusDialog showed, or null. */
    private static Dialog statusAlert() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.alert_txt_msg) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void menuReachesEveryScreen() {
        signIn("device-1");
        HomeActivity home = openHome();
        // Index i is menu item i + 1 with title SCREENS[i]. The null marks menu item 6, which
        // holds a pager and is checked below.
        Class<?>[] screens = {EarningFragment.class, PendingListFragment.class, HotListFragment.class, WalletFragment.class,
                WithdrawFragment.class, null, BankTransferFragment.class, MessageFragment.class, NotificationFragment2.class,
                NotificationFragment.class, TutorialFragment.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(home).clickMenuItem(i + 1);
            awaitReplies();
            assertEquals(HomeActivity.SCREENS[i], home.getTitle().toString());
            if (screens[i] != null) {
                Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
                assertSame(screens[i], shown.getClass());
            }
        }
        shadowOf(home).clickMenuItem(6);
        awaitReplies();
        assertTrue(((ViewPager) home.findViewById(R.id.recharge_pager)).getAdapter() instanceof RechargePagerAdapter);

        shadowOf(home).clickMenuItem(12);
        // Menu item 12 opens the news screen as its own activity.
        assertEquals(DailyNewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableRepliesCrashNoScreen() {
        signIn("device-1");
        // An empty body, plain text and a refusal must each leave every screen without an
        // exception.
        for (String reply : new String[]{"", "Service Unavailable", "{\"data\":{\"sts\":false,\"msg\":\"Try later\"}}"}) {
            server.breakReplies(reply);
            HomeActivity home = openHome();
            home.onEarnRequested(false);
            for (int i = 0; i < HomeActivity.SCREENS.length; i++) {
                shadowOf(home).clickMenuItem(i + 1);
                awaitReplies();
            }
            // Reuses the intent that menu item 12 started in the loop above.
            launch(DailyNewsActivity.class, shadowOf(home).getNextStartedActivity());
            launch(RechargeHistoryActivity.class, new Intent().putExtra("productsts", 1));
        }
    }

    @Test
    public void blockedUserIsSentToBlockPage() {
        server.blockUser(signIn("device-1"));
        HomeActivity home = openHome();
        Dialog alert = statusAlert();
        assertEquals("You Are Block", text(alert, R.id.alert_txt_msg));

        // The alert's button opens the block page the server sent.
        alert.findViewById(R.id.alert_btn).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("https://example.com/blocked", open.getDataString());
    }

    @Test
    public void oldVersionMustUpdate() {
        signIn("device-1");
        // The server now asks for version 2, which the app is expected to be below.
        server.setMinVersion(2);
        openHome();
        assertEquals("Please, Update this App", text(statusAlert(), R.id.alert_txt_msg));
    }

    @Test
    public void installedBlockedAppsMustBeRemoved() {
        signIn("device-1");
        server.setBlockedApps("com.example.cheat", "com.example.other");
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.example.cheat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cheat);

        openHome();
        Dialog alert = statusAlert();
        assertEquals("Please, Remove these App", text(alert, R.id.alert_txt_msg));
        ListView apps = (ListView) alert.findViewById(R.id.app_block_list);
        // Only installed packages are listed: one of the two blocked names.
        assertEquals(1, apps.getAdapter().getCount());
        assertEquals("com.example.cheat", text(alert, R.id.txt_appname));
    }

    @Test
    public void blockedAppsNotInstalledGiveNoAlert() {
        signIn("device-1");
        server.setBlockedApps("com.example.cheat");
        openHome();
        // No blocked package is installed, so no alert is shown.
        assertNull(statusAlert());
    }
}
