/*
 * Read-only banner data, an image and a link; with no setters, values arrive only through
 * reflective parsing such as Gson.
 */
package com.mibetra.zhidian.model;

public class BannerModel {
    private String bannerImg;
    private String bannerUrl;

    public BannerModel() {
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
