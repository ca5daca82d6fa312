package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("data")
    @Expose
    public LoginData data;

    public class LoginData {
        @SerializedName("code")
        @Expose
        public String code;
        /**
         * Typed Object, so "msg" may arrive as text, a number, a list or a map.
         */
        @SerializedName("msg")
        @Expose
        public Object message;
        @SerializedName("uid")
        @Expose
        public Integer userId;
        @SerializedName("sts")
        @Expose
        public Boolean status;

    }
}
