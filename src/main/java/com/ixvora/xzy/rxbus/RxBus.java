/*
 * Process-wide event bus over one serialized PublishSubject: post(code, content) wraps the pair in
 * an Event, and register reflectively subscribes each single-parameter @RxSubscribe method of an
 * object to Events whose code and content type match. Each object's subscriptions stay in a map,
 * holding the object, until unregister disposes them.
 */
package com.ixvora.xzy.rxbus;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 事件总线：post(code, 对象) 发给所有已注册对象中 code 相同、参数类型匹配的 @RxSubscribe 方法
 */
public class RxBus implements Bus {

    private static volatile RxBus defaultInstance;
    /**
     * toSerialized lets post be called from several threads at once; a PublishSubject replays
     * nothing, so events posted before register are never seen.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 事件id 与内容
     */
    private static class Event {
        final int code;
        final Object content;

        Event(int code, Object content) {
            this.code = code;
            this.content = content;
        }
    }

    @Override
    public <T> Observable<T> ofType(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    @Override
    public void post(@NonNull Object event) {
        bus.onNext(event);
    }

    public void post(int code, Object content) {
        post(new Event(code, content));
    }

    @Override
    public boolean hasObservers() {
        return bus.hasObservers();
    }

    /**
     * 注册对象中所有带 @RxSubscribe 的单参数方法
     */
    public synchronized void register(final Object subscriber) {
        // A second register of an equal object is ignored, so each handler is subscribed at most
        // once.
        if (subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        // Walks up the superclasses too, so annotated methods declared in a parent class are also
        // subscribed.
        for (Class<?> clazz = subscriber.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (final Method method : clazz.getDeclaredMethods()) {
                final RxSubscribe annotation = method.getAnnotation(RxSubscribe.class);
                if (annotation == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                method.setAccessible(true);
                // Content arrives as an object, so primitive parameters are boxed to match it:
                // post(3, 5) reaches a code-3 method taking int.
                final Class<?> paramType = boxed(method.getParameterTypes()[0]);
                disposables.add(ofType(Event.class)
                        .filter(new Predicate<Event>() {
                            @Override
                            public boolean test(Event event) {
                                // Both the code and the content's type must match, so a null
                                // content never reaches any handler.
                                return event.code == annotation.code() && paramType.isInstance(event.content);
                            }
                        })
                        .observeOn(EventThread.getScheduler(annotation.observeOnThread()))
                        .subscribe(new Consumer<Event>() {
                            @Override
                            public void accept(Event event) throws Exception {
                                // An exception from the handler escapes accept; with no error
                                // consumer, RxJava sends it to its global error handler and this
                                // subscription ends.
                                method.invoke(subscriber, event.content);
                            }
                        }));
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        // Removing first means a later register of the same object subscribes it again from
        // scratch.
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }
}
