/*
 * Edit text whose Paste menu action hands the clipboard text to a callback instead of inserting
 * it, once a callback is set. With no callback, or an empty clipboard, paste behaves as usual.
 */
package com.mibetra.zhidian.widght;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ClipParseEditText extends AppCompatEditText {
    private OnParseCallback onParseCallback;

    public ClipParseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnParseCallback(OnParseCallback callback) {
        onParseCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Other menu actions, and paste without a callback, fall through to the default handling.
        if (id == android.R.id.paste && onParseCallback != null) {
            ClipData clip = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // Only the first clip item is passed, and coerceToText turns non-text items such
                // as URIs into text. Returning true skips the default paste, so nothing is
                // inserted.
                onParseCallback.onParse(clip.getItemAt(0).coerceToText(getContext()));
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public interface OnParseCallback {
        void onParse(CharSequence text);
    }
}
