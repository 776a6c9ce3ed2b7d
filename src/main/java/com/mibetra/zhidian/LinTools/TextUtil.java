/*
 * Builds styled text by joining parts and attaching a color or size span over each part's
 * character range. Range objects hold a value with start (inclusive) and end (exclusive) offsets.
 * It also formats numbers, writes amounts as Chinese uppercase currency text and masks the middle
 * of strings. The rest converts dp and sp to pixels and makes a fully clickable span.
 */
package com.mibetra.zhidian.LinTools;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TextUtil {

    /**
     * Each span uses SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at a range edge is not
     * styled. Ranges must lie within the text or setSpan throws.
     */
    public static CharSequence editTextColor(CharSequence sequence, TextColorEntity[] pairs){
        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
        for (TextColorEntity textColorEntity : pairs) {
            builder.setSpan(new ForegroundColorSpan(textColorEntity.color),textColorEntity.start,textColorEntity.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder.subSequence( 0, builder.length() );
    }

    private static CharSequence editTextSize(CharSequence sequence, TextSizeEntity[] pairs){
        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
        for (TextSizeEntity textSizeEntity : pairs) {
            // The true flag makes size a dp value, not pixels.
            builder.setSpan(new AbsoluteSizeSpan(textSizeEntity.size,true),textSizeEntity.start,textSizeEntity.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder.subSequence( 0, builder.length() );
    }

    private static CharSequence editTextSizeAndColor(CharSequence sequence, TextColorEntity[] pairColor, TextSizeEntity[] pairSize){
        return editTextSize(editTextColor(sequence,pairColor),pairSize);
    }

    /**
     * Offsets accumulate as parts are joined: colors {R, B} with "ab" and "cde" give "abcde", with
     * R on [0,2) and B on [2,5). Mismatched array lengths throw.
     */
    public static CharSequence editTextColor(final int[] colors,CharSequence... texts){
        if (colors.length!=texts.length){
            throw new RuntimeException("colors's size must as long as texts's size");
        }
        StringBuilder totalText = new StringBuilder();
        int total = 0;
        TextColorEntity[] pairs = new TextColorEntity[texts.length];
        for (int i = 0; i < texts.length; i++) {
            CharSequence text = texts[i];
            totalText.append(text);
            pairs[i] = new TextColorEntity(colors[i],total,total+text.length());
            total += text.length();
        }
        return editTextColor(totalText,pairs);
    }

    public static CharSequence editTextSize(final int[] sizes,CharSequence... texts){
        if (sizes.length!=texts.length){
            throw new RuntimeException("sizes's size must as long as texts's size");
        }
        StringBuilder totalText = new StringBuilder();
        int total = 0;
        TextSizeEntity[] pairs = new TextSizeEntity[texts.length];
        for (int i = 0; i < texts.length; i++) {
            CharSequence text = texts[i];
            totalText.append(text);
            pairs[i] = new TextSizeEntity(sizes[i],total,total+text.length());
            total += text.length();
        }
        return editTextSize(totalText,pairs);
    }

    /**
     * Null parts count as empty and get zero-length spans. Color spans are applied first, then
     * size spans, over the same ranges.
     */
    public static CharSequence editTextSizeAndColor(final int[] sizes,final int[] colors,CharSequence... texts){
        if (colors.length!=texts.length){
            throw new RuntimeException("colors's size must as long as texts's size");
        }
        if (sizes.length!=texts.length){
            throw new RuntimeException("sizes's size must as long as texts's size");
        }
        StringBuilder totalText = new StringBuilder();
        int total = 0;
        TextSizeEntity[] textSizePairs = new TextSizeEntity[texts.length];
        TextColorEntity[] textColorPairs = new TextColorEntity[texts.length];
        for (int i = 0; i < texts.length; i++) {
            CharSequence text = texts[i];
            totalText.append(text != null ? text : "");
            int textLength = text != null ? text.length() : 0;
            TextSizeEntity textSizePair = new TextSizeEntity(sizes[i],total,total+textLength);
            TextColorEntity textColorPair = new TextColorEntity(colors[i],total,total+textLength);
            textSizePairs[i] = textSizePair;
            textColorPairs[i] = textColorPair;
            total += textLength;
        }
        return editTextSizeAndColor(totalText,textColorPairs,textSizePairs);
    }

    /**
     * fontSize is in sp and converted to pixels, since AbsoluteSizeSpan without the dip flag takes
     * pixels.
     */
    public static SpannableString getSpannableString(Context context,String s,int start,int end,int fontSize){
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new AbsoluteSizeSpan(sp2px(context,fontSize)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static int sp2px(Context context, int sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds to the nearest pixel: 14 sp at scaledDensity 2.625
        // gives 36.75 + 0.5 = 37.25, so 37.
        return (int) (sp * scale + 0.5f);
    }

    public static int dp2px(Context context,int dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds like sp2px, using density instead of scaledDensity.
        return (int)(dp*scale+0.5f);
    }


    public static class TextSizeEntity {
        private final int size;
        private final int start;
        private final int end;

        TextSizeEntity(int size, int start, int end) {
            this.size = size;
            this.start = start;
            this.end = end;
        }
    }

    public static class TextColorEntity {
        private final int color;
        private final int start;
        private final int end;

        TextColorEntity(int color, int start, int end) {
            this.color = color;
            this.start = start;
            this.end = end;
        }
    }
    public static String formatTosepara(float data){
        // Always two decimals with thousands grouping: 1234.5f gives "1,234.50". The integer part
        // may be empty, so 0.5f gives ".50".
        DecimalFormat decimalFormat=new DecimalFormat("#,###.00");//format 返回的是字符串
         return decimalFormat.format(data);

    }
    public static String formatTosepara(int data){
        // Grouping only: 1234567 gives "1,234,567".
        DecimalFormat decimalFormat=new DecimalFormat("#,###");//format 返回的是字符串
        return decimalFormat.format(data);

    }
    public static String digitUppercase(double n){
        String fraction[] = {"角", "分"};
        String digit[] = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
        String unit[][] = {{"元", "万", "亿"},{"", "拾", "佰", "仟"}};

        // The sign is handled separately and the rest works on the absolute value, so -12.34 gives
        // "负" followed by the text for 12.34.
        String head = n < 0? "负": "";
        n = Math.abs(n);

        String s = "";
        // Only 角 and 分 are produced, taken from the decimal digits as written, so further digits
        // are cut off, not rounded. Example: 1.239 gives "贰角叁分", 1.13 gives "壹角叁分".
        for (int i = 0; i < fraction.length; i++) {
            s += (digit[(int)(new BigDecimal(String.valueOf(n)).movePointRight(i + 1).longValue()%10)] + fraction[i]).replaceAll("(零.)+", "");
        }
        // With no nonzero jiao or fen, "整" is appended.
        if(s.length()<1){
            s = "整";
        }
        // The integer part is split into groups of four digits, labelled 元, 万 and 亿 from the
        // lowest group up. Each digit gets the unit for its place within the group.
        int integerPart = (int)Math.floor(n);

        for (int i = 0; i < unit[0].length && integerPart > 0; i++) {
            String p = "";
            for (int j = 0; j < unit[1].length && n > 0; j++) {
                p = digit[integerPart%10]+unit[1][j] + p;
                integerPart = integerPart/10;
            }
            // Trailing zero digits of the group are removed, and a group left empty becomes "零".
            s = p.replaceAll("(零.)*零$", "").replaceAll("^$", "零") + unit[0][i] + s;
        }
        // The chain removes the leading zero digits still carried by the highest group. For 12.34
        // the text "零仟零佰壹拾贰元叁角肆分" becomes "壹拾贰元叁角肆分", and 0 becomes "零元整".
        return head + s.replaceAll("(零.)*零元", "元")
                .replaceFirst("(零.)+", "")
                .replaceAll("(零.)+", "零")
                .replaceAll("^整$", "零元整");
    }
    public static String getHideNumber(int preNum,int endNum,String number){
        if(TextUtils.isEmpty(number)){
            return "";
        }
        int numLength=number.length();
        //如果隐藏的位数大于等于数据长度，就直接返回
        if(preNum+endNum>=numLength){
            return number;
        }
        StringBuilder builder=new StringBuilder();
        //先拼接前几位
        builder.append(number,0,preNum);
        // Masks each character between the kept head and tail: preNum 3, endNum 4 and
        // "12345678901" give "123****8901".
        for(int i=preNum;i<numLength-endNum;i++){
            builder.append("*");
        }
        builder.append(number,numLength-endNum,numLength);
        return builder.toString();
    }
    public static String formatRound2( double data){
        // At most two decimals, with trailing zeros dropped: 3.456 gives "3.46", 2.5 gives "2.5"
        // and 2.0 gives "2".
        DecimalFormat decimalFormat=new DecimalFormat("0.##");//format 返回的是字符串
        return decimalFormat.format(data);
    }

    /**
     * 去掉小数末尾多余的0
     */
    public static String removeRedundantZero(double data) {
        String string = String.valueOf(data);
        if (string.contains(".")) {
            // Only zeros right before the end of the string are removed, then a dangling point. So
            // 100.0 gives "100.", then "100", and 1.5 stays "1.5".
            return string.replaceAll("0+?$","").replaceAll("[.]$","");//去掉多余的0
        }
        return string;
    }
    /**
     * 获取可以点击的SpannableString
     */
    public static SpannableString getClickableSpan(String value, int color, float size, final View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(value);
        // The span covers the whole string. A color of 0 keeps the paint's default link color,
        // size is in pixels and applied only when positive, and the underline is always turned
        // off.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (color != 0) {
                    ds.setColor(color);
                }
                if (size > 0 ) {
                    ds.setTextSize(size);
                }
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
