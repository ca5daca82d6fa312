package com.galtevia.money;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.mylibrary.ApiTest;
import com.lanlador.mylibrary.MyApp;
import com.lanlador.mylibrary.activity.HomeActivity;
import com.lanlador.mylibrary.activity.LoginActivity;
import com.lanlador.mylibrary.preference.LoginPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EntryTest extends ApiTest {

    private static final String PHONE_STATE = "android.permission.READ_PHONE_STATE";

    /**
     * Makes the app look installed by the Play Store. Without this, SkipActivity's button sends
     * the user to the store.
     */
    private void installedFromStore() {
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.galtevia.money", "com.android.vending");
    }

    @Test
    public void installFromElsewhereSendsUserToStore() {
        // No installer is set here, so the button reads as a store prompt.
        SkipActivity skip = Robolectric.setupActivity(SkipActivity.class);
        Button login = (Button) skip.findViewById(R.id.btn_login);
        assertEquals("Installed From Google PlayStore", login.getText().toString());

        login.performClick();
        Intent store = shadowOf(skip).getNextStartedActivity();
        assertEquals("market://details?id=com.galtevia.money", store.getDataString());
    }

    /** Types a code into the referral dialog that a tap on the login button opens, and presses Ok. */
    private SkipActivity enterReferral(String code) {
        // Phone state is granted first, so the click opens the dialog instead of asking for the
        // permission.
        installedFromStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE_STATE);
        SkipActivity skip = Robolectric.setupActivity(SkipActivity.class);
        skip.findViewById(R.id.btn_login).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userInputReferral)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted, so callers see its immediate result.
        shadowOf(getMainLooper()).idle();
        return skip;
    }

    @Test
    public void newUserIsAskedForPhoneStateFirst() {
        installedFromStore();
        SkipActivity skip = Robolectric.setupActivity(SkipActivity.class);
        Button login = (Button) skip.findViewById(R.id.btn_login);
        assertEquals("Add Refferel Code", login.getText().toString());

        // Without the permission, the first click only asks for it and shows no dialog.
        login.performClick();
        assertEquals(PHONE_STATE, shadowOf(skip).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        ShadowActivity.PermissionsRequest denied = shadowOf(skip).getLastRequestedPermission();
        // A rationale that is now due stands for a first refusal, so the next click explains with
        // a toast and asks again.
        shadowOf(skip.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE_STATE, true);
        login.performClick();
        assertEquals("Phone permission is needed to add a referral code", ShadowToast.getTextOfLatestToast());
        assertNotSame(denied, shadowOf(skip).getLastRequestedPermission());
    }

    @Test
    public void validReferralSavesDeviceIdAndOpensLogin() {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The id in slot 0 is what should be saved as the IMEI.
        shadowOf(telephony).setDeviceId(0, "356938035643809");
        // A code from another registered device, so the server accepts it.
        String code = server.codeOf(server.signUp("other-device", ""));

        Intent login = awaitStarted(enterReferral(code));

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(code, login.getStringExtra("referral"));
        assertEquals("356938035643809", LoginPreference.getInstances(RuntimeEnvironment.getApplication()).getIMEI());
    }

    @Test
    public void referralCodeChecks() {
        // A blank code fails on the device: the field shows an error, the dialog stays open and
        // nothing is started.
        SkipActivity blank = enterReferral("  ");
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.userInputReferral);
        assertEquals("Enter Valid ReferralCode", input.getError().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(blank).getNextStartedActivity());

        enterReferral("NOPE");
        await(() -> "NOPE is not Valid".equals(ShadowToast.getTextOfLatestToast()));

        // An empty reply body counts as an invalid code and does not crash.
        server.breakReplies("");
        enterReferral("RC1001");
        await(() -> "RC1001 is not Valid".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginRegistersDeviceAndOpensHome() {
        LoginPreference.getInstances(RuntimeEnvironment.getApplication()).saveIMEI("356938035643809");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("referral", "")).setup().get();

        assertEquals(HomeActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertTrue(LoginPreference.getInstances(login).getSTS());
    }

    @Test
    public void loginRefusedShowsServerMessage() {
        // This IMEI is already registered, so the server refuses the signup.
        server.signUp("356938035643809", "");
        LoginPreference.getInstances(RuntimeEnvironment.getApplication()).saveIMEI("356938035643809");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("referral", "")).setup().get();

        // The activity shows the server's message and closes, and the login flag stays unset.
        await(login::isFinishing);
        assertEquals("This device is already registered", ShadowToast.getTextOfLatestToast());
        assertTrue(!LoginPreference.getInstances(login).getSTS());
    }

    @Test
    public void returningUserGetsServerTimeAndGoesHome() {
        installedFromStore();
        // Registered and signed in, so the button greets the user instead of asking for a code.
        signIn("356938035643809");
        SkipActivity skip = Robolectric.setupActivity(SkipActivity.class);
        Button login = (Button) skip.findViewById(R.id.btn_login);
        assertEquals("Welcome", login.getText().toString());

        long before = System.currentTimeMillis();
        login.performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted(skip).getComponent().getClassName());
        // initTime should come from the server's clock, within 5 s of the click.
        assertTrue(Math.abs(MyApp.initTime - before) < 5000);
        // startTimeWhenInit is the local clock when the reply arrived, so it is no earlier than
        // before.
        assertTrue(MyApp.startTimeWhenInit >= before);

        // Home still opens when the time request fails.
        server.breakReplies("Service Unavailable");
        login.performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted(skip).getComponent().getClassName());
    }

    @Test
    public void skipShowsShayriListAndOpensOne() {
        SkipActivity skip = Robolectric.setupActivity(SkipActivity.class);
        skip.findViewById(R.id.btn_skip).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(skip).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/index.html", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());

        RecyclerView list = laidOut((RecyclerView) main.findViewById(R.id.shayriList));
        // Row 0 is "dosti", and its extra names both the title and the string resource that are
        // shown.
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("dosti", open.getStringExtra("sha"));

        ShayriActivity shayri = Robolectric.buildActivity(ShayriActivity.class, open).setup().get();
        assertEquals("dosti", ((TextView) shayri.findViewById(R.id.shayri)).getText().toString());
        assertEquals(shayri.getString(R.string.dosti), ((TextView) shayri.findViewById(R.id.det)).getText().toString());
        ImageView img = (ImageView) shayri.findViewById(R.id.img);
        assertEquals(R.drawable.camel, shadowOf(img.getDrawable()).getCreatedFromResId());
    }
}
