/*
 * Shows one image, loaded through ZhidianOSS from the "objKey" extra, under an optional title.
 * OnRemove hands the same key back with RESULT_OK so the caller can drop that image by key.
 */
package com.mibetra.zhidian.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.pub.BasePublicActivity;
import com.mibetra.zhidian.pub.ZhidianOSS;

public class ActMyImage extends BasePublicActivity {
    String objKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actmyimage);

        Intent intent = getIntent();

        TextView tvTitle = findViewById(R.id.title_title);
        // "showTitle" defaults to true; false leaves the title blank.
        tvTitle.setText(intent.getBooleanExtra("showTitle", true) ? getString(R.string.set_certificate) : "");
        ImageView imageview = findViewById(R.id.image);

        objKey = intent.getStringExtra("objKey");
        ZhidianOSS.ShowPic(this, imageview, objKey);
    }

    public void OnRemove(View v) {
        Intent intent = new Intent();
        intent.putExtra("objKey", objKey);
        setResult(RESULT_OK, intent);
        finish();
    }
}
