package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductsResponse {

    @SerializedName("data")
    @Expose
    public ProductsData data;

    public class ProductsData {

        @SerializedName("products")
        @Expose
        public List<Product> products;
        /**
         * An Integer, so a fractional "mra" value makes Gson reject the whole reply.
         */
        @SerializedName("mra")
        @Expose
        public Integer maxAmount;
        /**
         * A Float keeps only about seven significant digits of "ca".
         */
        @SerializedName("ca")
        @Expose
        public Float balance;

    }

    public class Product {

        @SerializedName("id")
        @Expose
        public Integer productId;
        @SerializedName("name")
        @Expose
        public String productName;
        @SerializedName("psts")
        @Expose
        public Integer productStatus;
        @SerializedName("img")
        @Expose
        public String imageUrl;

    }

}
