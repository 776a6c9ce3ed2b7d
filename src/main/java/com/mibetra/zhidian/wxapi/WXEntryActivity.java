/*
 * Receives callbacks from the WeChat OpenSDK. onCreate and onNewIntent pass the incoming intent to
 * the shared API handler, which calls back into onResp. For a granted login authorization, the
 * returned code is exchanged for an access token over an HTTP GET. The parsed result is then
 * posted on the app's event bus for the login flow to pick up.
 */
package com.mibetra.zhidian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.LinTools.http.ThirdNetBus;
import com.mibetra.zhidian.event.MyEventBus;
import com.mibetra.zhidian.model.WechatLoginModel;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.WXApiInstance;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            WXApiInstance.getIWXApi().handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setIntent makes getIntent return this newest intent from now on.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXApiInstance.getIWXApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only granted login authorizations are handled. A cancelled or denied one, and every other
        // response type, just closes the screen.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The one-time authorization code, sent in the token-exchange query.
            String code = ((SendAuth.Resp) baseResp).code;
            ThirdNetBus thirdNetBus = new ThirdNetBus() {
                @Override
                protected void OnSuccess(JSONObject response) {
                    // A null response posts nothing to the event bus.
                    if (response != null) {
                        WechatLoginModel wechatLoginModel = GsonUtil.getDataFromJson(response.toString(), WechatLoginModel.class);
                        MyEventBus.getInstance().post(wechatLoginModel);
                        finish();
                    }
                }

                @Override
                protected void OnError(String error) {
                    ToastUtils.showShort(error);
                    finish();
                }
            };
            // The request is a GET with all parameters in the query string and an empty body.
            thirdNetBus.setGet(true);
            thirdNetBus.thirdRequest(String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code), "");
        }
        finish();
    }
}
