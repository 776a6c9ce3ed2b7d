/*
 * Write-only request body for feedback: a title, content and a list of Image entries, each a
 * document key and name, serialized by field name.
 */
package com.mibetra.zhidian.model.request;

import java.util.List;

/**
 * Body of myManage/addFeedbackApp; field names are the JSON keys.
 */
public class FeedbackRequest {
    private String feedbackTitle;
    private String feedbackContent;
    /**
     * Each Image becomes an object with documentKey and documentName; a field left null is omitted
     * by Gson's default settings.
     */
    private List<Image> feedImgList;

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedImgList(List<Image> feedImgList) {
        this.feedImgList = feedImgList;
    }

    /**
     * Static, so an Image can be created without an enclosing FeedbackRequest.
     */
    public static class Image {
        private String documentKey;
        private String documentName;

        public void setDocumentKey(String documentKey) {
            this.documentKey = documentKey;
        }

        public void setDocumentName(String documentName) {
            this.documentName = documentName;
        }
    }
}
