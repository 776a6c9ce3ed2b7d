/*
 * Callback for a confirm action, passing the confirmed value as an untyped Object.
 */
package com.mibetra.zhidian.widght;

public interface OnConfirmListener {
    /** 确定时回调 */
    void onConfirm(Object data);
}
