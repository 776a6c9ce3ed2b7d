/*
 * Opens a remote document in the reader engine inside the layout's content frame. The address
 * comes from the "Url" extra. showFile derives a cache file name from it and either opens the
 * cached copy or downloads it first, with a loading dialog shown until the reader is opened. The
 * engine is initialised asynchronously if needed. destroyReader closes the reader once, from
 * onPause when finishing or from onDestroy, with isDestroyed guarding against a second close.
 */
package com.mibetra.zhidian.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.FrameLayout;

import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.mibetra.zhidian.databinding.ActivityFilePreviewBinding;
import com.mibetra.zhidian.pub.BasePublicActivity;
import com.mibetra.zhidian.pub.DownloadUtil;
import com.mibetra.zhidian.pub.FileCacheUtil;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.ZDTools;

import java.io.File;

public class FilePreviewActivity extends BasePublicActivity {

    /**
     * The "Url" key must match the one read in onCreate.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("Url", url);
        context.startActivity(intent);
    }

    /**
     * Set by destroyReader so the reader is closed only once even though both onPause and
     * onDestroy call it.
     */
    private boolean isDestroyed = false;
    private FrameLayout content = null;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFilePreviewBinding binding = initBinding(ActivityFilePreviewBinding.class);
        String url = getIntent().getStringExtra("Url");

        binding.pdfPreviewBack.setOnClickListener(v -> onBackPressed());
        content = binding.content;

        callback = (actionType, argv1, argv2) -> {
            if (7002 == actionType) {
                ((Integer) argv1).intValue();
            }
        };

        // Engine initialisation is started only when it is not loaded yet, and it starts even if
        // the address turns out to be empty.
        if (!TbsFileInterfaceImpl.isEngineLoaded()) {
            TbsFileInterfaceImpl.initEngineAsync(this, callback);
        }

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        showFile(url);
    }

    private void showLoading() {
        runOnUiThread(() -> {
            if (null == loading) {
                initLoading();
            }
            loading.show();
        });
    }

    private void initLoading() {
        loading = new ProgressDialog(this);
        loading.setCancelable(false);
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Window window = loading.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(null);
        }
        loading.create();
    }

    private void hideLoading() {
        runOnUiThread(() -> {
            if (null != loading && loading.isShowing()) {
                loading.cancel();
            }
        });
    }

    private void showFile(String fileUrl) {
        // Takes the text after the last dot of the path's last segment as the extension, e.g.
        // ".../a/report.pdf?v=2" gives "pdf". With no dot, the whole last segment is used.
        String fileUrlName = fileUrl.replaceAll("[?#].*", "");
        fileUrlName = fileUrlName.substring(fileUrlName.lastIndexOf("/") + 1);
        String fileExt = fileUrlName.substring(fileUrlName.lastIndexOf(".") + 1);
        // The cache name is ZDTools.encrypt32 of the full address plus the extension, so the same
        // address, query included, always maps to the same file, while a different query maps to a
        // different file.
        String fileName = ZDTools.encrypt32(fileUrl) + "." + fileExt;
        // The cache directory is chosen per extension, e.g. "pdf" files go to the directory
        // FileCacheUtil returns for "pdf".
        String path = FileCacheUtil.getCacheDirectory(this, fileExt).getPath();
        File file = new File(path, fileName);
        if (file.exists()) {
            openDocument(file);
        } else {
            downloadDocument(fileUrl, path, fileName);
        }
    }

    private void downloadDocument(String url, String path, String fileName) {
        showLoading();
        DownloadUtil.get().download(url, path, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Moves to the UI thread because openDocument works with views.
                runOnUiThread(() -> openDocument(file));
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // On failure the dialog closes, the error is shown and the partial file is removed
                // so a later attempt downloads again.
                try {
                    // hideLoading posts itself to the UI thread, so it can be called from this
                    // listener.
                    hideLoading();
                    ToastUtils.showShort(e.getMessage());
                    File file = new File(path, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }


    ITbsReaderCallback callback;

    /**
     * Reads the extension back from the cached file name and passes the path, extension and temp
     * directory to the reader. If the reader reports a Bundle whose typeId is 1, the activity
     * finishes.
     */
    private void openDocument(File file) {
        String filePath = file.getAbsolutePath();
        String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
        ITbsReaderCallback readerCallback = (actionType, arg1, arg2) -> {
            if (arg1 instanceof Bundle) {
                int typeId = ((Bundle) arg1).getInt("typeId");
                if (1 == typeId) {
                    finish();
                }
            }
        };
        Bundle param = new Bundle();
        param.putString("filePath", file.getAbsolutePath());
        param.putString("fileExt", fileExt);
        param.putString("tempPath", getCacheDir().getAbsolutePath());
        // Posting waits until content has been laid out, so getHeight returns its real height
        // instead of 0. The dialog is hidden here for both the cached and the downloaded path;
        // when nothing was shown this does nothing.
        content.post(new Runnable() {
            @Override
            public void run() {
                int height = content.getHeight();
                param.putInt("set_content_view_height", height);
                TbsFileInterfaceImpl.getInstance().openFileReader(FilePreviewActivity.this, param, readerCallback, content);
                hideLoading();
            }
        });
    }

    private void destroyReader() {
        if (isDestroyed) {
            return;
        }
        content.removeAllViews();
        TbsFileInterfaceImpl.getInstance().closeFileReader();
        isDestroyed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the screen is finishing, the reader is released at pause rather than waiting for
        // onDestroy.
        if (isFinishing()) {
            destroyReader();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyReader();
        if (null != loading) {
            loading.dismiss();
        }
    }
}
