package com.lanlador.mylibrary.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TimeModel {

    @SerializedName("evt")
    @Expose
    public String evt;
    @SerializedName("param")
    @Expose
    public Object param;
    /**
     * Here "data" must be a JSON string. An object or array fails the parse.
     */
    @SerializedName("data")
    @Expose
    public String date;
    @SerializedName("sts")
    @Expose
    public Boolean sts;

}
