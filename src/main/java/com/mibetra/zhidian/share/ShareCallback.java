package com.mibetra.zhidian.share;

/**
 * The code values match ShareConstant.SHARE_SUCCESS and SHARE_FAILED.
 */
public interface ShareCallback {
    /**
     * 回调
     *
     * @param code 分享结果, 0:成功,-1:失败
     * @param msg  分享过程和结果信息
     */
    void callback(int code, String msg);
}
