package com.lanlador.mylibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Travels between components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
public class NewsResponse implements Parcelable {

    @SerializedName("evt")
    @Expose
    public String event;
    @SerializedName("param")
    @Expose
    public Object param;
    @SerializedName("data")
    @Expose
    public List<NewsItem> newsList = null;
    @SerializedName("sts")
    @Expose
    public Boolean status;

    public NewsResponse() {
    }

    protected NewsResponse(Parcel in) {
        this.event = (String) in.readValue(String.class.getClassLoader());
        // writeValue takes only types Parcel knows. Gson fills an Object field with a string,
        // double, boolean, list or map, and all of these qualify.
        this.param = in.readValue(Object.class.getClassLoader());
        // A null list is written as length -1, for which readList adds nothing, so a null newsList
        // comes back as an empty list.
        this.newsList = new ArrayList<>();
        in.readList(newsList, NewsItem.class.getClassLoader());
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(event);
        parcel.writeValue(param);
        parcel.writeList(newsList);
        parcel.writeValue(status);
    }

    public static final Creator<NewsResponse> CREATOR = new Creator<NewsResponse>() {
        @Override
        public NewsResponse createFromParcel(Parcel in) {
            return new NewsResponse(in);
        }

        @Override
        public NewsResponse[] newArray(int size) {
            return new NewsResponse[size];
        }
    };

    /**
     * Static so it can hold the static CREATOR that a Parcelable needs.
     */
    public static class NewsItem implements Parcelable {

        @SerializedName("id")
        @Expose
        public Integer newsId;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("news")
        @Expose
        public String content;
        @SerializedName("bn")
        @Expose
        public String banner;
        @SerializedName("coin")
        @Expose
        public Integer coin;
        @SerializedName("time")
        @Expose
        public Integer readSeconds;
        @SerializedName("sts")
        @Expose
        public Integer status;
        @SerializedName("exdate")
        @Expose
        public Object expiryDate;
        @SerializedName("newstype")
        @Expose
        public Integer newsType;
        @SerializedName("isearned")
        @Expose
        public Boolean isEarned;
        @SerializedName("fs")
        @Expose
        public String interstitialAdUnitId;

        public NewsItem() {
        }

        protected NewsItem(Parcel in) {
            this.newsId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.title = (String) in.readValue(String.class.getClassLoader());
            this.content = (String) in.readValue(String.class.getClassLoader());
            this.banner = (String) in.readValue(String.class.getClassLoader());
            // The read order is not the field order. It follows writeToParcel exactly, with
            // isEarned and interstitialAdUnitId right after banner. A new field goes at the same
            // place in both methods.
            this.isEarned = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.interstitialAdUnitId = (String) in.readValue(String.class.getClassLoader());
            this.coin = (Integer) in.readValue(Integer.class.getClassLoader());
            this.readSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
            this.expiryDate = in.readValue(Object.class.getClassLoader());
            this.newsType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeValue(newsId);
            parcel.writeValue(title);
            parcel.writeValue(content);
            parcel.writeValue(banner);
            parcel.writeValue(isEarned);
            parcel.writeValue(interstitialAdUnitId);
            parcel.writeValue(coin);
            parcel.writeValue(readSeconds);
            parcel.writeValue(expiryDate);
            parcel.writeValue(newsType);
            parcel.writeValue(status);
        }

        public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
            @Override
            public NewsItem createFromParcel(Parcel in) {
                return new NewsItem(in);
            }

            @Override
            public NewsItem[] newArray(int size) {
                return new NewsItem[size];
            }
        };
    }
}
