package com.lanlador.mylibrary.Utill;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanlador.mylibrary.R;

public class FeedbackHelper {

    public static FeedbackHelper create(Context context) {
        return new FeedbackHelper();
    }

    /**
     * Shows the task's result on the icon: the logo for success, ic_bad for failure.
     */
    public void showResultIconAgain(ImageView icon, boolean success) {
        // Made visible on every call, so the result shows whatever state the icon was left in.
        icon.setImageResource(success ? R.drawable.logo : R.drawable.ic_bad);
        icon.setVisibility(View.VISIBLE);
    }
}
