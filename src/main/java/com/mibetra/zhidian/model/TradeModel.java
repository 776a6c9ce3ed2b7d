/*
 * Dictionary entry with a name and an id, both settable, so it can be parsed or built by hand.
 */
package com.mibetra.zhidian.model;

public class TradeModel {
    private String dicName;
    private String dicId;

    public TradeModel() {
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getDicId() {
        return dicId;
    }

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }
}
