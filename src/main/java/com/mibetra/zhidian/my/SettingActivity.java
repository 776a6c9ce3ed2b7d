/*
 * Shows the settings screen and handles its actions: language switch, logout, account
 * cancellation, links to the legal pages, and entry to the profile, password, phone and email
 * screens. onCreate labels the current language and reads a language-changed flag from the
 * launching intent. A language switch is first sent to the server, and only a reply with code
 * "200" applies it locally. The flag is then toggled on the intent, so that leaving the screen
 * reloads the web view. Logout and account cancellation both clear the session and restart on an
 * empty web view path.
 */
package com.mibetra.zhidian.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.databinding.ActmysetBinding;
import com.mibetra.zhidian.login.AutoLogin;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.pub.ZhiDianNet;
import com.mibetra.zhidian.pub.ZhidianJson;
import com.mibetra.zhidian.widght.DialogBtnListener;
import com.mibetra.zhidian.widght.DialogControl;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends LanguagePubActivity {

    /**
     * Display names for the language dialog; index 0 maps to "CN" and index 1 to "EN" in
     * checkLanguage.
     */
    String[] nameLanguages;
    /**
     * Read from the intent on each onCreate, so a toggle stored on the intent by checkRefresh
     * survives if the activity is created again.
     */
    private boolean languageIsChanged = false;
    private static final String LANG_CHANGED = "languageIsChanged";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActmysetBinding binding = initBinding(ActmysetBinding.class);
        SetTitle(R.string.my_set);

        languageIsChanged = getIntent().getBooleanExtra(LANG_CHANGED, false);
        nameLanguages = getResources().getStringArray(R.array.nameLanguages);
        // A null locale or any language code ending in "zh" selects entry 0; every other language
        // selects entry 1.
        if (curLanguage != null && !curLanguage.getLanguage().endsWith("zh")) {
            binding.tvLanguage.setText(nameLanguages[1]);
        } else {
            binding.tvLanguage.setText(nameLanguages[0]);
        }

        IniNetBus();
    }


    public void OnVersion(View view) {
        startActivity(new Intent(this, ActMyVersion.class));
    }

    /**
     * Clears the token, user id and push alias to empty strings, finishes every activity, then
     * opens the web view at the empty path.
     */
    public void OnLogout(View view) {
        GlobalObj.setToken("");
        GlobalObj.setUserId("");
        GlobalObj.setPushAlias("");

        finish();
        ZhidianApp.getInstance().finishAllActivities();
        WebviewActivity.launch(this, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A session that ended while this screen was in the background sends the user to the login
        // page and closes the settings screen.
        if (!GlobalObj.IsLogin()) {
            WebviewActivity.launch(this, "login");
            finish();
        }
    }

    @Override
    public void OnSuccess(JSONObject json) {
        GlobalObj.setUser(null);
        AutoLogin autoLogin = AutoLogin.GetInstance(this);
        if (autoLogin != null) autoLogin.OnLogout(this);

        ZhidianApp.getInstance().finishAllActivities();

        WebviewActivity.launch(this, "");
    }

    public void OnLanguage(View view) {
        new AlertDialog.Builder(this)
                .setItems(nameLanguages, (dialog, i) -> checkLanguage(i))
                .create()
                .show();
    }

    public void checkLanguage(int i) {
        final ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject jsonres) {
                try {
                    // The language changes only when the server answers with code "200"; other
                    // codes and errors leave it as it was.
                    if (TextUtils.equals(jsonres.getString("code"), "200")) {
                        checkRefresh();
                        ChangeLanguage(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void OnError(String msg) {

            }
        };

        JSONObject json = ZhidianJson.CreateJSonObject("language", (i == 0 ? "CN" : "EN"));
        if (json != null) net.request("app/chineseEnglishShift", json);
    }

    private void checkRefresh() {
        // Stores the opposite of the value read in onCreate. Example: false goes to true after one
        // switch, and a second switch in a recreated screen turns it back to false.
        getIntent().putExtra(LANG_CHANGED, !languageIsChanged);
    }


    public void OnPassword(View view) {
        if (!GlobalObj.IsLogin()) return;
        startActivity(new Intent(this, ActMyPassword.class));
    }


    public void OnHp(View view) {
        if (!GlobalObj.IsLogin()) return;
        startActivity(new Intent(this, ActMyHp.class));
    }

    public void OnEmail(View view) {
        if (!GlobalObj.IsLogin()) return;
        // Reuses the phone screen; the "isHp" extra set to false makes it edit the email instead.
        Intent intent = new Intent(this, ActMyHp.class);
        intent.putExtra("isHp", false);
        startActivity(intent);
    }

    public void OnInfo(View view) {
        if (!GlobalObj.IsLogin()) return;
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    @Override
    public void GoBack(View v) {
        super.GoBack(v);

        // After the normal back handling, a changed language reopens the web view with its third
        // argument true so its pages pick up the new language.
        if (languageIsChanged) WebviewActivity.launch(this, "", true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (languageIsChanged) WebviewActivity.launch(this, "", true);
    }

    public void onUserAgreement(View view) {
        WebviewActivity.launch(this, "user-agreement");
    }

    public void onPrivacyPolicy(View view) {
        WebviewActivity.launch(this, "privacy-policy");
    }

    public void onUnsubscribe(View view) {
        showUnsubscribeDialog();
    }

    private void showUnsubscribeDialog() {
        new DialogControl(this, new DialogBtnListener() {
            @Override
            public void onSureBtn(Object obj) {
                accountUnsubscribe();
            }

            @Override
            public void onCancelBtn(Object obj) {
            }
        }).commonCenter(getString(R.string.account_unsubscribe_tips));
    }

    private void accountUnsubscribe() {
        // Success is handed to the activity's OnSuccess, which clears the session.
        final ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject jsonres) {
                SettingActivity.this.OnSuccess(jsonres);
            }
        };

        JSONObject json = new JSONObject();
        try {
            // The request is still sent if putting the user id fails.
            json.put("userId", GlobalObj.getUserId());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        net.requestLogin("user/company/accountCancellation", json);
    }

}
