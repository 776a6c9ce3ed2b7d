/*
 * Callback pair a dialog calls with a button's result: sure with optional data, and cancel, which
 * DialogControl always calls with null.
 */
package com.mibetra.zhidian.widght;

public interface DialogBtnListener {
    void onSureBtn(Object data);

    void onCancelBtn(Object data);
}
