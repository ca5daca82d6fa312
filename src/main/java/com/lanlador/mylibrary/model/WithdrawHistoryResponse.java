package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithdrawHistoryResponse {

    @SerializedName("data")
    @Expose
    public HistoryPage data;

    public class HistoryPage {

        @SerializedName("rcode")
        @Expose
        public String resultCode;
        /**
         * The page's entries sit at data.data in the reply.
         */
        @SerializedName("data")
        @Expose
        public List<HistoryItem> items;
        /**
         * Null, not false, when "next" is absent, so check for null before unboxing.
         */
        @SerializedName("next")
        @Expose
        public Boolean hasNext;
        @SerializedName("cp")
        @Expose
        public Integer currentPage;

    }

    public class HistoryItem {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("un")
        @Expose
        public String userName;
        @SerializedName("dwCount")
        @Expose
        public Integer downloadCount;
        @SerializedName("sid")
        @Expose
        public String facebookId;

    }

}
