/*
 * Collects a feedback title, body and optional images, then sends them through FeedbackViewModel
 * and closes once its LiveData reports true. ImageBar handles picking and uploading images, using
 * the storage permission launcher built here and the loading dialog shown while an upload runs.
 * onActivityResult passes picker and preview results back to ImageBar. At submit time ImageBar's
 * JSON attachment list is turned into FeedbackRequest.Image objects by convertImages.
 */
package com.mibetra.zhidian.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.LinTools.CameraUtils;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.databinding.ActivityFeedbackBinding;
import com.mibetra.zhidian.model.request.FeedbackRequest;
import com.mibetra.zhidian.my.ImageBar;
import com.mibetra.zhidian.my.UserInfoActivity;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.viewmodel.FeedbackViewModel;
import com.mibetra.zhidian.widght.DialogPermissionContent;
import com.mibetra.zhidian.widght.EmojiFilterWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends LanguagePubActivity {

    private ActivityFeedbackBinding binding;
    private FeedbackViewModel mViewModel;
    private ImageBar imageBar;
    private ProgressDialog loading;

    /**
     * Built as a field so it exists before onCreate hands it to imageBar. It asks for
     * CameraUtils.PERMISSIONS_STORAGE; on grant ImageBar starts taking a picture, on denial a
     * toast is shown.
     */
    private final PermissionLauncherWrapper cameraLauncher = PermissionUtils.registerPermissionLauncher(
            this,
            false,
            isGranted -> {
                // The permission explanation dialog is closed whatever the outcome.
                DialogPermissionContent.getInstance().permissionDialogDismiss();
                if (isGranted) {
                    // imageBar is only assigned in onCreate, so it is checked before use.
                    if (null != imageBar) {
                        imageBar.toTakePic();
                    }
                } else {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            },
            ZhidianApp.getInstance().getString(R.string.store_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.store_permissions_use_content),
            CameraUtils.PERMISSIONS_STORAGE
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityFeedbackBinding.class);
        mViewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        // Both text fields get their own watcher instance, so each field is filtered on its own.
        binding.feedbackTitleEt.addTextChangedListener(new EmojiFilterWatcher());
        binding.feedbackContentEt.addTextChangedListener(new EmojiFilterWatcher());

        imageBar = new ImageBar(this, binding.lyCertificate);
        imageBar.setPermissionLauncher(cameraLauncher);
        imageBar.setShowImageTitle(false);
        imageBar.setLoadingListener(new ImageBar.LoadingListener() {
            @Override
            public void loadStart() {
                showLoading();
            }

            @Override
            public void loadEnd() {
                hideLoading();
                //上传完成后图片信息
                JSONArray jsonArray = imageBar.getListAttachment();
                convertImages(jsonArray);
            }
        });
        imageBar.setPicMaxNum(-1);

        binding.feedbackBack.setOnClickListener(v -> finish());
        binding.feedbackSubmitTv.setOnClickListener(v -> submit());
        // Only true closes the screen; false keeps the form open so the user can resend.
        mViewModel.getFeedbackData().observe(this, aBoolean -> {
            if (aBoolean) {
                finish();
            }
        });
    }

    /**
     * Checks run in order, title then content; the first empty field shows its toast and stops, so
     * no request is sent. Images may be null when the attachment list is null or cannot be read.
     */
    private void submit() {
        FeedbackRequest request = new FeedbackRequest();

        String title = binding.feedbackTitleEt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(R.string.please_input_title);
            return;
        }
        request.setFeedbackTitle(title);

        String content = binding.feedbackContentEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.please_input_content);
            return;
        }
        request.setFeedbackContent(content);

        JSONArray jsonArray = imageBar.getListAttachment();
        List<FeedbackRequest.Image> list = convertImages(jsonArray);
        request.setFeedImgList(list);
        mViewModel.addFeedback(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Picker results go to imageBar unchanged. A preview result removes the image
        // whose objKey it returns.
        if (requestCode == UserInfoActivity.RequestCode_IMGCertificate) {
            imageBar.OnActivityResult(data);
        } else if (requestCode == UserInfoActivity.RequestCode_IMGPreview && data != null) {
            String objKey = data.getStringExtra("objKey");
            // Remove returns the updated attachment list, or null, in which case nothing is
            // converted.
            JSONArray jsonArray = imageBar.Remove(objKey);
            if (null != jsonArray) {
                convertImages(jsonArray);
            }
        }
    }

    /**
     * Maps each attachment object to an Image, e.g.
     * [{"attachmentKey":"k1","attachmentName":"a.jpg"}] gives one Image with document key "k1" and
     * name "a.jpg". An empty array gives an empty list. A null array gives null, and so does any
     * entry missing either field, because the exception drops the whole list rather than returning
     * part of it.
     */
    private List<FeedbackRequest.Image> convertImages(JSONArray array) {
        if (null == array) return null;
        try {
            List<FeedbackRequest.Image> results = new ArrayList<>();
            for (int j = 0; j < array.length(); j++) {
                FeedbackRequest.Image image = new FeedbackRequest.Image();
                JSONObject imgObject = array.getJSONObject(j);
                image.setDocumentKey(imgObject.getString("attachmentKey"));
                image.setDocumentName(imgObject.getString("attachmentName"));
                results.add(image);
            }
            return results;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts to the UI thread so ImageBar callbacks can call it from any thread; the dialog is
     * built on first use and reused afterwards.
     */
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
        // Not cancelable, so the user cannot dismiss it while an upload is running.
        loading.setCancelable(false);
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.setMessage(getString(R.string.file_is_uploading));
        Window window = loading.getWindow();
        if (null != window) {
            // A null drawable removes the window's default background behind the spinner.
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

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy; on the UI thread runOnUiThread runs at once, so an open
        // dialog is cancelled while the window still exists.
        hideLoading();
        super.onDestroy();
    }
}
