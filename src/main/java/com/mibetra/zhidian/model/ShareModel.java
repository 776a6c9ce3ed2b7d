/*
 * Mutable description of something to share: an integer share type, title, description, link,
 * image and thumbnail URL, each with a getter and setter, so a caller can build one field by
 * field.
 */
package com.mibetra.zhidian.model;

public class ShareModel {
    /**
     * A plain int with no named constants here, which stays 0 until setShareType is called.
     */
    private int shareType;
    private String title;
    private String description;
    private String url;
    /**
     * image and thumImageUrl are independent fields, so setting one leaves the other unchanged.
     */
    private String image;
    private String thumImageUrl;

    public ShareModel() {
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumImageUrl() {
        return thumImageUrl;
    }

    public void setThumImageUrl(String thumImageUrl) {
        this.thumImageUrl = thumImageUrl;
    }
}
