package com.lanlador.mylibrary.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleMessageResponse {

    @SerializedName("data")
    @Expose
    public SimpleMessageData data;

    /** The reply in json, or null when it can't be read or has no data. */
    public static SimpleMessageResponse read(String json) {
        try {
            // Gson returns null for null or empty input rather than throwing.
            SimpleMessageResponse response = new Gson().fromJson(json, SimpleMessageResponse.class);
            return response != null && response.data != null ? response : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    public class SimpleMessageData {

        @SerializedName("msg")
        @Expose
        public String message;

        @SerializedName("sts")
        @Expose
        public Boolean status;

    }

}
