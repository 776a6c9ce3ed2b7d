/*
 * Downloads one URL to a file with a shared OkHttp client, reporting progress, success or failure
 * to a listener. get() returns one lazily created instance, and download enqueues the call; the
 * callback then streams the body to saveDir/fileName in 8 KB chunks.
 */
package com.mibetra.zhidian.pub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads to saveDir/fileName; the listener is called on an OkHttp worker thread.
 */
public class DownloadUtil {
    private static DownloadUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DownloadUtil get() {
        if (instance == null) instance = new DownloadUtil();
        return instance;
    }

    public void download(String url, String saveDir, String fileName, OnDownloadListener l) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                l.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveDir, fileName);
                try (ResponseBody body = response.body()) {
                    // Non-2xx answers become an IOException, so they reach onDownloadFailed
                    // through the same catch as stream errors.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    new File(saveDir).mkdirs();
                    // contentLength is -1 when the server sends no length; that skips the
                    // intermediate progress calls, leaving only the final 100.
                    long total = body.contentLength(), sum = 0;
                    byte[] buf = new byte[8192];
                    int n;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            sum += n;
                            // Uses long arithmetic, so sum * 100 can't overflow an int on large
                            // files, e.g. 8192 of 20000 bytes gives 40.
                            if (total > 0) l.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (Exception e) {
                    l.onDownloadFailed(e);
                    return;
                }
                // Reached only after both streams have closed without error, so the file is
                // complete when onDownloadSuccess fires.
                l.onDownloading(100);
                l.onDownloadSuccess(file);
            }
        });
    }
}
