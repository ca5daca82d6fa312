package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralStatsResponse {

    @SerializedName("data")
    @Expose
    public ReferralStatsData data;

    public class ReferralStatsData {

        @SerializedName("tc")
        @Expose
        public Integer totalCount;
        @SerializedName("refc")
        @Expose
        public Integer referralCount;
        @SerializedName("tbc")
        @Expose
        public Integer totalBonusCount;
        @SerializedName("tuc")
        @Expose
        public Integer totalUsers;

    }

}
