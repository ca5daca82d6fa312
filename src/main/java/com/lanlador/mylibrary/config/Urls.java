package com.lanlador.mylibrary.config;

public class Urls {

    /**
     * Where every request goes. It is this machine unless the "api.url" property names another;
     * a test points it at the port its server took.
     */
    public static String apiUrl = System.getProperty("api.url", "http://127.0.0.1:8080/api");

    /**
     * The id goes into the path as it is, with no escaping.
     */
    public static String getFacebookPictureUrlById(String id) {
        return "https://graph.facebook.com/" + id + "/picture?type=large";
    }
}
