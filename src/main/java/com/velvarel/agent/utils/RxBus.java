/*
 * Process-wide event bus built on a PublishSubject: post pushes an object to current subscribers,
 * and observe filters the stream by class. A separate sticky map, guarded by its own lock, can be
 * drained one class at a time or cleared.
 */
package com.velvarel.agent.utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 基于RxJava封装的RxBus
 */
public class RxBus {
    private PublishSubject<Object> bus;
    private final Map<Class<?>, Object> stickyEvents;

    /**
     * @describe 初始化
     */
    private RxBus() {
        bus = PublishSubject.create();
        stickyEvents = new HashMap<>();
    }

    /**
     * @return RxBus实例 单例模式
     */
    public static RxBus getInstance() {
        // The holder class creates the single instance on first call, and the class loader makes
        // that creation thread-safe.
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final RxBus INSTANCE = new RxBus();
    }

    /**
     * @param obj 需要发送的对象
     * @describe Send a message
     */
    public void post(Object obj) {
        // Only subscribers present at this moment receive the object; later observers never see
        // it.
        bus.onNext(obj);
    }

    /**
     * @param eventType 接收消息的类的类型
     * @describe 接收对应类型的消息
     */
    public <T> Observable<T> observe(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * @describe 取得粘性消息
     */
    public <T> T takeSticky(Class<T> eventType) {
        synchronized (stickyEvents) {
            // Removes and returns the event stored under exactly this class, or null when there is
            // none.
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }


    /**
     * @describe 清除粘性对象
     */
    public void clear() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }
}
