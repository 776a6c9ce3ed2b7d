package com.mibetra.zhidian.LinTools.http;

import com.mibetra.zhidian.LinTools.NetBus;

/**
 * NetBus for absolute third-party URLs: any JSON answer counts as success.
 */
public class ThirdNetBus extends NetBus {
    public ThirdNetBus() {
        isThirdApi = true;
    }

    public void thirdRequest(String url, String body) {
        myOkhttp.fullRequest(url, body, isGet);
    }
}
