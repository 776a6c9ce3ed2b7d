package com.mibetra.zhidian.pub;

import android.content.res.Resources;
import android.text.TextUtils;

import com.mibetra.zhidian.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates phone numbers, emails and passwords with plain rule checks. Each rule has a boolean
 * form and a Resources form; the Resources form returns null when the input passes, or the
 * matching error string resource when it fails.
 */
public class DataValid {

    public  static  String IsHpValid(Resources resource, String Hpstr)
    {
        boolean flag= IsHpValid(Hpstr);
        if(flag)
        {
            return null;
        }else {
            return resource.getString(R.string.error_input_hp);
        }

    }

    /**
     * Accepts only strings of 11 to 15 digits inclusive. The empty string passes the digit check
     * but fails the length check. For example, "123456789012" passes, while "12345" and
     * "12-3456789012" fail.
     */
    public static boolean IsHpValid(String Hpstr)
    {
        if (null==Hpstr)
        {
            return false;
        }
        if (!TextUtils.isDigitsOnly(Hpstr))
        {
            return false;
        }
        // 起码需有11位
        if (Hpstr.length()<11)
        {
            return false;
        }
        if (Hpstr.length()>15)
        {
            return false;
        }
        return  true ;
    }

    public static  String IsEmailValid(Resources resource, String sEmail)
    {
        boolean flag=IsEmailValid(sEmail);
        if(flag)
        {
            return null;
        }else {
            return resource.getString(R.string.error_input_email);
        }
    }


    public static boolean IsEmailValid(String sEmail)
    {
        if (null==sEmail)
        {
            return  false;
        }
        boolean isok=true;

        if (sEmail.length()>50)
        {
            isok=false;
        }
        if (sEmail.length()<3)
        {
            isok=false;
        }

        int iAt =sEmail.indexOf('@');

        if (iAt<1)
        {
            isok=false;
        } else if (iAt>=sEmail.length()-1)
        {
            isok=false;
        }
        return isok;

    }

    public static String IsPasswordValid(Resources resource, String str)
    {
        if(IsPasswordValid(str))
        {
            return null;
        }else {
            return resource.getString(R.string.error_input_password);
        }
    }

    /**
     * 校验密码：长度为4到16位，且不能全为中文
     *
     * @param str 待校验的字符串
     * @return 是否有效
     */
    public static boolean IsPasswordValid(String str) {
        if(TextUtils.isEmpty(str))
        {
            return false;
        }
        if (str.length() < 4) {
            return false;
        }

        if (str.length() > 16) {
            return false;
        }

        // The range U+4E00 to U+9FA5 covers the common CJK ideographs. Length counts UTF-16 units,
        // so "密码密码" has 4 units but fails the pattern, while "密码12" passes.
        String regEx = "^[\u4e00-\u9fa5]+$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return !m.matches();
    }
}
