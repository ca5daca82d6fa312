package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListResponse {

    @SerializedName("data")
    @Expose
    public List<AppInfo> apps = null;

    public class AppInfo {

        @SerializedName("id")
        @Expose
        public Integer appId;
        @SerializedName("appname")
        @Expose
        public String appName;
        @SerializedName("pg")
        @Expose
        public String packageName;
        @SerializedName("icon")
        @Expose
        public String iconUrl;
        @SerializedName("day")
        @Expose
        public Integer days;
        @SerializedName("amt")
        @Expose
        public Integer amount;
        /**
         * Boxed, so a missing "israte" gives null. Gson matches keys by exact case, so this and
         * "isRated" below are separate keys.
         */
        @SerializedName("israte")
        @Expose
        public Boolean isRate;


        /**
         * A primitive, so this is false when "isRated" is absent.
         */
        @SerializedName("isRated")
        @Expose
        public boolean isRated;
        @SerializedName("ratePath")
        @Expose
        public String ratePath;
        @SerializedName("wasUninstalled")
        @Expose
        public boolean wasUninstalled;
    }
}
