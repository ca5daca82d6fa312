package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponse {

    @SerializedName("data")
    @Expose
    public MessageData data;

    public class Message {

        @SerializedName("msg")
        @Expose
        public String message;
        @SerializedName("id")
        @Expose
        public Integer messageId;
        /**
         * Null, not false, when "isuser" is absent.
         */
        @SerializedName("isuser")
        @Expose
        public Boolean isUser;
        @SerializedName("date")
        @Expose
        public String date;

    }

    /**
     * The messages sit at data.data in the reply.
     */
    public class MessageData {

        @SerializedName("data")
        @Expose
        public List<Message> messages;

    }
}
