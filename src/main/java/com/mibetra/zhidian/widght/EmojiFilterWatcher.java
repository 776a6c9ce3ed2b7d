/*
 * Removes emoji and some symbol characters from editable text as they are typed or pasted.
 * onTextChanged looks only at the characters an edit added beyond the length it replaced. If
 * isEmoji finds a match anywhere among them, it deletes that whole added run.
 */
package com.mibetra.zhidian.widght;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiFilterWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count - before >= 1) { //表情符号的字符长度最小为1
            // For example, typing one emoji (two UTF-16 chars) at index 5 gives start=5, before=0,
            // count=2. The range 5..7 is checked.
            int cursor = start + before;
            CharSequence source = s.subSequence(cursor, start + count);
            if (isEmoji(source.toString())) {
                // The cast throws ClassCastException if the text is not a SpannableStringBuilder.
                SpannableStringBuilder builder = (SpannableStringBuilder) s;
                // The whole added run is deleted when any character matches, so pasting "ab"
                // followed by an emoji removes all three characters.
                builder.delete(cursor, start + count);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // emoji过滤方法
    private boolean isEmoji(String source) {
        String emoj = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]";
        Pattern emoji = Pattern.compile(emoj);
        Matcher emojiMatcher = emoji.matcher(source);
        // find succeeds on a match anywhere in the string, not only when the whole string matches.
        if (emojiMatcher.find()) {
            return true;
        }
        return false;
    }
}
