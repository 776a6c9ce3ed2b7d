/*
 * Base fragment that wires a ZhiDianNet into the PubFragment setup and gives subclasses empty
 * hooks plus helpers that open the login page or a web page.
 */
package com.mibetra.zhidian.pub;

import android.view.View;

import com.mibetra.zhidian.LinTools.PubFragment;
import com.mibetra.zhidian.R;

import org.json.JSONObject;

public class ZhiDianFragment extends PubFragment implements View.OnClickListener {
    protected ZhiDianNet netBus;
    protected boolean isDataInited;
    protected int workID;

    @Override
    public void IniNetBus() {
        // The anonymous subclass forwards network results to this fragment's own OnSuccess and
        // OnError, so subclasses override those instead of subclassing the bus; netBus stays null
        // until IniNetBus runs.
        netBus = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject rdata) {
                ZhiDianFragment.this.OnSuccess(rdata);
            }

            @Override
            protected void OnError(String err) {
                ZhiDianFragment.this.OnError(err);
            }
        };
    }

    protected void IniView() {
    }

    protected void UpdateLoginView(boolean login) {
    }

    public void RequestInitData() {
    }

    protected void showLoginDialog() {
        WebviewActivity.launch(getActivity(), "login");
    }

    protected void JumpH5(String h5Path, String projectId) {
        WebviewActivity.launch(getActivity(), h5Path);
    }

    protected void ShowMsg(int resId) {
        ShowMsg(getString(resId));
    }

    @Override
    public void onClick(View v) {
        // Only the login button is handled here, so a subclass that overrides onClick must call
        // super to keep it working.
        if (v.getId() == R.id.btnLogin) {
            showLoginDialog();
        }
    }
}
