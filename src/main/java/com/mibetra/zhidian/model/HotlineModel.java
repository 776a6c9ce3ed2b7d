/*
 * Serializable record for one hotline entry: id, source, notice title, an int count and a phone
 * number. It has plain getters and setters with no validation, so unset strings stay null and
 * numbers stay zero.
 */
package com.mibetra.zhidian.model;

import java.io.Serializable;

public class HotlineModel implements Serializable {

    private long hotlineId; // 电话Id

    private String hotlineFrom; // 电话来源

    private String noticeTitle; // 通知标题

    private int hotlineNum;

    private String phoneNumber;

    public long getHotlineId() {
        return hotlineId;
    }

    public void setHotlineId(long hotlineId) {
        this.hotlineId = hotlineId;
    }

    public String getHotlineFrom() {
        return hotlineFrom;
    }

    public void setHotlineFrom(String hotlineFrom) {
        this.hotlineFrom = hotlineFrom;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public int getHotlineNum() {
        return hotlineNum;
    }

    public void setHotlineNum(int hotlineNum) {
        this.hotlineNum = hotlineNum;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
