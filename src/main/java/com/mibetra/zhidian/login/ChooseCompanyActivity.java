/*
 * Receives a logged-in user, loads that user's companies, and either lists them for the user to
 * pick from or picks one without asking when there is at most one. The user is held in GlobalObj
 * while the list loads and is cleared as soon as the list arrives. Picking a company does four
 * things in order: it stores the account for automatic login, switches to that company if there is
 * one, asks the app to finish all activities, and opens the web view screen. Back presses do
 * nothing here.
 */
package com.mibetra.zhidian.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.ZhidianApp;
import com.mibetra.zhidian.databinding.ActivityChooseCompanyBinding;
import com.mibetra.zhidian.model.CompanyModel;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.viewmodel.LoginViewModel;
import com.mibetra.zhidian.widght.decoration.LineDecoration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCompanyActivity extends LanguagePubActivity {

    /**
     * The hasPass extra decides whether doLogin keeps the password AutoLogin already holds or
     * clears it.
     */
    public static Intent startChooseCompany(Context context, User user, boolean hasPass) {
        return new Intent(context, ChooseCompanyActivity.class).putExtra("user", user)
                .putExtra("hasPass", hasPass);
    }

    private LoginViewModel mViewModel;
    private User user;
    private final CompanyAdapter mAdapter = new CompanyAdapter();
    private boolean hasPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChooseCompanyBinding binding = initBinding(ActivityChooseCompanyBinding.class);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // The "user" extra is required: getCompanies below and doLogin both call methods on it.
        user = (User) getIntent().getSerializableExtra("user");
        hasPass = getIntent().getBooleanExtra("hasPass", false);
        // The user stays in GlobalObj from here until refreshData clears it on the first company
        // result.
        saveUser();
        binding.companyRv.setAdapter(mAdapter);
        binding.companyRv.setLayoutManager(new LinearLayoutManager(this));
        binding.companyRv.addItemDecoration(new LineDecoration(10));
        // A tap passes the tapped row's CompanyModel to chooseCompany.
        mAdapter.setOnItemClickListener((adapter, view, position) -> chooseCompany(mAdapter.getItem(position)));
        mViewModel.getCompanyData().observe(this, this::refreshData);
        mViewModel.getCompanies(String.valueOf(user.getUserId()));
    }

    /**
     * Only a list of more than one company is shown. With exactly one, that one is chosen
     * directly. With null or an empty list, chooseCompany gets null, so login still proceeds but
     * no company switch is made. For example, 3 companies fill the list, 1 company logs straight
     * in, and 0 companies log in with no company.
     */
    private void refreshData(List<CompanyModel> data) {
        // The global user is cleared on every result, including when the list is shown and nothing
        // has been picked yet.
        removeUser();
        if (data != null && data.size() > 1) {
            mAdapter.setNewData(data);
        } else {
            chooseCompany(data != null && !data.isEmpty() ? data.get(0) : null);
        }
    }

    private void removeUser() {
        GlobalObj.setUser(null);
    }

    /**
     * Login is recorded before the company switch is requested. Only after both are the activities
     * finished and the web view launched with an empty path.
     */
    private void chooseCompany(CompanyModel company) {
        doLogin();
        if (company != null) {
            mViewModel.changCompany(company.getCompanyId());
        }
        ZhidianApp.getInstance().finishAllActivities();
        WebviewActivity.launch(this, "");
    }

    /**
     * The stored account is the phone number, else the email, else the account name. For example,
     * an empty phone and email "a@b" give "a@b".
     */
    private void doLogin() {
        AutoLogin autoLogin = AutoLogin.GetInstance(this);
        if (autoLogin == null) {
            autoLogin = new AutoLogin();
        }
        String account = user.getUserPhone();
        if (TextUtils.isEmpty(account)) {
            account = user.getUserEmail();
        }
        account = TextUtils.isEmpty(account) ? user.getUserAccount() : account;
        autoLogin.setAccount(account);
        // Without a password the held one is cleared. With one, whatever AutoLogin already holds
        // is kept.
        if (!hasPass) {
            autoLogin.setPassword("");
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The user is serialized to JSON under "data" and passed to OnLoginSuccess in place of
            // a login response. On a JSONException, OnLoginSuccess is never called and the error
            // is only printed.
            jsonObject.put("data", GsonUtil.parseRequestToJson(user));
            autoLogin.OnLoginSuccess(this, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveUser() {
        GlobalObj.setUser(user);
    }

    /**
     * The empty body swallows the back press, so this screen can only be left through
     * chooseCompany.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each row shows the company name, and its logo loaded by Glide into the row's ImageView.
     */
    private static class CompanyAdapter extends BaseQuickAdapter<CompanyModel, BaseViewHolder> {

        public CompanyAdapter() {
            super(R.layout.item_choose_company);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyModel item) {
            helper.setText(R.id.company_name_tv, item.getCompanyName());
            ImageView imageView = helper.getView(R.id.logo_iv);
            Glide.with(imageView).load(item.getCompanyLogo()).into(imageView);
        }
    }
}
