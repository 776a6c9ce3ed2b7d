/*
 * Shows the signed-in user's account details. onCreate binds three text views, sets up the network
 * bus, then requests "userBasisManage/getUserAccount" with no body. OnSuccess fills the views from
 * the response's data object.
 */
package com.mibetra.zhidian.my;

import android.os.Bundle;
import android.widget.TextView;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.pub.BasePublicActivity;
import com.mibetra.zhidian.pub.ZhidianJson;

import org.json.JSONObject;

public class ActMyAccount extends BasePublicActivity {
    TextView tvcorp;
    TextView tvServiceDate;
    TextView tvMaxAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actmyaccount);

        // Views are bound before the request is sent, because OnSuccess writes to them.
        InitView( );
        IniNetBus();

        RequestInitData( );
    }

    private void InitView() {
        SetTitle(R.string.my_account);

        tvcorp = findViewById(R.id.tvcorp);
        tvServiceDate = findViewById(R.id.tvServiceDate);
        tvMaxAccount = findViewById(R.id.tvMaxAccount);
    }

    @Override
    public void RequestInitData( ) {
        netBus.requestLogin( "userBasisManage/getUserAccount",null);
    }

    @Override
    public void OnSuccess(JSONObject jResultData ) {
        JSONObject jData = ZhidianJson.GetJsonData(jResultData);
        // A response without a data object leaves the views as laid out, and OnError ignores
        // failures.
        if ( jData != null ) {
            tvcorp.setText(ZhidianJson.GetJsonString(jData, "companyName"));
            tvServiceDate.setText(ZhidianJson.GetJsonString(jData, "effectiveDate"));
            tvMaxAccount.setText(ZhidianJson.GetJsonString(jData, "accountCount"));
        }
    }

    @Override
    public void OnError(String sErrorMsg) { }
}
