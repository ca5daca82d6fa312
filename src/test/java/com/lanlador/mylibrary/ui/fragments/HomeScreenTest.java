package com.lanlador.mylibrary.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlador.mylibrary.ApiTest;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.activity.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens home as a signed-in user and drives its screens as the user would.
 */
public abstract class HomeScreenTest extends ApiTest {

    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;
    protected int uid;

    protected void openHome() {
        uid = signIn("device-1");
        controller = launch(HomeActivity.class, null);
        home = controller.get();
    }

    /** Picks the screen from home's menu. */
    protected void open(int screen) {
        // Menu item ids run one above the screen numbers the tests use.
        shadowOf(home).clickMenuItem(screen + 1);
        awaitReplies();
    }

    protected View screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container).getView();
    }

    protected String text(int id) {
        return text(screen(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Pulls the list down, as a user asks for a refresh. */
    protected void pullToRefresh() throws ReflectiveOperationException {
        // SwipeRefreshLayout has no public call that fires its listener, so the listener is read
        // from the private field. A support library that renames the field breaks this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen().findViewById(R.id.swiperefreshlayout))).onRefresh();
        awaitReplies();
    }

    protected RecyclerView list(int id) {
        // Laid out so that getChildAt returns rows.
        return laidOut((RecyclerView) screen().findViewById(id));
    }

    /** Asks for the next task from the earning screen and taps it, which opens its store page. */
    protected void startTask(String packageName) {
        screen().findViewById(R.id.btn_earning).performClick();
        awaitReplies();
        screen().findViewById(R.id.app_install).performClick();
        awaitReplies();
        // Fails here unless tapping the task opens the store page for exactly this package.
        assertEquals("market://details?id=" + packageName, shadowOf(home).getNextStartedActivity().getDataString());
    }

    protected void install(String packageName) {
        // There is no EXTRA_REPLACING, so the broadcast is a fresh install.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        awaitReplies();
    }

    /** Back from the task to the earning screen. */
    protected void back() {
        home.getSupportFragmentManager().popBackStack();
        awaitReplies();
    }
}
