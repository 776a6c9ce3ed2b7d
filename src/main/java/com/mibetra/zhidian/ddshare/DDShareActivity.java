/*
 * Receives the DingTalk share SDK's callback intent, tells the user the result as a toast and then
 * closes itself. onCreate builds the share API and hands it the launching intent, with this
 * activity as the event handler, so the SDK's result reaches onResp. onResp separates
 * authorization-login results, which carry an auth code, from share results, and shows a success,
 * cancel or failure toast for each.
 */
package com.mibetra.zhidian.ddshare;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.ShareConstant;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.ToastUtils;

/**
 * 分享到钉钉
 */
public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    private IDDShareApi mIDDShareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("ddshare", "onCreate==========>");
        try {
            mIDDShareApi = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", false);
            // Passing this as the handler is what routes the SDK's parsed result back into onReq
            // or onResp below.
            mIDDShareApi.handleIntent(this.getIntent(), this);
        } catch (Exception e) {
            // A failure here is only logged; nothing in this path finishes the activity.
            e.printStackTrace();
            LogUtil.d("ddshare", "e===========>" + e.toString());
        }
    }

    /**
     * Incoming requests get no handling; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The same error code drives both the auth branch and the share branch below.
        int errorCode = baseResp.mErrCode;
        LogUtil.d("ddshare", "errorCode==========>" + errorCode);
        LogUtil.d("ddshare", "errMsg==========>" + baseResp.mErrStr);
        // 100 为授权登录的回调类型
        if (baseResp.getType() == ShareConstant.COMMAND_SENDAUTH_V2 && baseResp instanceof SendAuth.Resp) {
            // The instanceof test above is what makes this cast safe; checking the type constant
            // alone would not.
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            // ERR_OK shows the returned auth code, ERR_USER_CANCEL reports a cancel, and any other
            // code appends the SDK's error string.
            switch (errorCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showShort("授权成功，授权码为:" + authResp.code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort("授权取消");
                    break;
                default:
                    ToastUtils.showShort("授权异常" + baseResp.mErrStr);
                    break;
            }
        } else {
            // Every response that is not an auth response, whatever its type, is reported as a
            // share result.
            switch (errorCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showShort("分享成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort("分享取消");
                    break;
                default:
                    ToastUtils.showShort("分享失败" + baseResp.mErrStr);
                    break;
            }
        }
        // Finishing after every response, success or not, keeps this callback-only screen from
        // staying open.
        finish();
    }
}
