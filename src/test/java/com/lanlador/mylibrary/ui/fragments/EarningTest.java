package com.lanlador.mylibrary.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.activity.HomeActivity;
import com.lanlador.mylibrary.model.AppListResponse;
import com.lanlador.mylibrary.preference.AppInstallPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EarningTest extends HomeScreenTest {

    @Test
    public void countsShownAndEarnShowsNextTask() {
        openHome();
        // Earning opens AdInstallFragment with the next task, which is Notes for 20 coins.
        screen().findViewById(R.id.btn_earning).performClick();
        awaitReplies();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof AdInstallFragment);
        assertEquals("Notes", text(R.id.appinstall_title));
        assertEquals("20", text(R.id.ad_cc));

        back();
        // One task taken and still pending. Two remain because none has succeeded yet.
        assertEquals("2", text(R.id.txv_remain_click));
        assertEquals("1", text(R.id.txv_total_click));
        assertEquals("1", text(R.id.txv_pending_click));
        assertEquals(View.VISIBLE, screen().findViewById(R.id.btn_earning).getVisibility());
    }

    @Test
    public void installOfTaskPackageSucceedsAndIsRecorded() {
        openHome();
        startTask("com.example.notes");
        // An update of another app (EXTRA_REPLACING) must not settle the waiting task; the Notes
        // install after it still succeeds.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        install("com.example.notes");
        assertTrue(text(R.id.ad_msg).startsWith("Good Work,20 coins pending"));

        AppInstallPreference installs = AppInstallPreference.getInstance(home);
        Set<String> keys = installs.getAllKeys();
        assertEquals(1, keys.size());
        // Keys are task ids kept as strings.
        AppListResponse.AppInfo install = installs.getInstall(Long.parseLong(keys.iterator().next()));
        assertEquals("com.example.notes", install.packageName);
        assertEquals(20, install.amount.intValue());

        back();
        // The success takes the remaining count from 2 to 1.
        assertEquals("1", text(R.id.txv_sucess_click));
        assertEquals("1", text(R.id.txv_remain_click));
    }

    @Test
    public void installOfOtherPackageFails() {
        openHome();
        startTask("com.example.notes");
        install("com.example.other");
        // Installing the wrong package rejects the task and stores nothing.
        assertEquals("You did not have install Notes", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.ad_msg).startsWith("You make seem wrong"));
        assertTrue(AppInstallPreference.getInstance(home).getAllKeys().isEmpty());

        back();
        assertEquals("1", text(R.id.txv_reject_click));
    }

    @Test
    public void countdownEndingFirstFails() {
        openHome();
        startTask("com.example.notes");
        // 121 seconds outlasts the task's countdown, so the task fails before any install.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
        awaitReplies();
        assertTrue(text(R.id.ad_msg).startsWith("You make seem wrong"));

        // An install of the task's package after the countdown has ended records nothing.
        install("com.example.notes");
        assertTrue(AppInstallPreference.getInstance(home).getAllKeys().isEmpty());
    }

    @Test
    public void otherInstallAfterCountdownIsNotReportedAgain() {
        openHome();
        startTask("com.example.notes");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
        awaitReplies();
        // No new dialog after the other install means the failed task sent no second report.
        int requests = ShadowDialog.getShownDialogs().size();
        install("com.example.other");
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void countsArrivingAfterLeavingAreDropped() {
        signIn("device-1");
        // The menu is switched to the wallet (item 4) before resume, so the counts reply comes
        // after the earning screen has gone and must not be written into the wallet.
        controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        home = controller.get();
        shadowOf(home).clickMenuItem(4);
        home.getSupportFragmentManager().executePendingTransactions();
        controller.resume().visible();
        awaitReplies();
        assertEquals("0", text(R.id.coin_bal));
    }

    @Test
    public void noTaskLeftHidesEarnButton() {
        openHome();
        startTask("com.example.notes");
        install("com.example.other");
        back();
        // The rejected task left no install, so Notes is offered again.
        startTask("com.example.notes");
        install("com.example.notes");
        back();
        startTask("com.example.weather");
        install("com.example.weather");
        // Only the task that waits takes an install: no settled task records or reports again.
        assertEquals(2, AppInstallPreference.getInstance(home).getAllKeys().size());
        // 35 coins is Notes' 20 plus Weather's 15.
        assertEquals(35, server.balanceOf(uid));

        back();
        assertEquals("0", text(R.id.txv_remain_click));
        assertEquals(View.GONE, screen().findViewById(R.id.btn_earning).getVisibility());
        // Earn is called directly because the button is hidden; with no task left, the toast is
        // shown instead.
        home.onEarnRequested(false);
        awaitReplies();
        assertEquals("No task left for now", ShadowToast.getTextOfLatestToast());
    }
}
