/*
 * Wraps a view's clicks as an RxJava Observable. Each subscription builds one ClickListener that
 * serves as both the view's click listener and the subscriber's Disposable, so disposing the
 * subscription also clears the listener. A later subscription replaces an earlier one's listener
 * on the same view.
 */
package com.ixvora.xzy.ui.rxbinding2.view;

import android.view.View;

import com.ixvora.xzy.ui.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Observables of a view's events.
 */
public final class RxView {

    private RxView() {
    }

    /** Emits on every click of the view; it replaces the view's click listener until disposed. */
    public static Observable<Object> clicks(final View view) {
        return new Observable<Object>() {
            @Override
            protected void subscribeActual(final Observer<? super Object> observer) {
                // The listener is handed to the observer before it is set on the view, so the
                // observer already holds its Disposable by the time any click can arrive.
                ClickListener listener = new ClickListener(view, observer);
                observer.onSubscribe(listener);
                view.setOnClickListener(listener);
            }
        };
    }

    static final class ClickListener extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        ClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onClick(View v) {
            // MainThreadDisposable can report disposed before onDispose has run, so a click
            // arriving in that gap is dropped here.
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }

        @Override
        protected void onDispose() {
            // This clears whatever listener the view holds at that moment.
            view.setOnClickListener(null);
        }
    }
}
