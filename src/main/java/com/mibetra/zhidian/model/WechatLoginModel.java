/*
 * Holds openid and unionid. The getters are camel-cased, but Gson matches the lower-case field
 * names as the JSON keys.
 */
package com.mibetra.zhidian.model;

public class WechatLoginModel {
    private String openid;
    private String unionid;

    public WechatLoginModel() {
    }

    public String getOpenId() {
        return openid;
    }

    public String getUnionId() {
        return unionid;
    }
}
