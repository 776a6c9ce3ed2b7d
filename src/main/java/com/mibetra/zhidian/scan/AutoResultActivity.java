/*
 * Shows scanned text passed in the "scan_text" intent extra and lets the user copy it to the
 * clipboard. onCreate builds the view binding through the base class before initView, which needs
 * it to fill the text view.
 */
package com.mibetra.zhidian.scan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mibetra.zhidian.databinding.ActivityScanResultBinding;
import com.mibetra.zhidian.pub.LanguagePubActivity;

public class AutoResultActivity extends LanguagePubActivity {
    private static final String TAG = "AutoResultActivity";
    private ActivityScanResultBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityScanResultBinding.class);
        initView();
    }

    private void initView() {
        String txt = getIntent().getStringExtra("scan_text");
        if (TextUtils.isEmpty(txt)) {
            // A missing or empty extra closes the screen at once; finish only schedules the close,
            // so onCreate still returns normally.
            finish();
        } else {
            binding.tvScanText.setText(txt);
        }
    }

    public void goBack(View view) {
        // Reports RESULT_OK to the caller with no data attached.
        setResult(RESULT_OK);
        finish();
    }

    public void copy(View view) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null; then nothing is copied and no toast appears.
        if (clipboard == null) {
            return;
        }
        ClipData clip;
        // Copies the text currently shown in the view rather than rereading the intent.
        clip = ClipData.newPlainText("label", binding.tvScanText.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(AutoResultActivity.this, "复制成功", Toast.LENGTH_LONG).show();
    }

}
