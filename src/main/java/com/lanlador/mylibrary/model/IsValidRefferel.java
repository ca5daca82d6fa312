package com.lanlador.mylibrary.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class IsValidRefferel {

    @SerializedName("evt")
    @Expose
    public String evt;
    @SerializedName("param")
    @Expose
    public Object param;
    @SerializedName("data")
    @Expose
    public Data data;
    @SerializedName("sts")
    @Expose
    public Boolean sts;

    @Keep
    public class Data {

        @SerializedName("msg")
        @Expose
        public String msg;
        /**
         * Separate from the outer "sts". Each is null when its own key is missing.
         */
        @SerializedName("sts")
        @Expose
        public Boolean sts;


    }
}
