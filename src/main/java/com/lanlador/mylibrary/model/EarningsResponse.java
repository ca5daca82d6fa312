package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarningsResponse {

    @SerializedName("data")
    @Expose
    public EarningsData data;

    /**
     * Each of "day", "week" and "month" holds a list of entries of one shape. A list is null when
     * its key is absent.
     */
    public class EarningsData {

        @SerializedName("day")
        @Expose
        public List<DailyEarning> dailyEarnings;
        @SerializedName("week")
        @Expose
        public List<WeeklyEarning> weeklyEarnings;
        @SerializedName("month")
        @Expose
        public List<MonthlyEarning> monthlyEarnings;

    }

    /**
     * The three entry classes map the same keys, "un", "amt" and "sid". A change to one should be
     * made in all three.
     */
    public class DailyEarning {

        @SerializedName("un")
        @Expose
        public String userName;
        @SerializedName("amt")
        @Expose
        public Integer amount;
        @SerializedName("sid")
        @Expose
        public String facebookId;

    }

    public class MonthlyEarning {

        @SerializedName("un")
        @Expose
        public String userName;
        @SerializedName("amt")
        @Expose
        public Integer amount;
        @SerializedName("sid")
        @Expose
        public String facebookId;

    }

    public class WeeklyEarning {

        @SerializedName("un")
        @Expose
        public String userName;
        @SerializedName("amt")
        @Expose
        public Integer amount;
        @SerializedName("sid")
        @Expose
        public String facebookId;

    }
}
