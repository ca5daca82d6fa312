package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse {

    @SerializedName("data")
    @Expose
    public ListData data;

    public class ListData {

        /**
         * Element types are not fixed, so Gson yields maps, lists, strings, doubles or booleans.
         */
        @SerializedName("data")
        @Expose
        public List<Object> items;

    }

}
