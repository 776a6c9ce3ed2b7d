/*
 * Shows the market screen as a fragment that inflates the frmunlogin layout into the inherited
 * fragView field, then runs the base class view setup before returning that view.
 */
package com.mibetra.zhidian.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.pub.ZhiDianFragment;

public class FrmMarket extends ZhiDianFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A null parent means layout params from container are not applied to the root view.
        fragView = inflater.inflate(R.layout.frmunlogin, null);
        IniView();

        return fragView;
    }

    @Override
    protected void IniView() {
        super.IniView();
    }
}
