package com.lanlador.mylibrary.Utill.api;

import android.content.Context;

import com.lanlador.mylibrary.preference.LoginPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds every request the app sends: {"evt": name, "param": {...}}, the params holding the
 * signed-in user's id as "uid".
 */
public class RequestBuilder {

    private Context context;

    private RequestBuilder(Context context) {
        this.context = context;
    }

    public static RequestBuilder getInstance(Context context) {
        return new RequestBuilder(context);
    }

    /**
     * params are key, value pairs in turn: even places are String keys, odd places their values.
     * An odd count fails on the last key.
     */
    private JSONObject request(String event, Object... params) {
        try {
            JSONObject param = new JSONObject();
            // uid goes in first, so a pair whose key is "uid" replaces it.
            param.put("uid", LoginPreference.getInstances(context).getUserId());
            for (int i = 0; i < params.length; i += 2) {
                // A null value leaves its key out, as JSONObject.put removes the name.
                param.put((String) params[i], params[i + 1]);
            }
            return new JSONObject().put("evt", event).put("param", param);
        } catch (JSONException e) {
            // Turned unchecked so builders need no try; put throws JSONException for non-finite
            // numbers.
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getRcodeValidParams(String rcode) {
        return request("isValidRefferel", "rcode", rcode);
    }

    public JSONObject getTime() {
        return request("getTime");
    }

    public JSONObject register(String referral) {
        LoginPreference login = LoginPreference.getInstances(context);
        // Both IMEI values come from the stored login, sent beside the referral code.
        return request("register", "imei", login.getIMEI(), "imei2", login.getIMEI2(), "referral", referral);
    }

    public JSONObject getAppStatus(int versionCode) {
        return request("appStatus", "version", versionCode);
    }

    public JSONObject updateCreditRequest(int requestType, boolean appDownload) {
        // rt and ad are sent as given; ad goes out as a JSON boolean.
        return request("stats", "rt", requestType, "ad", appDownload);
    }

    public JSONObject getNextTask() {
        return request("nextTask");
    }

    public JSONObject updateClick(int userCampaignId, int status, String packageName, String iconId) {
        return request("updateClick", "ucid", userCampaignId, "sts", status, "pg", packageName, "icon", iconId);
    }

    public JSONObject getInstalls() {
        return request("installs");
    }

    public JSONObject uploadReview(int appId, String image) {
        return request("review", "id", appId, "img", image);
    }

    public JSONObject getHotList() {
        return request("hotList");
    }

    public JSONObject getWallet() {
        return request("wallet");
    }

    public JSONObject getProducts(int productType) {
        return request("products", "type", productType);
    }

    /**
     * The keys are the server's short names; each value sits right after its key.
     */
    public JSONObject purchase(int status, int productId, int amount, String mobile, String holderName, String accountNumber, String ifsc) {
        return request("purchase", "psts", status, "id", productId, "amt", amount, "mo", mobile,
                "holder", holderName, "acno", accountNumber, "ifsc", ifsc);
    }

    public JSONObject getPurchaseHistory(int productType) {
        return request("purchaseHistory", "type", productType);
    }

    public JSONObject getReferralHistory() {
        return request("referralHistory");
    }

    public JSONObject unreadMessages(boolean topup) {
        return request("messages", "topup", topup);
    }

    public JSONObject sendMessage(String message) {
        return request("sendMessage", "msg", message);
    }

    public JSONObject updateNewsFlag(boolean flag) {
        return request("notifications", "flag", flag);
    }

    public JSONObject getCashLog() {
        return request("appDownloads");
    }

    public JSONObject getHowToWin() {
        return request("tutorials");
    }

    public JSONObject getNews() {
        return request("news");
    }

    public JSONObject newsEarn(int newsId) {
        return request("newsEarn", "id", newsId);
    }
}
