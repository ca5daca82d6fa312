package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each entry is an app with its id, name and download flag.
 */
public class AppDownloadStatusResponse {

    @SerializedName("data")
    @Expose
    public List<AppDownloadItem> apps = null;

    public class AppDownloadItem {

        @SerializedName("id")
        @Expose
        public Integer appId;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * A primitive, so a missing "isappdownload" key reads as false, not null.
         */
        @SerializedName("isappdownload")
        @Expose
        public boolean isAppDownload;
    }
}
