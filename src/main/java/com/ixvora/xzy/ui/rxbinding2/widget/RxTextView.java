/*
 * Wraps a TextView's text edits as an InitialValueObservable. On subscribe, the base class first
 * calls subscribeListener, which attaches a Watcher that also serves as the Disposable. Only then
 * does it emit getInitialValue. Several subscriptions can watch one view at once, because each
 * adds its own watcher.
 */
package com.ixvora.xzy.ui.rxbinding2.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.ixvora.xzy.ui.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Observables of a TextView's events.
 */
public final class RxTextView {

    private RxTextView() {
    }

    /** The view's text now and after every change. */
    public static InitialValueObservable<CharSequence> textChanges(final TextView view) {
        return new InitialValueObservable<CharSequence>() {
            @Override
            protected void subscribeListener(Observer<? super CharSequence> observer) {
                // A new Watcher is made for each subscriber, so disposing one subscriber does not
                // affect the others.
                Watcher watcher = new Watcher(view, observer);
                // onSubscribe comes before the watcher is added, so the observer holds its
                // Disposable before any change can be reported.
                observer.onSubscribe(watcher);
                view.addTextChangedListener(watcher);
            }

            @Override
            protected CharSequence getInitialValue() {
                // This is read after the watcher is attached, so it is the text at the moment of
                // subscription.
                return view.getText();
            }
        };
    }

    static final class Watcher extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super CharSequence> observer;

        Watcher(TextView view, Observer<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isDisposed()) {
                // Only onTextChanged emits. The other two callbacks stay empty, so each edit
                // produces exactly one value, the text passed in after that change.
                observer.onNext(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        protected void onDispose() {
            // This removes only this watcher and leaves any other subscribers' watchers in place.
            view.removeTextChangedListener(this);
        }
    }
}
