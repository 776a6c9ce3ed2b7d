/*
 * Drives the login, registration, password-reset, WeChat-binding and company-selection flows. Each
 * action builds a JSON body where one is needed and creates a one-off ZhiDianNet subclass whose
 * callbacks translate the response. Every action except changCompany posts its result to its own
 * LiveData, which the getters at the end expose read-only. Results follow three conventions: null
 * for a missing or unparsable payload, an empty User for error state 30001 in the code-login and
 * bind flows, and true or false flags for send and reset actions. Requests share nothing except
 * these fields.
 */
package com.mibetra.zhidian.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.mibetra.zhidian.LinTools.gson.GsonUtil;
import com.mibetra.zhidian.model.CaptchaModel;
import com.mibetra.zhidian.model.CompanyModel;
import com.mibetra.zhidian.model.CountryPhoneCodeModel;
import com.mibetra.zhidian.model.User;
import com.mibetra.zhidian.pub.ToastUtils;
import com.mibetra.zhidian.pub.ZhiDianAes;
import com.mibetra.zhidian.pub.ZhiDianNet;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViewModel extends ViewModel {

    /**
     * These are operationType values; the codeType parameters below are sent unchanged in that
     * field.
     */
    public static final int CODE_TYPE_LOGIN=0;
    public static final int CODE_TYPE_FORGET_PASS=2;

    /**
     * There is one field per action, so each observer sees only the results of its own flow.
     */
    private final MutableLiveData<Boolean> sendPhoneCodeData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sendEmailCodeData = new MutableLiveData<>();
    private final MutableLiveData<User> emailCodeLoginData = new MutableLiveData<>();
    private final MutableLiveData<User> phoneCodeLoginData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> modifyPassData = new MutableLiveData<>();
    private final MutableLiveData<List<CountryPhoneCodeModel>> countryCodeData = new MutableLiveData<>();
    private final MutableLiveData<CaptchaModel> captchaData = new MutableLiveData<>();
    private final MutableLiveData<User> wechatLoginData = new MutableLiveData<>();
    private final MutableLiveData<User> bindPhoneData = new MutableLiveData<>();
    private final MutableLiveData<User> firstSetPassData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> setPassData = new MutableLiveData<>();
    private final MutableLiveData<List<CompanyModel>> companyData = new MutableLiveData<>();



    /**
     * Asks the server to send a verification code to the phone number. Only success is posted.
     * With no OnError override, a failure goes to the base handling and sendPhoneCodeData keeps
     * its previous value, so observers never receive false.
     */
    public void sendPhoneCode(String phoneNumber, int codeType){
        ZhiDianNet net =new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                sendPhoneCodeData.postValue(true);
            }
        };
        JSONObject json=new JSONObject();
        try {
            json.put("operationType",codeType);
            json.put("phone",phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.request("account/phone/getVerificationCode",json);
    }

    /**
     * Works like sendPhoneCode but for an email address sent under the mail key; failures likewise
     * post nothing.
     */
    public void sendEmailCode(String eMail, int codeType) {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                sendEmailCodeData.postValue(true);
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("operationType", codeType);
            json.put("mail", eMail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.request("account/mail/getVerificationCode", json);
    }
    /**
     * Logs in with an email and a verification code. It posts the parsed User, null when data is
     * absent, or an empty User for error state 30001.
     */
    public void emailCodeLogin(String eMail, String code) {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                try {
                    // getString throws when data is missing, and the catch below turns that into a
                    // null post.
                    String dataStr = obj.getString("data");
                    User user = GsonUtil.getDataFromJson(dataStr, User.class);
                    emailCodeLoginData.postValue(user);
                } catch (JSONException e) {
                    emailCodeLoginData.postValue(null);
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(int errorState, JSONObject message) {
                // Posting an empty User rather than null lets observers tell this state apart from
                // a parse failure; every other error state falls back to the base handling.
                if (errorState == 30001){
                    emailCodeLoginData.postValue(new User());
                }else {
                    super.onError(errorState, message);
                }
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("email", eMail);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.request("account/emailLogin", json);
    }
    /**
     * Phone counterpart of emailCodeLogin, with the same three outcomes.
     */
    public void phoneCodeLogin(String phoneNumber, String code) {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                try {
                    // A missing data field throws here and posts null, as in the email flow.
                    String dataStr = obj.getString("data");
                    User user = GsonUtil.getDataFromJson(dataStr, User.class);
                    phoneCodeLoginData.postValue(user);
                } catch (JSONException e) {
                    phoneCodeLoginData.postValue(null);
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(int errorState, JSONObject message) {
                if (errorState == 30001){
                    phoneCodeLoginData.postValue(new User());
                }else {
                    super.onError(errorState, message);
                }
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phoneNumber);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.request("account/phoneLogin", json);
    }
    /**
     * Resets a forgotten password. isPhone decides whether the account goes under phone or
     * userEmail. Posts true on success and false after the base error handling.
     */
    public void modifyPass(String emailOrPhone, String code, String password, boolean isPhone) {
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                modifyPassData.postValue(true);
            }

            @Override
            protected void OnError(String msg) {
                // Base error handling runs before false is posted, so observers see false after
                // it.
                super.OnError(msg);
                modifyPassData.postValue(false);
            }
        };
        JSONObject json = new JSONObject();
        try {
            // isAgain is a constant true in both reset bodies.
            json.put("isAgain", true);
            json.put("verificationCode", code);
            if (isPhone){
                json.put("phone", emailOrPhone);
            }else {
                json.put("userEmail", emailOrPhone);
            }
            // The password passes through ZhiDianAes.encrypt once, and that single result fills
            // both password and confirmPassword, so the two always match.
            String encryptPass = ZhiDianAes.encrypt( password);
            json.put("password",encryptPass);
            json.put("confirmPassword",encryptPass);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.request("account/forget/resetPwd", json);

    }
    /**
     * Loads the country calling-code list after switching the request to GET mode with
     * setGet(true).
     */
    public void getCountryCode(){
        ZhiDianNet net = new ZhiDianNet() {
        @Override
        protected void OnSuccess(JSONObject obj) {
            String data = obj.optString("data");
            if (TextUtils.isEmpty(data)){
                countryCodeData.postValue(null);
            }else {
                countryCodeData.postValue(GsonUtil.getListFromJson(data, new TypeToken<List<CountryPhoneCodeModel>>(){}));
            }
        }

        // With this empty override, errors are ignored, the base handling is skipped and
        // countryCodeData keeps its last value.
        @Override
        protected void OnError(String msg) {

        }
    };
        // setGet must run before request so the flag is already set when the request is issued.
        net.setGet(true);
        net.request("area/getCodeList");
    }
    /**
     * Fetches a captcha image descriptor for a phone or email account. scanType is 0 for phone and
     * 1 for email, matching the account key chosen.
     */
    public void getCaptchaPic(String account, boolean isPhone, int codeType){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                String data = obj.optString("data");
                // An absent data field posts null; errors post nothing because OnError is empty.
                if (TextUtils.isEmpty(data)){
                    captchaData.postValue(null);
                }else {
                    captchaData.postValue(GsonUtil.getDataFromJson(data, CaptchaModel.class));
                }
            }

            @Override
            protected void OnError(String msg) {

            }
        };
        JSONObject json = new JSONObject();
        try {
            if (isPhone) {
                json.put("phone",account);
                json.put("scanType",0);
            }else {
                json.put("email",account);
                json.put("scanType",1);
            }
            json.put("operationType",codeType);
            json.put("isHandle",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.request("captcha/get/verification/image",json);
    }
    /**
     * Checks whether a WeChat unionId is already bound. A Boolean data value posts null; any other
     * value is parsed as a User and posted.
     */
    public void wechatLogin(String unionId){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                try {
                    // get is used rather than getString because data may be a Boolean or an
                    // object; a missing key throws and posts null.
                    Object o = obj.get("data");
                    if (o instanceof Boolean) {
                        // A null here means no bound user, and a JSON error below also posts null,
                        // so observers cannot tell the two apart.
                        wechatLoginData.postValue(null);
                    }else {
                        // toString on a JSONObject yields its JSON text, which the parser turns
                        // back into a User.
                        User user = GsonUtil.getDataFromJson(o.toString(),User.class);
                        wechatLoginData.postValue(user);
                    }
                } catch (JSONException e) {
                    wechatLoginData.postValue(null);
                    e.printStackTrace();
                }
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("unionId",unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.request("account/user/wx/isBind",json);
    }
    /**
     * Binds a phone account to the WeChat unionId and openId after the code is verified. It has
     * the same User, null and 30001 outcomes as the code logins.
     */
    public void thirdBindPhone(String account, String code, String unionId, String openId){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                try {
                    String dataStr = obj.getString("data");
                    User user = GsonUtil.getDataFromJson(dataStr,User.class);
                    bindPhoneData.postValue(user);
                } catch (JSONException e) {
                    bindPhoneData.postValue(null);
                    e.printStackTrace();
                }
            }
            @Override
            protected void onError(int errorState, JSONObject message) {
                // Error state 30001 posts an empty User so observers can tell it apart from a
                // parse failure; other states use the base handling.
                if (errorState == 30001){
                    bindPhoneData.postValue(new User());
                }else {
                    super.onError(errorState, message);
                }
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("account", account);
            json.put("code",code);
            json.put("scanType",0);  //0-手机号 1-邮箱
            json.put("unionId", unionId);
            json.put("openId",openId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.request("account/user/wx/bind", json);
    }
    /**
     * Registers a new account with an encrypted password and a user name. It posts the returned
     * User, or null when data is missing. Failures have no override, so nothing is posted for
     * them.
     */
    public void firstSetPassword(String account, String code, String password, String name, boolean isPhone){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                try {
                    String dataStr = obj.getString("data");
                    User user = GsonUtil.getDataFromJson(dataStr, User.class);
                    firstSetPassData.postValue(user);
                } catch (JSONException e) {
                    firstSetPassData.postValue(null);
                    e.printStackTrace();
                }
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("account", account);
            json.put("code",code);
            if (isPhone){
                json.put("scanType",0);
            }else {
                json.put("scanType",1);
            }
            json.put("password",ZhiDianAes.encrypt(password));
            json.put("userName", name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.request("account/user/register", json);
    }

    /**
     * Calls the same reset endpoint as modifyPass and builds the same body plus userName. Posts
     * true on success and false after the base error handling.
     */
    public void setPassword(String account, String code, String password, String name, boolean isPhone){
        ZhiDianNet net = new ZhiDianNet() {
            @Override
            protected void OnSuccess(JSONObject obj) {
                // Success posts true without reading the response body.
                setPassData.postValue(true);
            }
            @Override
            protected void OnError(String msg) {
                super.OnError(msg);
                setPassData.postValue(false);
            }
        };
        JSONObject json = new JSONObject();
        try {
            json.put("isAgain", true);
            json.put("verificationCode", code);
            if (isPhone){
                json.put("phone", account);
            }else {
                json.put("userEmail", account);
            }
            String encryptPass = ZhiDianAes.encrypt( password);
            json.put("password",encryptPass);
            json.put("confirmPassword",encryptPass);
            json.put("userName", name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.request("account/forget/resetPwd", json);

    }


    /**
     * Lists the companies for userId with pageType fixed at 1. It posts the parsed list, or null
     * for missing data, a JSON error or a failed request.
     */
    public void getCompanies(String userId){
        ZhiDianNet net=new ZhiDianNet(){
            @Override
            protected void OnSuccess(JSONObject obj) {
                try {
                    // getString throws on a missing key, which is caught below; an empty string
                    // also posts null.
                    String dataStr = obj.getString("data");
                    if (!TextUtils.isEmpty(dataStr)){
                        companyData.postValue(GsonUtil.getListFromJson(dataStr, new TypeToken<List<CompanyModel>>() {}));
                    }else {
                        companyData.postValue(null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    companyData.postValue(null);
                }
            }

            @Override
            protected void OnError(String msg) {
                // The error text is shown directly; super is not called, so this replaces the base
                // error handling.
                ToastUtils.showShort(msg);
                companyData.postValue(null);
            }
        };
        JSONObject json =new JSONObject();
        try {
            json.put("userId",userId);
            json.put("pageType",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.request("user/company/queryCompanyListByUserId",json);
    }

    /**
     * Switches the session to companyId. The plain ZhiDianNet has no overrides, so only the base
     * class handles the response and nothing is posted here.
     */
    public void changCompany(String companyId){
        ZhiDianNet net = new ZhiDianNet();
        JSONObject json = new JSONObject();
        try {
            json.put("companyId", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        net.request("account/changeCompanyLogin", json);
    }




    /**
     * The getters expose the mutable fields as read-only LiveData, so only this class can post to
     * them.
     */
    public LiveData<Boolean> getSendPhoneCodeData() {
        return sendPhoneCodeData;
    }

    public LiveData<Boolean> getSendEmailCodeData() {
        return sendEmailCodeData;
    }


    public LiveData<Boolean> getModifyPassData() {
        return modifyPassData;
    }

    public LiveData<User> getEmailCodeLoginData() {
        return emailCodeLoginData;
    }

    public LiveData<User> getPhoneCodeLoginData() {
        return phoneCodeLoginData;
    }

    public LiveData<List<CountryPhoneCodeModel>> getCountryCodeData() {
        return countryCodeData;
    }

    public LiveData<CaptchaModel> getCaptchaData() {
        return captchaData;
    }

    public LiveData<User> getWechatLoginData() {
        return wechatLoginData;
    }

    public LiveData<User> getBindPhoneData() {
        return bindPhoneData;
    }

    public LiveData<User> getFirstSetPassData() {
        return firstSetPassData;
    }

    public LiveData<List<CompanyModel>> getCompanyData() {
        return companyData;
    }

    public LiveData<Boolean> getSetPassData() {
        return setPassData;
    }
}
