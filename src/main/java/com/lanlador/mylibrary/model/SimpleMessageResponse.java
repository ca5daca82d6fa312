package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleMessageResponse {

    @SerializedName("data")
    @Expose
    public SimpleMessageData data;

    public class SimpleMessageData {

        @SerializedName("msg")
        @Expose
        public String message;

        @SerializedName("sts")
        @Expose
        public Boolean status;

    }

}
