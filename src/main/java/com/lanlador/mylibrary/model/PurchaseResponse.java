package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseResponse {

    @SerializedName("data")
    @Expose
    public PurchaseData data;

    public class PurchaseData {

        @SerializedName("userpurchase")
        @Expose
        public List<Purchase> userPurchases;

    }

    public class Purchase {

        @SerializedName("amt")
        @Expose
        public Integer amount;
        /**
         * Kept as text, so leading zeros and a plus sign survive.
         */
        @SerializedName("mo")
        @Expose
        public String mobile;
        @SerializedName("img")
        @Expose
        public String imageUrl;
        /**
         * Null, not zero, when "sts" is absent; unboxing it then throws.
         */
        @SerializedName("sts")
        @Expose
        public Integer status;
        @SerializedName("date")
        @Expose
        public String date;

    }

}
