/*
 * Process-wide event bus: post pushes any object into a serialized PublishSubject, and
 * observeEvents hands subscribers only events of the given type posted after they subscribe.
 */
package com.taltazo.permission.utils.guide;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    /**
     * Serialized, so onNext calls from several threads are delivered one at a time.
     */
    private final Subject<Object, Object> _bus = new SerializedSubject<>(PublishSubject.create());

    private volatile static RxBus instance =null;

    public RxBus(){
        new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static RxBus getInstance(){
        if (instance== null){
            synchronized (RxBus.class){
                if (instance == null){
                    instance = new RxBus();
                }
            }
        }
        return instance;

    }

    public void post(Object obj){
        _bus.onNext(obj);
    }

    public <T> Observable<T> observeEvents(Class<T> eventType){
        return _bus.ofType(eventType);//只接受指定的事件类型
    }

}
