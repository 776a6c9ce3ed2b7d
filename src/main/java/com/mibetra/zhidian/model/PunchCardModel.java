/*
 * Serializable record of one clock-in, holding a boolean type flag (false unless set) and the
 * clock-in time as a string.
 */
package com.mibetra.zhidian.model;

import java.io.Serializable;

public class PunchCardModel implements Serializable {
    // 打卡类型
    private boolean takeCardType = false;
    // 打卡时间
    private String cardTime;

    public boolean isTakeCardType() {
        return takeCardType;
    }

    public void setTakeCardType(boolean takeCardType) {
        this.takeCardType = takeCardType;
    }

    public String getCardTime() {
        return cardTime;
    }

    public void setCardTime(String cardTime) {
        this.cardTime = cardTime;
    }
}
