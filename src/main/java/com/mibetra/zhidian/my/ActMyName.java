/*
 * Edits a display name. The "name" extra pre-fills the field, and Save returns the trimmed text in
 * the "name" result extra with RESULT_OK. An empty or all-space entry shows a toast and keeps the
 * screen open.
 */
package com.mibetra.zhidian.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.tools.ToastUtils;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.databinding.ActmynameBinding;
import com.mibetra.zhidian.pub.BasePublicActivity;

public class ActMyName extends BasePublicActivity {
    private ActmynameBinding mBinding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gives typed access to the username field, which both onCreate and Save use.
        mBinding = initBinding(ActmynameBinding.class);
        SetTitle(R.string.set_name);

        Intent intent = getIntent();
        String sNickName = intent.getStringExtra("name");
        mBinding.username.setText(sNickName);
    }

    public void Save(View v) {
        String sNickName = mBinding.username.getText().toString().trim();
        if ( TextUtils.isEmpty(sNickName) ) {
            ToastUtils.s(getApplicationContext(),  getResources().getString(R.string.update_nickname));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("name", sNickName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
