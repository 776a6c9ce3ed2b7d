package com.mibetra.zhidian.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide bus keyed by the event's exact runtime class. An observer registered for a
 * supertype gets no subclass events.
 */
public class MyEventBus {

    /**
     * 存储订阅者
     */
    private final Map<Class<?>, List<EventObserver>> observers;

    /**
     * Handler 对象，将发送的事件切换到主线程
     */
    private final Handler mHandler;


    private transient static MyEventBus mInstance = null;

    private MyEventBus() {
        observers = new ConcurrentHashMap<>();
        // Bound to the main looper, so every delivery runs on the UI thread whatever thread called
        // post().
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取 EventBus 的实例
     */
    public static MyEventBus getInstance() {
        //第一次判断有没有new 过对象
        if (mInstance == null) {
            //多线程锁
            synchronized (MyEventBus.class) {
                // 第二次判断有没有new过对象
                if (mInstance == null) {
                    //初始化 instance 对象
                    mInstance = new MyEventBus();
                }
            }
        }
        return mInstance;
    }


    /**
     * 注册事件观察者
     */
    public <T> void register(Class<T> eventType, EventObserver<T> observer) {
        //判断 Map 的 Key 是否包含传递过来的事件类型
        if (observers.containsKey(eventType)) {
            //获取该事件类型的所有观察者列表
            List<EventObserver> list = observers.get(eventType);

            //如果观察者列表不为空，直接添加
            list.add(observer);
        } else {
            //所有观察者列表为空，则进行添加
            List<EventObserver> list = new CopyOnWriteArrayList<>();
            // Duplicates are not checked, so registering the same observer twice delivers each
            // event to it twice.
            list.add(observer);

            //添加到所有观察者列表中
            observers.put(eventType, list);
        }
    }

    /**
     * 取消 EventBus 的事件注册
     *
     * @param eventType 事件的类型  一般使用 javaBean
     * @param observer  事件处理者
     * @param <T>       事件类型的基类
     */
    public <T> void unregister(Class<T> eventType, EventObserver<T> observer) {
        //判断订阅处理者的 Key 是否包含传递过来的事件类型
        if (observers.containsKey(eventType)) {
            List<EventObserver> eventObservers = observers.get(eventType);
            // An unknown type or observer is a no-op. A list that becomes empty stays in the map.
            if (eventObservers != null) {
                //如果事件观察者列表不为空，则移除当前的观察者
                eventObservers.remove(observer);
            }
        }

    }

    /**
     * 发送事件
     *
     * @param event 发送的事件
     * @param <T>   事件的基类
     */
    public <T> void post(T event) {
        //获取该事件的类型
        Class<?> eventType = event.getClass();
        //判断该事件的所有观察者集合中是否包含此事件
        if (observers.containsKey(eventType)) {
            //获取所有的观察者列表
            final List<EventObserver> eventObservers = observers.get(eventType);
            // Events of a type with no registered observers are dropped. The runnable iterates the
            // list as it is when it runs, so registers or unregisters made before it runs change
            // who receives this event, and an observer may unregister itself in onEvent.
            if (eventObservers != null) {
                //发送到主线程
                mHandler.post(() -> {
                    for (EventObserver eventObserver : eventObservers) {
                        eventObserver.onEvent(event);
                    }
                });
            }
        }
    }


}
