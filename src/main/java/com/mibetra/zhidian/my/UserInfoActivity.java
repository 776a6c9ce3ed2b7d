/*
 * Loads the user's profile from the server and lets the user view and, after tapping edit, change
 * name, sex, birthday, head image, work type, qualification and certificate images. The detail
 * response is copied field by field into jsonUserInfo, and that object is later posted unchanged
 * by SaveUserInfo. The inherited workID marks which request is in flight, and OnSuccess routes
 * each reply by it: 0 shows the details and then loads work types, 1 confirms a save, 2 stores
 * work types, and 3 stores qualifications. Choosing a work type clears the qualification and
 * fetches the list for that type. Every edit handler returns early unless edit mode is on.
 */
package com.mibetra.zhidian.my;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.CameraUtils;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.databinding.ActmyinfoBinding;
import com.mibetra.zhidian.permission.PermissionLauncherWrapper;
import com.mibetra.zhidian.permission.PermissionUtils;
import com.mibetra.zhidian.pub.GlideEngine;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.ZhidianJson;
import com.mibetra.zhidian.pub.ZhidianOSS;
import com.mibetra.zhidian.pub.ZhidianPreferences;
import com.mibetra.zhidian.pub.ZhidianTV;
import com.mibetra.zhidian.widght.DialogPermissionContent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户基本信息
 */
public class UserInfoActivity extends LanguagePubActivity {
    /**
     * Convenience launcher; the caller supplies any Context.
     */
    public static void launch(Context mContex) {
        mContex.startActivity(new Intent(mContex, UserInfoActivity.class));
    }

    /**
     * Holds only the editable fields and is sent as the whole save payload; dialogs and results
     * write into it directly.
     */
    JSONObject jsonUserInfo = new JSONObject();
    /**
     * Keys copied from the details response in ShowUserInfo; a missing or null key is stored as an
     * empty string.
     */
    String[] saveField = new String[]{"userName", "userHead", "birthday"
            , "userSex", "workTypeId", "qualification"
            , "listAttachment"
    };
    /**
     * Qualifications for the selected work type; null means not yet fetched or reset by a new work
     * type choice.
     */
    JSONArray jarQualification;//资质
    ZhidianTV zhidianTV;
    String[] sexs;
    ImageBar imageBar;

    /**
     * These request codes are the ones onActivityResult tells apart: 1 is the head image pick, 2 a
     * certificate image and 3 a certificate preview.
     */
    public static final int RequestCode_IMGCertificate = 2; //证书
    public static int RequestCode_IMGPreview = 3; //预览证书
    private static final int RequestCode_IMGHEAD = 1;
    private ProgressDialog loading;
    private ActmyinfoBinding binding;


    /**
     * Only an OK result from the name editor updates the stored and displayed name.
     */
    private final ActivityResultLauncher<Intent> toModifyName = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) refreshName(result.getData());

    });
    //相机内存卡权限申请
    private final PermissionLauncherWrapper cameraLauncher = PermissionUtils.registerPermissionLauncher(this,
            false, granted -> {
                // The explanation dialog is dismissed whatever the outcome; only a grant lets
                // ImageBar take a picture.
                DialogPermissionContent.getInstance().permissionDialogDismiss();
                if (granted) {
                    if (null != imageBar)
                        imageBar.toTakePic();
                } else {
                    ToastUtils.showShort(R.string.miss_system_permission);
                }
            }, ZhidianApp.getInstance().getString(R.string.camera_permissions_use_title),
            ZhidianApp.getInstance().getString(R.string.camera_permissions_use_content),
            CameraUtils.PERMISSIONS_STORAGE);

    /**
     * The order matters: InitView needs the binding and creates imageBar, OnEditStatusChanged uses
     * imageBar to start read-only, and the network bus is set up before RequestInitData uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActmyinfoBinding.class);
        InitView();
        IniNetBus();
        OnEditStatusChanged();
        RequestInitData();
    }


    private void InitView() {
        // Certificate images live in ImageBar; its loading callbacks drive the progress dialog
        // shown during uploads.
        imageBar = new ImageBar(this, binding.lyCertificate);
        imageBar.setPermissionLauncher(cameraLauncher);
        //显示加载模块
        imageBar.setLoadingListener(new ImageBar.LoadingListener() {
            @Override
            public void loadStart() {
                showLoading();
            }

            @Override
            public void loadEnd() {
                hideLoading();
            }
        });
        Resources resources = getResources();
        sexs = new String[]{
                resources.getString(R.string.const_sex_male),
                resources.getString(R.string.const_sex_female)
        };
        SetTitle(R.string.set_selfinfo);

        //textview搜集
        zhidianTV = new ZhidianTV(this);
        // Each view id is bound to a response key so that SetValue in ShowUserInfo can fill all of
        // them from one JSON object.
        zhidianTV.Add(R.id.tvAccount, "userAccount");
        zhidianTV.Add(R.id.tvHp, "userPhone");
        zhidianTV.Add(R.id.tvEmail, "userEmail");
        zhidianTV.Add(R.id.tvName, "userName");
        zhidianTV.Add(R.id.tvBirthday, "birthday");
        zhidianTV.Add(R.id.tvWorktype, "workTypeName");
        zhidianTV.Add(R.id.tvQualification, "qualificationName");
    }

    /**
     * Copies the saved fields, fills the bound text views and the head image, sets the sex label,
     * then hands the attachment list to ImageBar.
     */
    private void ShowUserInfo(JSONObject json) {
        if (json == null) return;
        try {
            for (String f : saveField) {
                if (json.isNull(f)) {
                    jsonUserInfo.put(f, "");
                } else {
                    jsonUserInfo.put(f, json.get(f));
                }
            }
            zhidianTV.SetValue(json);
            ShowHead();

            // The server's sex code is 1 or 2; a null code or one below 1 leaves the label blank.
            if (json.isNull("userSex") || json.getInt("userSex") < 1) {
                binding.tvSex.setText("");
            } else {
                int i = !json.isNull("userSex") ? json.getInt("userSex") - 1 : 0;
                // Clamps to a valid index: code 1 gives 0 (male), 2 gives 1 (female), and 3 gives
                // 2, which falls back to 0.
                i = ((i < 0) || (i > 1)) ? 0 : i;//i保证合法
                binding.tvSex.setText(sexs[i]);
                if (json.isNull("userSex")) jsonUserInfo.put("userSex", 1);
            }

            //证书
            imageBar.SetData(jsonUserInfo.getJSONArray("listAttachment"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RequestInitData() {
        // Details are requested with no body; the reply comes back to OnSuccess.
        netBus.requestLogin("userBasisManage/getUserDetails", null);
    }

    //修改是否可編輯
    private boolean isEdit = false;

    /**
     * The work type's "id", which differs from its "workTypeId"; it stays -1 until a match is
     * found and is sent as the qualification query.
     */
    int curSelectWorktypeid = -1;
    JSONArray jarWorktype;

    //workID 0:个人基本信息,1：save, 2:工种，3:资质
    @Override
    public void OnSuccess(JSONObject json) {
        try {
            // Work types are fetched only once; workID is set first so the reply is routed to the
            // work type branch.
            if (workID == 0) {
                ShowUserInfo(ZhidianJson.GetJsonData(json));
                if (jarWorktype == null) {
                    workID = 2;
                    netBus.requestLogin("worktype/listWorkType");
                }
            } else if (workID == 1) {
                // A save reply shows the server message, leaves edit mode and copies the displayed
                // name into the global user name.
                Toast.makeText(this, json.getString("message"), Toast.LENGTH_LONG).show();
                isEdit = false;
                OnEditStatusChanged();
                TextView tv = findViewById(R.id.tvName);
                if (GlobalObj.IsLogin() && tv != null) GlobalObj.setUserName(tv.getText().toString());
            } else if (workID == 2) {
                jarWorktype = json.getJSONArray("data");
                // If the user tapped work type before the list existed, the dialog opens now;
                // otherwise the stored workTypeId is only resolved to its id.
                if (isShowWorkType)
                    ShowDlgWorktype();
                else
                    SetWorktype();
            } else if (workID == 3) {
                jarQualification = json.getJSONArray("data");
                // If the fetch followed a new work type choice instead of a tap, the first
                // qualification is selected automatically.
                if (isShowQualification)
                    ShowDlgQualification();
                else
                    SetQualification(0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * userHead comes from the copied details or from a finished upload and is passed to ZhidianOSS
     * to display.
     */
    private void ShowHead() {
        try {
            String url = jsonUserInfo.getString("userHead");
            ZhidianOSS.ShowPic(this, binding.imagehead, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and previews change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == RequestCode_IMGHEAD) {
            // The gallery runs in single-select mode, so only the first entry is used.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String imgPath = selectList.get(0).getRealPath();
            uploadHeadImg(imgPath);
            LogUtil.e("图片选择111" + imgPath);
        } else if (requestCode == RequestCode_IMGCertificate) {
            //证书
            JSONArray array = imageBar.OnActivityResult(data);
            // A null array from ImageBar means nothing to store.
            if (array == null) return;
            try {
                jsonUserInfo.put("listAttachment", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == RequestCode_IMGPreview) {
            // The preview returns the object key of the certificate to delete; ImageBar returns
            // the remaining list.
            if (data == null) return;
            String objkey = data.getStringExtra("objKey");
            JSONArray array = imageBar.Remove(objkey);
            if (array == null) return;

            try {
                jsonUserInfo.put("listAttachment", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null result intent is ignored.
     */
    private void refreshName(Intent result) {
        if (null != result) {
            try {
                String name = result.getStringExtra("name");
                jsonUserInfo.put("userName", name);
                SetTVText(R.id.tvName, name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rejects files larger than 10 * 1024 * 1024 = 10485760 bytes; if the size check throws, the
     * upload goes ahead anyway.
     */
    private void uploadHeadImg(String fileName) {
        try {
            File file = new File(fileName);
            if (!file.exists()) return;
            if (file.length() > 10 * 1024 * 1024) {
                ShowMsg("上传图片失败,图片过大");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The decoded bitmap is shown at once and written to a temp file, which is what gets
        // uploaded.
        Bitmap bitmap = CameraUtils.LoadPic(fileName, 100, 100);
        binding.imagehead.setImageBitmap(bitmap);
        String fileTemp = CameraUtils.saveFile(this, bitmap, 100);

        ZhidianOSS oss = new ZhidianOSS();
        String objKey = null;
        // The upload runs only when the temp file was written; a null key means failure, and the
        // new picture stays on screen.
        if (fileTemp != null) objKey = oss.uploadImage(this, fileTemp, null, null);
        if (objKey == null) {
            ShowMsg("上传图片失败！");
        } else {
            try {
                jsonUserInfo.put("userHead", objKey);
                // Maps the uploaded object key to the local temp file.
                ZhidianPreferences.PutString(this, objKey, fileTemp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void OnWorktype(View view) {
        if (!isEdit) return;
        // With no cached list, the flag makes the reply in OnSuccess open the dialog.
        if (jarWorktype == null) {
            isShowWorkType = true;
            workID = 2;
            netBus.requestLogin("worktype/listWorkType");
        } else {
            ShowDlgWorktype();
        }
    }

    /**
     * Choosing the same id again does nothing. A new choice stores its workTypeId, removes
     * "qualification" (org.json drops a key put with null), clears the cached qualifications and
     * fetches the new list, which then auto-selects its first entry.
     */
    private void ShowDlgWorktype() {
        final String[] strs = ZhidianJson.GetArray(jarWorktype, "workTypeName");
        new AlertDialog.Builder(this)
                .setItems(strs, (dialog, i) -> {
                    try {
                        JSONObject json = jarWorktype.getJSONObject(i);
                        int id = json.getInt("id");
                        if (curSelectWorktypeid == id) return;
                        jsonUserInfo.put("workTypeId", json.get("workTypeId"));
                        SetTVText(R.id.tvWorktype, strs[i]);

                        //重置资质
                        jsonUserInfo.put("qualification", null);
                        SetTVText(R.id.tvQualification, "");
                        jarQualification = null;
                        isShowQualification = false;

                        curSelectWorktypeid = id;

                        //Query
                        RequestQualification();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .create()
                .show();
    }

    /**
     * Set when a tap came before its list was loaded, so that the reply opens the dialog instead
     * of only storing the list.
     */
    private boolean isShowQualification = false, isShowWorkType = false;

    public void OnQualification(View view) {
        if (!isEdit) return;
        if (jarQualification == null) {
            isShowQualification = true;
            RequestQualification();
        } else
            ShowDlgQualification();
    }

    private void RequestQualification() {
        // Routes the reply to the qualification branch; the query uses curSelectWorktypeid, which
        // is -1 if no work type was matched.
        workID = 3;
        JSONObject json = new JSONObject();
        try {
            json.put("id", curSelectWorktypeid);
            netBus.requestLogin("worktype/listQualificationAll", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ShowDlgQualification() {
        // An empty list opens no dialog.
        if (jarQualification.length() == 0) return;
        final String[] strs = ZhidianJson.GetArray(jarQualification, "workTypeName");
        new AlertDialog.Builder(this)
                .setItems(strs, (dialog, i) ->
                        SetQualification(i))
                .create()
                .show();
    }

    /**
     * Finds the entry whose workTypeId string equals the stored one and keeps its id; no match
     * leaves curSelectWorktypeid unchanged.
     */
    private void SetWorktype() {
        if (jarWorktype == null || jarWorktype.length() == 0) return;
        try {
            String workTypeId = jsonUserInfo.getString("workTypeId");

            for (int i = 0; i < jarWorktype.length(); i++) {
                JSONObject json = jarWorktype.getJSONObject(i);
                if (workTypeId.equals(json.getString("workTypeId"))) {
                    this.curSelectWorktypeid = json.getInt("id");
                    return;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the qualification entry's workTypeId as "qualification" and shows its name.
     */
    private void SetQualification(int i) {
        if (jarQualification == null || jarQualification.length() == 0) return;
        try {
            JSONObject json = jarQualification.getJSONObject(i);
            jsonUserInfo.put("qualification", json.getString("workTypeId"));
            SetTVText(R.id.tvQualification, json.getString("workTypeName"));
            System.out.println("qualification:" + json.getString("workTypeId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //选择图片
    public void SelectPhoto(View view) {
        if (!isEdit) {
            return;
        }
        // 2:英文, 0:中文
        int language = null != curLanguage && !curLanguage.getLanguage().endsWith("zh") ? LanguageConfig.ENGLISH : LanguageConfig.CHINESE;
        PictureSelector.create(UserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .setLanguage(language)
                .selectionMode(PictureConfig.SINGLE) // 单选
                .imageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
                .forResult(RequestCode_IMGHEAD);
    }

    /**
     * An empty displayed name blocks the save; otherwise the whole of jsonUserInfo is posted with
     * workID 1.
     */
    public void SaveUserInfo(View view) {
        TextView textView = findViewById(R.id.tvName);
        String userName = textView.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(getResources().getString(R.string.update_nickname));
            return;
        }
        workID = 1;
        netBus.request("userBasisManage/saveUserInfo", jsonUserInfo);
    }

    public void OnName(View view) {
        if (!isEdit) {
            return;
        }
        try {
            Intent intent = new Intent(this, ActMyName.class);
            // A null name is passed when none is stored.
            String name = jsonUserInfo.isNull("userName") ? null : jsonUserInfo.getString("userName");

            intent.putExtra("name", name);

            toModifyName.launch(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void OnSex(View view) {
        if (!isEdit) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(sexs, (dialog, i) -> {
                    binding.tvSex.setText(sexs[i]);
                    try {
                        // Stored as index + 1 to match the 1 = male, 2 = female codes that
                        // ShowUserInfo reads.
                        jsonUserInfo.put("userSex", i + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .create()
                .show();
    }

    public void OnBirthday(View view) {
        if (!isEdit) {
            return;
        }
        String curdate = null;

        Date curDateTemp = null;
        try {
            // A stored date in yyyy-MM-dd form opens the picker on that day; an empty or
            // unparseable value falls back to today.
            if (!jsonUserInfo.isNull("birthday")) {
                curdate = jsonUserInfo.getString("birthday");
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    curDateTemp = format.parse(curdate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (curDateTemp == null) {
            curDateTemp = new Date();
        }

        final Calendar c = Calendar.getInstance();
        c.setTime(curDateTemp);
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        DatePickerDialog dialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, (picker, year, month, dayOfMonth) -> {
            // DatePicker months start at 0: picking 5 March 2020 gives month 2 and the text
            // "2020-03-05".
            String month_str = String.format(Locale.getDefault(), "%02d", month + 1);
            String day_str = String.format(Locale.getDefault(), "%02d", dayOfMonth);
            String day = String.format(Locale.getDefault(), "%d-%s-%s", year, month_str, day_str);

            binding.tvBirthday.setText(day);
            try {
                jsonUserInfo.put("birthday", day);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));

        // Limits the picker to today, so a future birthday can't be chosen.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }

    public void OnEdit(View view) {
        // Edit mode is only toggled here and cleared after a successful save.
        isEdit = !isEdit;
        OnEditStatusChanged();
    }

    private void OnEditStatusChanged() {
        // Edit mode makes ImageBar editable and shows the save button and the row arrows that mark
        // editable fields.
        if (isEdit) {
            imageBar.SetEditable(true);
            binding.save.setVisibility(View.VISIBLE);
            binding.arrow1.setVisibility(View.VISIBLE);
            binding.arrow2.setVisibility(View.VISIBLE);
            binding.arrow3.setVisibility(View.VISIBLE);
            binding.arrow4.setVisibility(View.VISIBLE);
            binding.arrow5.setVisibility(View.VISIBLE);
            binding.arrow5.setVisibility(View.VISIBLE);
            binding.arrow6.setVisibility(View.VISIBLE);
            binding.tvUserNameTag.setVisibility(View.VISIBLE);
            binding.save.getRootView().requestLayout();
        } else {
            imageBar.SetEditable(false);
            binding.save.setVisibility(View.GONE);
            binding.arrow1.setVisibility(View.INVISIBLE);
            binding.arrow2.setVisibility(View.INVISIBLE);
            binding.arrow3.setVisibility(View.INVISIBLE);
            binding.arrow4.setVisibility(View.INVISIBLE);
            binding.arrow5.setVisibility(View.INVISIBLE);
            binding.arrow6.setVisibility(View.INVISIBLE);
            binding.tvUserNameTag.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed and the permission launcher unregistered before the activity is
        // torn down.
        hideLoading();
        cameraLauncher.unregister();
        super.onDestroy();
    }

    //    ========================= show loading ==========================
    private void showLoading() {
        // Posted to the UI thread so it can be called from any thread; the dialog is built on
        // first use.
        runOnUiThread(() -> {
            if (loading == null) {
                initLoading();
            }
            loading.show();
        });
    }

    private void initLoading() {
        loading = new ProgressDialog(this);
        // Not cancelable, so the user can't dismiss it while an upload is running.
        loading.setCancelable(false);
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.setMessage(getString(R.string.file_is_uploading));
        Window window = loading.getWindow();
        if (null != window)
            window.setBackgroundDrawable(null);
        loading.create();
    }

    private void hideLoading() {
        runOnUiThread(() -> {
            // Only a dialog that exists and is showing is cancelled.
            if (loading != null && loading.isShowing()) {
                loading.cancel();
            }
        });
    }
    //    ========================= show loading ==========================

}
