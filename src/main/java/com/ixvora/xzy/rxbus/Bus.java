/*
 * Event bus contract: stream events filtered by class, post events, and check for subscribers.
 */
package com.ixvora.xzy.rxbus;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public interface Bus {
    <T> Observable<T> ofType(Class<T> eventType);
    void post(@NonNull Object event);
    boolean hasObservers();
}
