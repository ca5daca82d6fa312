package com.lanlador.mylibrary.ui.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlador.mylibrary.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CommunityTest extends HomeScreenTest {

    /**
     * Positions of the screens in home's menu, as passed to open().
     */
    private static final int RECHARGE = 5, MESSAGES = 7, NOTIFICATIONS = 8, APP_DOWNLOADS = 9, TUTORIALS = 10, REFERRALS = 12;

    @Test
    public void referralHistoryShownOnlyWithReferrals() {
        openHome();
        open(REFERRALS);
        assertEquals(View.GONE, screen().findViewById(R.id.recyclerview_history).getVisibility());
        open(RECHARGE);
        assertEquals(View.GONE, home.findViewById(R.id.recyclerview_history).getVisibility());

        // Signing up a second device with this user's code gives the user a referral, which both
        // lists then show.
        server.signUp("device-2", server.codeOf(uid));
        open(REFERRALS);
        assertEquals(View.VISIBLE, screen().findViewById(R.id.recyclerview_history).getVisibility());
        open(RECHARGE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.recyclerview_history).getVisibility());
    }

    private void send(String message) {
        ((TextView) screen().findViewById(R.id.user_msg)).setText(message);
        screen().findViewById(R.id.btn_send).performClick();
        awaitReplies();
    }

    @Test
    public void chatWithSupport() throws ReflectiveOperationException {
        openHome();
        server.answer(uid, "How can we help?");
        open(MESSAGES);
        RecyclerView list = list(R.id.messageList);
        assertEquals(1, list.getAdapter().getItemCount());

        // A one-slot array, so the anonymous observer can write to it.
        int[] inserted = {-1};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
            }
        });
        // The padded text has to show in the list without its surrounding spaces.
        send("  Where are my coins?  ");
        assertEquals(2, list.getAdapter().getItemCount());
        // The new message is inserted at position 1, after support's reply, rather than the whole
        // list being reloaded.
        assertEquals(1, inserted[0]);
        // Type 1 is support's message and 0 is the user's own.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(1));
        // Laid out again so that the inserted row has a child view.
        list = list(R.id.messageList);
        assertEquals("How can we help?", text(list.getChildAt(0), R.id.msg));
        assertEquals("Where are my coins?", text(list.getChildAt(1), R.id.msg));

        // A blank message is dropped without a toast and without adding a row.
        send("   ");
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // 501 characters is one over the 500 the server accepts, so its refusal is shown as a
        // toast.
        char[] tooLong = new char[501];
        Arrays.fill(tooLong, 'a');
        send(new String(tooLong));
        assertEquals("A message has 1 to 500 characters", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());

        // A refresh reloads the same two messages, with no duplicates.
        pullToRefresh();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void notificationsShownOrHiddenWhenNone() {
        openHome();
        open(NOTIFICATIONS);
        RecyclerView list = (RecyclerView) screen().findViewById(R.id.notificationList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // No arguments leaves an empty notification list, which hides the list.
        server.setNotifications();
        open(NOTIFICATIONS);
        assertEquals(View.GONE, screen().findViewById(R.id.notificationList).getVisibility());
    }

    @Test
    public void appDownloadListShowsWhatWasDownloaded() {
        openHome();
        // Installing Notes marks the first campaign as downloaded, and the second stays not
        // downloaded.
        startTask("com.example.notes");
        install("com.example.notes");
        open(APP_DOWNLOADS);
        RecyclerView list = list(R.id.notificationList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Notes", text(list.getChildAt(0), android.R.id.text1));
        assertEquals("Downloaded", text(list.getChildAt(0), android.R.id.text2));
        assertEquals("Not downloaded", text(list.getChildAt(1), android.R.id.text2));
    }

    @Test
    public void tutorialOpensItsVideo() {
        openHome();
        open(TUTORIALS);
        RecyclerView list = list(R.id.list_tutorial);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2) How to redeem", text(list.getChildAt(1), R.id.tutorial_txt));

        // Tapping the first tutorial starts a view of its video address.
        list.getChildAt(0).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals("http://www.youtube.com/watch?v=tutorial-earn", video.getDataString());
    }
}
