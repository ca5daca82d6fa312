package com.lanlador.mylibrary.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.activity.ReviewPhotoUploadActivity;
import com.lanlador.mylibrary.preference.AppInstallPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PendingListTest extends HomeScreenTest {

    /** Does the first task (Notes, which asks for a review), then opens the pending list. */
    private View pendingRow() {
        openHome();
        startTask("com.example.notes");
        install("com.example.notes");
        back();
        // Screen 1 is the pending list.
        open(1);
        return row();
    }

    private View row() {
        RecyclerView list = list(R.id.pending_lists);
        // Exactly one row: the single install stored by the task.
        assertEquals(1, list.getAdapter().getItemCount());
        return list.getChildAt(0);
    }

    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.rel_pending_main).getBackground()).getColor();
    }

    @Test
    public void rowsShownFromStoredInstalls() {
        View row = pendingRow();
        assertEquals("Notes", text(row, R.id.txt_app_name));
        assertEquals("com.example.notes", text(row, R.id.txt_packagename));
        assertEquals("20", text(row, R.id.txt_coins));
        assertFalse(text(row, R.id.txt_time).isEmpty());
        // Yellow marks an install that is still on the device, and red marks one that was
        // uninstalled.
        assertEquals(Color.YELLOW, background(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_review).getVisibility());
    }

    @Test
    public void resumeBringsUninstallInAndHidesReview() {
        pendingRow();
        // Notes' campaign id is 101.
        server.uninstalled(uid, 101);
        // Pausing and resuming reloads the installs, which brings in the server's uninstall flag.
        controller.pause().resume();
        awaitReplies();
        View row = row();
        assertEquals(Color.RED, background(row));
        assertEquals(View.GONE, row.findViewById(R.id.txt_review).getVisibility());
    }

    @Test
    public void reviewUploadMarksInstallRated() {
        pendingRow().findViewById(R.id.txt_review).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        // The install's task id, which is also its key in AppInstallPreference.
        String key = start.getStringExtra("key");
        ReviewPhotoUploadActivity upload = Robolectric.buildActivity(ReviewPhotoUploadActivity.class, start).setup().get();

        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri screenshot = Uri.parse("content://media/review.png");
        // Any bytes will do as the screenshot content.
        shadowOf(upload.getContentResolver()).registerInputStream(screenshot, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(screenshot));
        // The upload activity finishes only after the server has answered.
        await(upload::isFinishing);
        assertEquals("Review received", ShadowToast.getTextOfLatestToast());
        // The locally stored install is marked rated too, not only the server's copy.
        assertTrue(AppInstallPreference.getInstance(upload).getInstall(Long.parseLong(key)).isRated);

        controller.pause().resume();
        awaitReplies();
        assertEquals(View.GONE, row().findViewById(R.id.txt_review).getVisibility());
    }
}
