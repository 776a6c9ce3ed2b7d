/*
 * Manages a row of image thumbnails inside a LinearLayout whose add tile, lyAdd, sits last.
 * SetData replaces the attachment JSONArray and rebuilds the row. The add tile opens
 * PictureSelector, and the host passes the result to OnActivityResult, which uploads each picked
 * file and appends a thumbnail and an entry on the UI thread. Tapping a thumbnail opens ActMyImage
 * for result, and Remove drops an entry and its view by key. Each non-"null" key has exactly one
 * view, in list order.
 */
package com.mibetra.zhidian.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.mibetra.zhidian.LinTools.CameraUtils;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.pub.GlideEngine;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhidianOSS;
import com.mibetra.zhidian.pub.ZhidianPreferences;
import com.mibetra.zhidian.widght.CornerImageview;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageBar {
    private static final String TAG = ImageBar.class.getSimpleName();

    private final Activity activity;
    private final Context context;
    private final LinearLayout parent;
    /**
     * Taken from parent at construction and detached or re-added rather than recreated. Its layout
     * params size every thumbnail.
     */
    private final LinearLayout lyAdd;
    private final ViewGroup.LayoutParams params;
    /**
     * Entries carry "attachmentKey", plus "attachmentName" and "eTag" when added by upload. The
     * field stays null until SetData or the first upload.
     */
    private JSONArray listAttachment;
    private boolean isEdit = false; //是否可以添加
    private PermissionLauncherWrapper cameraLauncher;
    private int picMaxNum = 10;
    private LoadingListener mLoading;
    /** 图片选择时的提示语 */
    private String picSelectPrompt;
    /**
     * Sent to ActMyImage as "showTitle" when a thumbnail is tapped.
     */
    private boolean showImageTitle = true;

    public ImageBar(Activity activity, LinearLayout parent) {
        this.activity = activity;
        this.context = activity;
        this.parent = parent;
        this.lyAdd = parent.findViewById(R.id.lyAdd);
        this.picSelectPrompt = context.getString(R.string.uploadTip);
        this.params = lyAdd.getLayoutParams();
        // With storage permission the picker opens at once. Otherwise the launcher set by
        // setPermissionLauncher asks for permission, and a toast shows if launch returns false.
        // With no launcher set, the tap does nothing.
        lyAdd.setOnClickListener(v -> {
            if (PermissionUtils.checkPermissions(activity, CameraUtils.PERMISSIONS_STORAGE)) {
                toTakePic();
            } else {
                if (cameraLauncher != null && !cameraLauncher.launch()) {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            }
        });
    }

    /**
     * 设置图片是否可以添加和删除
     */
    public void SetEditable(boolean bEdit) {
        isEdit = bEdit;//是否可以编辑,修改
        if ( bEdit ) {
            // Re-adding lyAdd while it is still a child would throw, because a view can have only
            // one parent.
            if (parent.findViewById(R.id.lyAdd) == null) {
                parent.addView(lyAdd);
            }
            lyAdd.setVisibility(View.VISIBLE);
            lyAdd.requestLayout();
        }
        else {
            // Only detaches the tile. Show decides again from isEdit whether to re-add it.
            parent.removeView(lyAdd);
        }
    }
    public void setPicMaxNum(int picMaxNum) {
        this.picMaxNum = picMaxNum;
    }
    public void setSelectPrompt(String prompt) {
        this.picSelectPrompt = prompt;
    }

    /**
     * 获得当前的附件列表
     */
    public JSONArray getListAttachment() {
        // Returns the live array rather than a copy, so a caller's edits change this bar's state.
        return listAttachment;
    }

    /**
     * 跳转到拍照和相册界面
     */
    public void toTakePic() {
        // PictureSelector language: Chinese when none is set or it is Chinese, English otherwise.
        int language = (WebviewActivity.curLanguage==null || Locale.CHINA.getLanguage().equals(WebviewActivity.curLanguage.getLanguage())) ? LanguageConfig.CHINESE : LanguageConfig.ENGLISH;

        // Remaining slots: picMaxNum 10 with 7 attached gives 3, and no list yet counts as none
        // attached. With picMaxNum <= 0, the limit stays 10.
        int iNum = 10;
        if (picMaxNum > 0) {
            iNum = picMaxNum - (listAttachment == null ? 0 : listAttachment.length());
        }
        if (picMaxNum > 0 && iNum <= 0) {
            ToastUtils.showShort(picSelectPrompt);
            return ;
        }

        // The picker reports to the host activity under
        // UserInfoActivity.RequestCode_IMGCertificate, and that result Intent is what
        // OnActivityResult takes.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(3)// 每行显示个数
                .maxSelectNum(iNum)// 最大图片选择数量, intInteger
                .setLanguage(language)
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(UserInfoActivity.RequestCode_IMGCertificate);
    }

    /**
     * 添加图片
     */
    public JSONArray OnActivityResult(Intent data) {
        // The picked list is wrapped in a synchronizedList because upload callbacks read its size.
        List<LocalMedia> selectList = Collections.synchronizedList(PictureSelector.obtainMultipleResult(data));

        // endLoad fires once doneCount equals the number picked, and each upload callback adds one
        // whether it succeeds or fails. With nothing picked the loop never runs and endLoad is not
        // called. The returned array lacks this batch's images, since AddImage appends them only
        // as uploads finish.
        startLoad();

        AtomicInteger doneCount = new AtomicInteger();
        for (LocalMedia media : selectList) {
            String sFile = media.getRealPath();

            //返回文件上传
            try {
                File file = new File(sFile);
                //判断文件是否存在
                if (!file.exists()) {
                    // A missing file, or one over 10 MB (10 * 1024 * 1024 = 10,485,760 bytes),
                    // returns null and skips the files after it. Uploads already started still
                    // run; it and the skipped files count as reported, so the batch still ends.
                    if (doneCount.addAndGet(selectList.size() - selectList.indexOf(media)) == selectList.size()) endLoad();
                    return null;
                }
                //判断文件大小
                if (file.length() > 10 * 1024 * 1024) {
                    ToastUtils.showShort("上传图片失败！图片过大");
                    if (doneCount.addAndGet(selectList.size() - selectList.indexOf(media)) == selectList.size()) endLoad();
                    return null;
                }
            } catch (Exception e) {
                // An exception in the existence or size checks is only logged, and that file still
                // goes on to upload.
                e.printStackTrace();
            }

            // The bitmap is saved again, and that saved path is what gets uploaded. The same
            // bitmap later fills the new thumbnail without a second fetch.
            Bitmap bitmap = CameraUtils.LoadPic(sFile, 1024, 1024);
            String savedPath = CameraUtils.saveFile(activity, bitmap, 100);
            LogUtil.d(TAG, savedPath);
            // AddImage is posted to the parent's queue so list and view changes run on the main
            // thread. The counter is atomic because callbacks may finish in any order.
            new ZhidianOSS( ).uploadImage(context, savedPath, null, (result, objKey, eTag) -> {
                doneCount.getAndIncrement();

                if (objKey == null) {
                    Toast.makeText(context, "上传图片失败！", Toast.LENGTH_LONG).show();
                } else {
                    ZhidianPreferences.PutString(context, objKey, savedPath);
                    parent.post(() -> AddImage(objKey, eTag, bitmap));
                }

                if (doneCount.get() == selectList.size()) {
                    endLoad();
                }
            });
        }
        return listAttachment;
    }

    /**
     * 移除某张图, 返回剩余的附件信息
     */
    public JSONArray Remove(String sObjKey) {
        // A missing or empty list returns null rather than an empty array.
        if ( listAttachment == null || listAttachment.length() == 0 ) {
            return null;
        }

        try {
            // i walks the list while child tracks the matching view index. Example: keys [A,
            // "null", B] give views [A, B], so removing B finds i = 2 and child = 1.
            for ( int i=0, child=0; i<listAttachment.length(); i++ ) {
                String key = listAttachment.getJSONObject(i).getString("attachmentKey");
                if ( sObjKey.equals( key)) {
                    listAttachment.remove(i);

                    //也要删除图片组件
                    parent.removeViewAt(child);
                    parent.invalidate();
                    // Only the first entry with the key is removed. An unknown key changes
                    // nothing.
                    break;
                }
                // Show made no thumbnail for a null key: only the other entries have a child.
                if (!key.equals("null")) child++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the same array, shortened in place.
        return listAttachment;
    }

    /**
     * 显示各张图片
     */
    public void SetData(JSONArray jArray) {
        // Keeps the caller's array itself, so later uploads and removals change it.
        listAttachment = jArray;

        Show();
    }

    /**
     * 添加一张实时图片
     */
    private void AddImage(String objKey, String eTag, Bitmap bitmap) {
        if (listAttachment == null) {
            listAttachment = new JSONArray();
        }

        JSONObject jItem = new JSONObject();
        try {
            jItem.put("attachmentKey", objKey);
            jItem.put("attachmentName", objKey);
            jItem.put("eTag", eTag);

            listAttachment.put(jItem);

            ImageView imageView = CreateImageView();
            // Inserts before lyAdd (at the end without it). The list index would miss when Show
            // skipped a null key.
            parent.addView(imageView, parent.indexOfChild(lyAdd));

            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new ImgClickListener(objKey));
            parent.requestLayout();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示各张图片
     */
    private void Show() {
        // This also detaches lyAdd, which returns at the end only when isEdit is set. Entries that
        // fail to parse are logged and skipped.
        parent.removeAllViews();

        if (listAttachment != null && listAttachment.length() > 0) {
            String sObjKey;
            for (int i = 0; i < listAttachment.length(); i++) {
                try {
                    sObjKey = listAttachment.getJSONObject(i).getString("attachmentKey");
                    Show(sObjKey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (isEdit) {
            parent.addView(lyAdd);
        }
    }

    private void Show(String sObjKey) {
        // Null or "null" keys get no view, which is why list index and child index can differ.
        if (sObjKey == null || sObjKey.equals("null")) {
            return;
        }

        ImageView imageView = CreateImageView();
        parent.addView(imageView);

        ZhidianOSS.ShowPic(context, imageView, sObjKey);
        imageView.setOnClickListener(new ImgClickListener(sObjKey));
    }

    private ImageView CreateImageView() {
        CornerImageview imageView = new CornerImageview(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Every thumbnail shares lyAdd's LayoutParams object, so all of them match its size.
        imageView.setLayoutParams(params);
        return imageView;
    }

    public void setPermissionLauncher(PermissionLauncherWrapper cameraLauncher) {
        this.cameraLauncher = cameraLauncher;
    }

    public void setShowImageTitle(boolean showImageTitle) {
        this.showImageTitle = showImageTitle;
    }

    /**
     * 点击图片跳转到图片详情页面的监听
     */
    public class ImgClickListener implements View.OnClickListener {
        private final String objKey;

        public ImgClickListener(String objKey) {
            this.objKey = objKey;
        }

        @Override
        public void onClick(View v) {
            // objKey is sent as both the image key and the title. The reply comes back to the
            // activity under RequestCode_IMGPreview, carrying the key when ActMyImage's remove is
            // used.
            Intent intent = new Intent(context, ActMyImage.class);
            intent.putExtra("objKey", objKey);
            intent.putExtra("title", objKey);
            intent.putExtra("showTitle", showImageTitle);

            activity.startActivityForResult(intent, UserInfoActivity.RequestCode_IMGPreview);
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoading = listener;
    }

    /**
     * startLoad and endLoad notify only when a listener has been set.
     */
    private void startLoad() {
        if (mLoading != null) {
            mLoading.loadStart();
        }
    }

    private void endLoad() {
        if (mLoading != null) {
            mLoading.loadEnd();
        }
    }

    /**
     * loadStart comes before a batch's uploads begin, and loadEnd comes after the last one has
     * reported.
     */
    public interface LoadingListener {
        void loadStart();
        void loadEnd();
    }
}
