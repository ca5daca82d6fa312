package com.lanlador.mylibrary.Utill;

import android.content.Context;
import android.text.format.DateUtils;

public class DateDiffFormatter {

    public static DateDiffFormatter create() {
        return new DateDiffFormatter();
    }

    /**
     * The time since the given moment, in words: for example "5 minutes ago".
     */
    public String formatDiff(Context context, long time) {
        // time is in epoch milliseconds, measured against now; minutes are the smallest unit
        // named, so seconds never show.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
