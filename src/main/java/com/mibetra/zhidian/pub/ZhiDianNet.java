/*
 * Convenience overloads over NetBus: each turns a JSONObject, or no body at all, into a string and
 * ends in the inherited request(funName, body).
 */
package com.mibetra.zhidian.pub;

import com.mibetra.zhidian.LinTools.NetBus;

import org.json.JSONObject;

/**
 * NetBus taking JSONObject bodies; a null body is sent as "{}".
 */
public class ZhiDianNet extends NetBus {
    public boolean request(String funName) {
        return request(funName, (JSONObject) null);
    }

    public boolean request(String funName, JSONObject json) {
        return request(funName, json == null ? "{}" : json.toString());
    }

    /**
     * requestLogin forwards to request unchanged, so both send the same call.
     */
    public boolean requestLogin(String funName) {
        return request(funName);
    }

    public boolean requestLogin(String funName, JSONObject json) {
        return request(funName, json);
    }

    public boolean Post(String funName) {
        return Post(funName, "{}");
    }

    public boolean Post(String funName, String body) {
        // Clears the GET flag before sending; in this class only Post does so.
        setGet(false);
        return request(funName, body);
    }
}
