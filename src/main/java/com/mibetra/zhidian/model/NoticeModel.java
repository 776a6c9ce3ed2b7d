/*
 * Read-only notice with a title, content, creation time string and integer read status; unlike
 * MessageModel it has no setter, so its read status can't change in place.
 */
package com.mibetra.zhidian.model;

public class NoticeModel {
    private String noticeTitle;
    private String noticeContent;
    private String createTime;
    private int readStatus;

    public NoticeModel() {
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReadStatus() {
        return readStatus;
    }
}
