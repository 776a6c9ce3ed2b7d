/*
 * Immutable value holding a share's title, body text, link and image resource id, built through
 * the nested Builder. Callers set any of the fields by chained calls, then build copies them into
 * final fields.
 */
package com.mibetra.zhidian.share;

public class ShareEntity {
    private final String shareTitle;
    private final String shareContent;
    private final String shareUrl;
    private final int shareImageRes;

    private ShareEntity(Builder b) {
        shareTitle = b.shareTitle;
        shareContent = b.shareContent;
        shareUrl = b.shareUrl;
        shareImageRes = b.shareImageRes;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getShareImageRes() {
        return shareImageRes;
    }

    /**
     * Each setter returns this so calls chain; fields never set reach the entity as null, or as 0
     * for the image resource.
     */
    public static class Builder {
        private String shareTitle;
        private String shareContent;
        private String shareUrl;
        private int shareImageRes;

        public Builder shareTitle(String v) {
            shareTitle = v;
            return this;
        }

        public Builder shareContent(String v) {
            shareContent = v;
            return this;
        }

        public Builder shareUrl(String v) {
            shareUrl = v;
            return this;
        }

        public Builder shareImageRes(int v) {
            shareImageRes = v;
            return this;
        }

        /**
         * Values are copied when the entity is built, so changing the builder later doesn't affect
         * entities already built.
         */
        public ShareEntity build() {
            return new ShareEntity(this);
        }
    }
}
