/*
 * Keeps a process-wide list of IMessageHandler objects and relays pushed extras to them on the
 * main thread. MessageReceiver calls postMessageArrived from its push callbacks. Each live handler
 * gets its own post to the main looper, so handlers run on the UI thread in list order, after the
 * main thread's current work.
 */
package com.mibetra.zhidian.push.jpush;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息处理类，只能用于处理从其他地方传过来的信息，不能直接用于接收极光broadcast信息
 * 极光消息接收在MessageReceiver中处理
 */
public final class PushHelper {

    private static PushHelper mInstance;
    /**
     * A synchronized wrapper, so each add, each remove and the copy made in postMessageArrived is
     * atomic on its own.
     */
    private final List<IMessageHandler> messageHandlers = Collections.synchronizedList(new ArrayList<IMessageHandler>());
    private final Handler mHandler;

    private PushHelper() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static PushHelper getInstance() {
        if (mInstance == null) {
            synchronized (PushHelper.class) {
                if (mInstance == null) {
                    mInstance = new PushHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 当接收到消息时处理注册的MessageHandler
     *
     * @param extraMessage 推送过来的信息
     */
    public void postMessageArrived(final String extraMessage) {
        // A copy, taken under the list's lock, is walked, so a handler may register or unregister
        // meanwhile.
        for (final IMessageHandler handler : new ArrayList<>(messageHandlers)) {
            // isAlive is checked when the message is posted, not when the runnable runs. A handler
            // that stops being alive in between still receives the message.
            if (handler != null && handler.isAlive()) {
                mHandler.post(() -> handler.handlerMessage(extraMessage));
            }
        }
    }

    /**
     * 注册MessageHandler
     *
     * @param handler MessageHandler
     */
    public void registerMessageHandler(IMessageHandler handler) {
        if (!messageHandlers.contains(handler)) {
            messageHandlers.add(handler);
        }
    }

    /**
     * 注销MessageHandler
     *
     * @param handler MessageHandler
     */
    public void unregisterMessageHandler(IMessageHandler handler) {
        messageHandlers.remove(handler);
    }
}
