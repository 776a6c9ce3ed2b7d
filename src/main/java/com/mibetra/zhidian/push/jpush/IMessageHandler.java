package com.mibetra.zhidian.push.jpush;

/**
 * 信息处理接口
 */
public interface IMessageHandler {
    /**
     * 推送下来信息的处理方法
     *
     * @param extraMessage 消息内容
     */
    void handlerMessage(String extraMessage);

    /**
     * 是否存活，false时不用处理
     *
     * @return false or true
     */
    boolean isAlive();

}
