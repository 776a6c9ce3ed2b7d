/*
 * Shows the help HTML that HelpCenterActivity wrote to files/help_detail in a WebView, with a back
 * button that finishes the screen.
 */
package com.mibetra.zhidian.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.mibetra.zhidian.databinding.ActivityHelpDetailBinding;
import com.mibetra.zhidian.pub.LanguagePubActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class HelpDetailActivity extends LanguagePubActivity {

    public static final String DETAIL = "help_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelpDetailBinding binding = initBinding(ActivityHelpDetailBinding.class);
        String html = getContentFromFile();

        binding.helpDetailBack.setOnClickListener(v -> finish());

        // A missing, unreadable or empty file leaves the WebView blank.
        if (!TextUtils.isEmpty(html)) {
            // With a null base URL, relative links in the HTML have no page address to resolve
            // against.
            binding.helpDetailWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "");
        }
    }

    /**
     * Returns null when the file is missing or reading fails. Lines are joined without separators,
     * e.g. "<p>a</p>\n<p>b</p>" becomes "<p>a</p><p>b</p>", which leaves HTML rendering unchanged
     * except inside whitespace-sensitive blocks.
     */
    private String getContentFromFile() {
        String path = getFilesDir().getPath() + "/help_detail";
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(file);
            streamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(streamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Readers are closed from the outermost wrapper inward; one failing close skips the
            // rest.
            try {
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
                if (null != streamReader) {
                    streamReader.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
