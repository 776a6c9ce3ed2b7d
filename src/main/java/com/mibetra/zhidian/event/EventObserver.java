/*
 * Callback that receives one posted event of type Result.
 */
package com.mibetra.zhidian.event;

public interface EventObserver<Result> {
    void onEvent(Result data);
}
