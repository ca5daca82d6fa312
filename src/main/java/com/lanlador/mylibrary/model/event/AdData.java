package com.lanlador.mylibrary.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One install task: url holds the package to install; times are in seconds, but takeTime and
 * expireTime, which are in milliseconds.
 */
public class AdData implements Parcelable {

    @SerializedName("img")
    @Expose
    public String imageUrl;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("text")
    @Expose
    public String text;
    @SerializedName("ucid")
    @Expose
    public int userCampaignId;
    @SerializedName("amt")
    @Expose
    public int amount;
    @SerializedName("bct")
    @Expose
    public int beforeClickTime;
    @SerializedName("act")
    @Expose
    public int afterClickTime;
    @SerializedName("pg")
    @Expose
    public String url;
    /**
     * takeTime and expireTime are milliseconds, unlike the int times above.
     */
    @SerializedName("take")
    @Expose
    public long takeTime;
    @SerializedName("expire")
    @Expose
    public long expireTime;

    public AdData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same place in
     * both.
     */
    protected AdData(Parcel in) {
        imageUrl = in.readString();
        title = in.readString();
        text = in.readString();
        userCampaignId = in.readInt();
        amount = in.readInt();
        beforeClickTime = in.readInt();
        afterClickTime = in.readInt();
        url = in.readString();
        takeTime = in.readLong();
        expireTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(imageUrl);
        parcel.writeString(title);
        parcel.writeString(text);
        parcel.writeInt(userCampaignId);
        parcel.writeInt(amount);
        parcel.writeInt(beforeClickTime);
        parcel.writeInt(afterClickTime);
        parcel.writeString(url);
        parcel.writeLong(takeTime);
        parcel.writeLong(expireTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AdData> CREATOR = new Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel in) {
            return new AdData(in);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };
}
