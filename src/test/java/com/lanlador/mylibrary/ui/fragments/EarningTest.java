package com.lanlador.mylibrary.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanlador.mylibrary.ApiTest;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.activity.HomeActivity;
import com.lanlador.mylibrary.model.AppListResponse;
import com.lanlador.mylibrary.preference.AppInstallPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EarningTest extends ApiTest {

    private HomeActivity home;

    private View screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container).getView();
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    /** Signs in, opens home on the earning screen and asks for the next task. */
    private void earn() {
        signIn("device-1");
        home = Robolectric.setupActivity(HomeActivity.class);
        awaitReplies();
        screen().findViewById(R.id.btn_earning).performClick();
        awaitReplies();
    }

    /** Taps the task, which opens the store page for its package. */
    private void startTask(String packageName) {
        screen().findViewById(R.id.app_install).performClick();
        awaitReplies();
        assertEquals("market://details?id=" + packageName, shadowOf(home).getNextStartedActivity().getDataString());
    }

    private void install(String packageName) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        awaitReplies();
    }

    @Test
    public void countsShownAndEarnShowsNextTask() {
        earn();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof AdInstallFragment);
        assertEquals("Notes", text(R.id.appinstall_title));
        assertEquals("20", text(R.id.ad_cc));

        home.getSupportFragmentManager().popBackStack();
        awaitReplies();
        assertEquals("2", text(R.id.txv_remain_click));
        assertEquals("1", text(R.id.txv_total_click));
        assertEquals("1", text(R.id.txv_pending_click));
        assertEquals(View.VISIBLE, screen().findViewById(R.id.btn_earning).getVisibility());
    }

    @Test
    public void installOfTaskPackageSucceedsAndIsRecorded() {
        earn();
        startTask("com.example.notes");
        install("com.example.notes");
        assertTrue(text(R.id.ad_msg).startsWith("Good Work,20 coins pending"));

        AppInstallPreference installs = AppInstallPreference.getInstance(home);
        Set<String> keys = installs.getAllKeys();
        assertEquals(1, keys.size());
        AppListResponse.AppInfo install = installs.getInstall(Long.parseLong(keys.iterator().next()));
        assertEquals("com.example.notes", install.packageName);
        assertEquals(20, install.amount.intValue());

        home.getSupportFragmentManager().popBackStack();
        awaitReplies();
        assertEquals("1", text(R.id.txv_sucess_click));
        assertEquals("1", text(R.id.txv_remain_click));
    }

    @Test
    public void installOfOtherPackageFails() {
        earn();
        startTask("com.example.notes");
        install("com.example.other");
        assertEquals("You did not have install Notes", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.ad_msg).startsWith("You make seem wrong"));
        assertTrue(AppInstallPreference.getInstance(home).getAllKeys().isEmpty());

        home.getSupportFragmentManager().popBackStack();
        awaitReplies();
        assertEquals("1", text(R.id.txv_reject_click));
    }

    @Test
    public void countdownEndingFirstFails() {
        earn();
        startTask("com.example.notes");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
        awaitReplies();
        assertTrue(text(R.id.ad_msg).startsWith("You make seem wrong"));

        install("com.example.notes");
        assertTrue(AppInstallPreference.getInstance(home).getAllKeys().isEmpty());
    }

    @Test
    public void noTaskLeftHidesEarnButton() {
        earn();
        startTask("com.example.notes");
        install("com.example.notes");
        home.getSupportFragmentManager().popBackStack();
        awaitReplies();
        screen().findViewById(R.id.btn_earning).performClick();
        awaitReplies();
        startTask("com.example.weather");
        install("com.example.weather");

        home.getSupportFragmentManager().popBackStack();
        awaitReplies();
        assertEquals("0", text(R.id.txv_remain_click));
        assertEquals(View.GONE, screen().findViewById(R.id.btn_earning).getVisibility());
        home.onEarnRequested(false);
        awaitReplies();
        assertEquals("No task left for now", ShadowToast.getTextOfLatestToast());
    }
}
