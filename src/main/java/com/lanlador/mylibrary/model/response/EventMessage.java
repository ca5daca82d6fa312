package com.lanlador.mylibrary.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlador.mylibrary.model.AppListResponse;

import java.util.List;

/**
 * The app's status for this user: status 2 is blocked.
 */
public class EventMessage {

    @SerializedName("data")
    @Expose
    public StatusData data;

    /**
     * Filled by Gson from the reply's "data" object. blockUrl is where a blocked user is sent, and
     * blockedApps is checked against the installed packages.
     */
    public class StatusData {

        @SerializedName("status")
        @Expose
        public int status;
        @SerializedName("forceUpdate")
        @Expose
        public boolean forceUpdate;
        @SerializedName("blockUrl")
        @Expose
        public String blockUrl;
        @SerializedName("blockedApps")
        @Expose
        public List<AppListResponse.AppInfo> blockedApps;
    }
}
