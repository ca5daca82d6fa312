package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatsResponse {

    @SerializedName("data")
    @Expose
    public StatsData data;

    /**
     * Every count is boxed and is null when its key is missing, and unboxing it then throws.
     */
    public class StatsData {

        @SerializedName("sc")
        @Expose
        public Integer successCount;
        @SerializedName("pc")
        @Expose
        public Integer pendingCount;
        @SerializedName("tc")
        @Expose
        public Integer totalCount;
        @SerializedName("rc")
        @Expose
        public Integer remainingCount;
        @SerializedName("rjc")
        @Expose
        public Integer rejectedCount;
        @SerializedName("fsid")
        @Expose
        public String interstitialAdUnitId;

    }

}
