package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesResponse {

    @SerializedName("data")
    @Expose
    public MessagesData data;


    public class MessagesData {

        /**
         * A list of plain strings under "msgs", stored in a field named data.
         */
        @SerializedName("msgs")
        @Expose
        public List<String> data;

    }

}
