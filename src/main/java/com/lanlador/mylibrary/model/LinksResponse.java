package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LinksResponse {

    @SerializedName("data")
    @Expose
    public List<Link> links = null;


    public class Link {

        @SerializedName("name")
        @Expose
        public String title;
        /**
         * The "url" value lands in videoId as given; nothing here parses it.
         */
        @SerializedName("url")
        @Expose
        public String videoId;

    }
}
