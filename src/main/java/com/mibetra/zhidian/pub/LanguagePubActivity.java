/*
 * Base activity that applies the app's chosen language each time an activity is created. The
 * choice is stored as an index into languages under the "indexLanguage" preference. Only the first
 * create in a process reads that preference and pushes it into the resources; later creates trust
 * the in-memory setting. ChangeLanguage saves a new index, updates the resources and restarts the
 * activity. SetConfigLanguage also copies the locale to WebviewActivity.curLanguage.
 */
package com.mibetra.zhidian.pub;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

//语言界面基类。
public class LanguagePubActivity extends BasePublicActivity {

    /**
     * The position is the stored index: 0 is Chinese, 1 is US English.
     */
    protected static Locale languages[] = new Locale[] {
            Locale.CHINESE, Locale.US
    };
    protected static Locale curLanguage=null;//应用当前语言
    /**
     * Static, so the preference is read once per process and later in-memory changes are not
     * overwritten by the file.
     */
    private static boolean isLanguageReaded = false;//应用只加载一次本地配置文件的语言设置，修改后直接用内存的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitLanguage();
    }

    private void InitLanguage() {
        Locale language = GetConfigLanguage(this);
        Locale savedLanguage;
        if (!isLanguageReaded) {//避免修改语言后再次读文件自动启动后获取的语言并不是用户选择的语言。
            isLanguageReaded = true;
            savedLanguage = ReadLanguage(this);
            // This is a reference comparison, so a configuration locale equal in value to the
            // saved one still counts as different, and the saved one is reapplied.
            if (savedLanguage!=language){
                curLanguage = savedLanguage;
                SetConfigLanguage(this, curLanguage);
                // The early return skips the lines below, but SetConfigLanguage has already set
                // WebviewActivity.curLanguage.
                return;
            }
        }
        curLanguage = language;
        WebviewActivity.curLanguage = language;
    }

    /**
     * 获取当前语言环境
     *
     * @param context 上下文
     * @return
     */
    public static Locale GetConfigLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        return locale;
    }

    /**
     * 读取应用语言配置
     *
     * @param context 上下文
     * @return
     */
    public static Locale ReadLanguage(Context context) {
        int indexLanguage = ZhidianPreferences.GetInt(context, "indexLanguage", -1);
        if (indexLanguage == -1) {
            // With no saved index, the device's current configuration locale is used.
            return context.getResources().getConfiguration().locale;
        } else {
           // A stored index must be 0 or 1 to fall inside languages.
           return languages[indexLanguage];
        }
    }

    /**
     * 保存语言配置
     */
    private void SaveLanguage( int indexLanguage) {
        ZhidianPreferences.PutInt( this, "indexLanguage", indexLanguage);
    }

    /**
     * 修更改应用语言
     *
     * @param indexLanguage 新语言
     */
    protected void ChangeLanguage(int indexLanguage) {
        // Only language codes are compared ("zh" vs "en"); a null curLanguage always applies the
        // change.
        if (curLanguage == null || !TextUtils.equals(languages[indexLanguage].getLanguage(), curLanguage.getLanguage())) {
            SaveLanguage( indexLanguage);
            curLanguage = languages[indexLanguage];
            SetConfigLanguage(this, curLanguage);
            RestartActivity();
        }
    }

    /**
     * 设置语言
     *
     * @param context 上下文
     * @param locale  要设置的语言Locale(语言别名)如 美国、英国、法国
     */
    public static  void SetConfigLanguage( Context context, Locale locale) {
        Resources resources = context.getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        // Mutates the shared resources configuration in place, so strings loaded afterwards use
        // the new locale.
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        WebviewActivity.curLanguage = locale;
    }

    /**
     * 根据用户选中的语言，获得语言索引
     *
     * @param language 语言
     */
    protected int GetLanguageIndex(Locale language) {
        for (int i = 0; i < languages.length; i++) {
            // Reference equality: only the exact constants in languages match; a separately built
            // new Locale("en", "US") returns -1.
            if (language == languages[i]) return i;
        }
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void RestartActivity() {
        Intent intent = getIntent();
        // Finishing, then starting the same intent, recreates the activity so its views are
        // inflated under the new locale.
        finish();
        startActivity(intent);
    }
}
