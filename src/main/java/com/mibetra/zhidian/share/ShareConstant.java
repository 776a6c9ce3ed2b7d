/*
 * Holds the WeChat app credentials, the result codes passed to ShareCallback, and the platform
 * codes that ShareUtil's share methods switch on.
 */
package com.mibetra.zhidian.share;

public interface ShareConstant {
    //微信分享使用的应用ID
    String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    String WECHAT_APP_SECRET = "WECHAT_APP_SECRET_PLACEHOLDER";


    //  分享失败
    int SHARE_FAILED = -1;

    //  分享成功
    int SHARE_SUCCESS = 0;

    //朋友圈
    int PLATFORM_CIRCLE = 1;

    //微信
    int PLATFORM_WECHAT = 2;

}
