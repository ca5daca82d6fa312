package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralStatsResponse {

    @SerializedName("data")
    @Expose
    public ReferralStatsData data;

    public class ReferralStatsData {

        /**
         * Each count is null when its key ("tc", "refc", "tbc" or "tuc") is absent.
         */
        @SerializedName("tc")
        @Expose
        public Integer tec;
        @SerializedName("refc")
        @Expose
        public Integer referral;
        @SerializedName("tbc")
        @Expose
        public Integer balance;
        @SerializedName("tuc")
        @Expose
        public Integer uc;

    }

}
