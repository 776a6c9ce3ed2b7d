/*
 * Shows a PDF from a URL, passed in through launch. The file is cached in a "pdf" cache directory
 * under a name derived from the URL, so a second open of the same URL loads from disk without
 * downloading. Otherwise the file is downloaded behind a non-cancelable progress dialog. The
 * download callbacks hand their UI work to runOnUiThread. On success the file is rendered; on
 * failure the partial file is deleted, an error toast is shown and the screen closes.
 */
package com.mibetra.zhidian.pub;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.mibetra.zhidian.R;

import java.io.File;

public class PdfActivity extends BasePublicActivity {
    PDFView pdfView;
    String url;

    /**
     * Entry point; the "Url" extra key must match the one read in onCreate.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("Url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_layout);
        url = getIntent().getStringExtra("Url");
        pdfView = findViewById(R.id.pdfView);
        // A null or empty URL closes the screen immediately, before any file or dialog work.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The name depends only on the URL, so the same URL always maps to the same cached file.
        String fileName = ZDTools.encrypt32(url) + ".pdf";
        String path = FileCacheUtil.getCacheDirectory(this, "pdf").getPath();
        File file = new File(path, fileName);
        // Any existing file counts as complete; the failure callback deletes partial files so they
        // are not treated as cached here.
        if (file.exists()) {
            loadPdf(file);
            return;
        }
        // Non-cancelable, so the user cannot dismiss it while the download is running; only the
        // success or failure callbacks close it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Loading");
        pd.show();
        DownloadUtil.get().download(url, path, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadPdf(file);
                        pd.dismiss();
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // progress is shown as a percentage, e.g. 42 shows "Loading  42%".
                        pd.setMessage("Loading  "+progress+"%");
                    }
                });
            }

            @Override
            public void onDownloadFailed(Exception e) {
                try {
                    // Removes whatever part of the file was written, so a later open downloads it
                    // again instead of loading the broken file from cache.
                    File file = new File(path, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before finish so it is not left attached to a
                        // finished activity.
                        pd.dismiss();
                        ToastUtils.showShort("Load Eorr");
                        finish();
                    }
                });
            }
        });
    }

    private void loadPdf(File file) {
        // Vertical scrolling, opened at the first page, pages scaled to the view width with no
        // page spacing or snapping. A render error shows a toast and closes the screen.
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showShort("Load Eorr");
                        finish();
                    }
                })
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                .pageSnap(false) // snap pages to screen boundaries
                .pageFling(false) // make a fling change only a single page like ViewPager
                .nightMode(false) // toggle night mode
                .load();
    }
}
