package com.lanlador.mylibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanlador.mylibrary.config.Urls;
import com.lanlador.mylibrary.preference.LoginPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests cannot clash.
        server = ApiServer.start(0);
        // This field is static, so every test sets it again before the app sends a request.
        Urls.apiUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Registers a user on the server and signs this app in as that user. */
    protected int signIn(String imei) {
        int uid = server.signUp(imei, "");
        LoginPreference.getInstances(RuntimeEnvironment.getApplication()).saveLogin(uid);
        return uid;
    }

    /** Runs the main looper until the condition holds, since replies come from another thread. */
    public static void await(BooleanSupplier condition) {
        // Gives up after 10 s. Between checks it sleeps 10 ms so the server thread can reply.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Reply callbacks are posted to the main looper and run only when it is idled here.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request sent so far has had its reply, which closes its progress dialog. */
    public static void awaitReplies() {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Lays the list out, so that its rows are views. */
    public static RecyclerView laidOut(RecyclerView list) {
        // 0 is an unspecified measure spec. The fixed 480x800 bounds give the rows room.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Starts the activity and waits for the replies to what it asks on start. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        awaitReplies();
        return controller;
    }

    /** Waits for the activity to start another, and returns that intent. */
    public static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
