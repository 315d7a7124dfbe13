package com.ixvora.xzy.ui.rxbinding2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An Observable of a view's value that gives each subscriber the current value first, then every
 * change.
 */
public abstract class InitialValueObservable<T> extends Observable<T> {

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        // Must run first: it calls onSubscribe, which Rx requires before any onNext, including the
        // initial value sent below.
        subscribeListener(observer);
        observer.onNext(getInitialValue());
    }

    /** Calls observer.onSubscribe and starts listening for changes. */
    protected abstract void subscribeListener(Observer<? super T> observer);

    protected abstract T getInitialValue();
}
